package app.main.arch.v2.tools;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.Iterator;
import java.util.List;

import app.platform.responsive.config.PipConfig;
import c.a.foldscreen.FoldManager;

/**
 * Readies a page's child nodes before components are created from them: null entries are
 * dropped, and on a device with a responsive (fold / wide) layout each node takes the component
 * type that layout maps its type to. With strict set, a null entry is an error instead.
 */
public class NodePreprocessor {

    public static void process(boolean strict, List<Node> nodes, IModule module) {
        if (nodes == null) {
            return;
        }
        PipConfig responsive = FoldManager.getInstance() != null ? FoldManager.getInstance().honorFeature : null;
        for (Iterator<Node> it = nodes.iterator(); it.hasNext(); ) {
            Node node = it.next();
            if (node == null) {
                if (strict) {
                    throw new IllegalArgumentException("null node in module " + module);
                }
                it.remove();
                continue;
            }
            if (responsive != null) {
                Integer mapped = responsive.mapType(node.getType());
                if (mapped != null && mapped != node.getType()) {
                    node.setType(mapped);
                }
            }
        }
    }
}
