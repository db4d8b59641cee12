package app.core.arch.page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.youku.arch.pom.component.property.AbsConfig;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.config.ComponentConfigBean;

import app.core.feed.view.type.ViewTypeInfo;

import app.core.debug.api.config.DebugConfig;
import component.cache.ComponentConfigCache;

/**
 * The view types a page knows, by type, read from its component config file.
 */
public class ViewTypeSupport {

    public final SparseArray<ComponentConfigBean.ComponentBean> viewTypeConfigs;
    private final SparseArray<ViewTypeInfo> viewTypeInfos = new SparseArray<>();
    private final SparseArray<AbsConfig> renderConfigs = new SparseArray<>();
    /** The config file's url: the render plugins of its view types are registered under it. */
    public final String configPath;

    private ViewTypeSupport(String configPath, SparseArray<ComponentConfigBean.ComponentBean> viewTypeConfigs) {
        this.configPath = configPath;
        this.viewTypeConfigs = viewTypeConfigs == null ? new SparseArray<ComponentConfigBean.ComponentBean>() : viewTypeConfigs;
    }

    /** Reads the component config at the path (through the shared component config cache). */
    public static ViewTypeSupport create(String configPath) {
        return new ViewTypeSupport(configPath, ComponentConfigCache.getInstance().getComponentsByType(DebugConfig.getAppContext(), configPath));
    }

    /**
     * What the config says of the view type (an item or container type of one of its components);
     * null when no component lists it. Built once per type.
     */
    public synchronized ViewTypeInfo getViewTypeInfo(IContext pageContext, int viewType) {
        ViewTypeInfo info = viewTypeInfos.get(viewType);
        if (info != null) {
            return info;
        }
        ComponentConfigBean.ComponentBean.ItemBean bean = findItemBean(viewType, false);
        if (bean == null) {
            return null;
        }
        int layoutId = getLayoutId(pageContext, bean);
        Class preRenderClass = null;
        if (!TextUtils.isEmpty(bean.preRender)) {
            try {
                preRenderClass = Class.forName(bean.preRender);
            } catch (ClassNotFoundException ignored) {
            }
        }
        info = new ViewTypeInfo(bean.view, bean.present, bean.model, bean.viewHolder, layoutId, preRenderClass);
        viewTypeInfos.put(viewType, info);
        return info;
    }

    /**
     * The render config of the view type for its render plugin: the type, the layout (name and
     * id) and the model, view and presenter classes the config names; null when no component
     * lists the type. Built once per type.
     */
    public synchronized AbsConfig getRenderConfig(IContext pageContext, int viewType) {
        AbsConfig config = renderConfigs.get(viewType);
        if (config != null) {
            return config;
        }
        ComponentConfigBean.ComponentBean.ItemBean bean = findItemBean(viewType, true);
        if (bean == null) {
            return null;
        }
        config = new AbsConfig();
        config.type = String.valueOf(viewType);
        config.layoutStr = bean.layoutID;
        config.layoutId = getLayoutId(pageContext, bean);
        config.mClassName = bean.model;
        config.vClassName = bean.view;
        config.pClassName = bean.present;
        renderConfigs.put(viewType, config);
        return config;
    }

    /**
     * The entry of the view type: an item type of a component, or a container type; with
     * shiftedContainer the container type is the one shifted into the upper 16 bits, as adapters
     * give it and its renderer is registered.
     */
    private ComponentConfigBean.ComponentBean.ItemBean findItemBean(int viewType, boolean shiftedContainer) {
        ComponentConfigBean.ComponentBean.ItemBean bean = null;
        for (int i = 0; i < viewTypeConfigs.size() && bean == null; i++) {
            ComponentConfigBean.ComponentBean component = viewTypeConfigs.valueAt(i);
            if (component.container != null && component.container.type != null
                    && (shiftedContainer ? component.container.type << 16 == viewType : component.container.type == viewType)) {
                bean = component.container;
            }
            if (component.viewTypes != null) {
                for (ComponentConfigBean.ComponentBean.ItemBean item : component.viewTypes) {
                    if (bean == null && item != null && item.type != null && item.type == viewType) {
                        bean = item;
                    }
                }
            }
        }
        return bean;
    }

    /** The layout the entry names, by resource name; 0 when it names none or the app has none. */
    private static int getLayoutId(IContext pageContext, ComponentConfigBean.ComponentBean.ItemBean bean) {
        Context context = pageContext != null && pageContext.getActivity() != null
                ? pageContext.getActivity() : DebugConfig.getAppContext();
        return TextUtils.isEmpty(bean.layoutID) || context == null ? 0
                : context.getResources().getIdentifier(bean.layoutID, "layout", context.getPackageName());
    }

    /** Reads the component config at the path ahead of use, so pages find it in the cache. */
    public static ViewTypeSupport loadConfig(String configPath) {
        return create(configPath);
    }

    /** Same as {@link #loadConfig}. */
    public static ViewTypeSupport load(String configPath) {
        return loadConfig(configPath);
    }

    /** The configured component of the view type, or null when the config has none. */
    public synchronized ComponentConfigBean.ComponentBean getConfig(int viewType) {
        return viewTypeConfigs.get(viewType);
    }
}
