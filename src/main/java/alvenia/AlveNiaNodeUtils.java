package alvenia;

import android.text.TextUtils;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Render;
import com.youku.gaiax.container.birdge.GaiaXBridgeCardProcessorConfig;

import java.util.Collection;
import java.util.List;

/** Helpers for pages whose native nodes may be shown as AlveNia (template) cards. */
public class AlveNiaNodeUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether the node is shown as an AlveNia card: it carries an "alvenia" render. A node whose
     * AlveNia render has no template URL cannot be shown; while the page bridges native cards to
     * AlveNia it is then marked type -1, to be removed. parent and top are the node's place in
     * the tree (null parent at the top level).
     */
    public static boolean processAlveNiaNodeMapping(GaiaXBridgeCardProcessorConfig config, Node parent, Node node, boolean top) {
        if (node == null) {
            return false;
        }
        List<Render> renders = node.render;
        if (isEmpty(renders)) {
            return false;
        }
        for (Render render : renders) {
            if (render != null && "alvenia".equals(render.type)) {
                if (TextUtils.isEmpty(render.url)) {
                    if (config != null && config.isNeedNativeToAlvenia()) {
                        node.setType(-1);
                    }
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
