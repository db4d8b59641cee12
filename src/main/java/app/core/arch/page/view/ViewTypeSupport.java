package app.core.arch.page.view;

import android.util.SparseArray;

import com.youku.arch.v2.view.config.ComponentConfigBean;

import app.core.debug.api.config.DebugConfig;
import component.cache.ComponentConfigCache;

/**
 * The view types a page knows, by type, read from its component config file.
 */
public class ViewTypeSupport {

    public final SparseArray<ComponentConfigBean.ComponentBean> viewTypeConfigs;

    private ViewTypeSupport(SparseArray<ComponentConfigBean.ComponentBean> viewTypeConfigs) {
        this.viewTypeConfigs = viewTypeConfigs == null ? new SparseArray<ComponentConfigBean.ComponentBean>() : viewTypeConfigs;
    }

    /** Reads the component config at the path (through the shared component config cache). */
    public static ViewTypeSupport create(String configPath) {
        return new ViewTypeSupport(ComponentConfigCache.getInstance().getComponentsByType(DebugConfig.getAppContext(), configPath));
    }

    /** Reads the component config at the path ahead of use, so pages find it in the cache. */
    public static ViewTypeSupport loadConfig(String configPath) {
        return create(configPath);
    }
}
