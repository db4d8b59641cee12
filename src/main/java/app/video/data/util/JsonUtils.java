package app.video.data.util;

import app.core.arch.page.PageHost;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.List;

/** Helpers over a page reply's node tree and the page's modules. */
public class JsonUtils {

    /** A node that has children to walk. */
    public static boolean isNodeAvailable(Node node) {
        return node != null && node.children != null && !node.children.isEmpty();
    }

    /** The node's first child of the type, or null. */
    public static Node findChildByType(Node node, int type) {
        if (!isNodeAvailable(node)) {
            return null;
        }
        for (Node child : node.children) {
            if (child != null && child.type == type) {
                return child;
            }
        }
        return null;
    }

    /** The first descendant of the type (depth first), or null. */
    public static Node findDescendant(Node node, int type) {
        if (!isNodeAvailable(node)) {
            return null;
        }
        for (Node child : node.children) {
            if (child == null) {
                continue;
            }
            if (child.type == type) {
                return child;
            }
            Node found = findDescendant(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page's first module, or null. */
    public static IModule getRootModule(PageHost host) {
        List<IModule> modules = host == null ? null : host.getModules();
        return modules == null || modules.isEmpty() ? null : modules.get(0);
    }

    /** The page's first module of the type, or null. */
    public static IModule getModuleByType(PageHost host, int type) {
        List<IModule> modules = host == null ? null : host.getModules();
        if (modules == null) {
            return null;
        }
        for (IModule module : modules) {
            if (module != null && module.getType() == type) {
                return module;
            }
        }
        return null;
    }

    /** Adds the components of the nodes to the module. */
    public static void bindChildren(IModule module, List<Node> nodes) {
        if (module != null && nodes != null && !nodes.isEmpty()) {
            module.createComponents(nodes);
        }
    }
}
