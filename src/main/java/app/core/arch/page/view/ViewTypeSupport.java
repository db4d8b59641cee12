package app.core.arch.page.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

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

    private ViewTypeSupport(SparseArray<ComponentConfigBean.ComponentBean> viewTypeConfigs) {
        this.viewTypeConfigs = viewTypeConfigs == null ? new SparseArray<ComponentConfigBean.ComponentBean>() : viewTypeConfigs;
    }

    /** Reads the component config at the path (through the shared component config cache). */
    public static ViewTypeSupport create(String configPath) {
        return new ViewTypeSupport(ComponentConfigCache.getInstance().getComponentsByType(DebugConfig.getAppContext(), configPath));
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
        ComponentConfigBean.ComponentBean.ItemBean bean = null;
        for (int i = 0; i < viewTypeConfigs.size() && bean == null; i++) {
            ComponentConfigBean.ComponentBean component = viewTypeConfigs.valueAt(i);
            if (component.container != null && component.container.type != null && component.container.type == viewType) {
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
        if (bean == null) {
            return null;
        }
        Context context = pageContext != null && pageContext.getActivity() != null
                ? pageContext.getActivity() : DebugConfig.getAppContext();
        int layoutId = TextUtils.isEmpty(bean.layoutID) || context == null ? 0
                : context.getResources().getIdentifier(bean.layoutID, "layout", context.getPackageName());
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

    /** Reads the component config at the path ahead of use, so pages find it in the cache. */
    public static ViewTypeSupport loadConfig(String configPath) {
        return create(configPath);
    }
}
