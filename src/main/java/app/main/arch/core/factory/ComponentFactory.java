package app.main.arch.core.factory;

import android.content.Context;
import android.util.SparseArray;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.config.ComponentConfigBean;

import java.util.List;

import app.feed.module.StaggeredFeedModule2;
import component.cache.ComponentConfigCache;

/**
 * Registers, on a staggered feed module, the layout config of the component types a loaded page
 * brings (from the page's component config file), so the module knows how to lay out their items.
 */
public class ComponentFactory {

    /** replace drops the types registered before. Types the config does not list stay unregistered. */
    public static void registerComponents(boolean replace, List<Node> nodes, StaggeredFeedModule2 module) {
        if (nodes == null || module == null || module.getPageContext() == null) {
            return;
        }
        Context context = module.getPageContext().getActivity();
        String configPath = module.getPageContext().getConfigManager().configs.get("component_config_file");
        SparseArray<ComponentConfigBean.ComponentBean> configs =
                ComponentConfigCache.getInstance().getComponentsByType(context, configPath);
        if (configs == null) {
            return;
        }
        if (module.layoutConfigs == null || replace) {
            module.layoutConfigs = new SparseArray<>();
        }
        for (Node node : nodes) {
            ComponentConfigBean.ComponentBean bean = configs.get(node.getType());
            if (bean != null) {
                module.layoutConfigs.put(node.getType(), bean);
            }
        }
    }
}
