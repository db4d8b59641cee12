package app.media.arch.core.wash;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.Iterator;
import java.util.List;

/**
 * Cleans a module's component nodes in place before components are built from them: null nodes
 * and nodes without a type are dropped, and a tab module keeps a single tab node.
 */
public class ModuleDataWasher {

    public static void wash(boolean isTabModule, List<Node> nodes, IModule module) {
        boolean tabSeen = false;
        Iterator<Node> it = nodes.iterator();
        while (it.hasNext()) {
            Node node = it.next();
            if (node == null || node.getType() <= 0) {
                it.remove();
            } else if (isTabModule && node.getType() == module.getType()) {
                if (tabSeen) {
                    it.remove();
                }
                tabSeen = true;
            }
        }
    }
}
