/*
 * Loads component configuration files by url, fills in missing types from a bundled default file,
 * and keeps each result in memory under one shared instance. getConfig loads, merges and caches a
 * file, then hands renderers for all its entries onward. getComponentsByType indexes that cache by
 * component type. findComponent looks a type up in that index, falling back first to built-in card
 * definitions and then to other urls named by a LayoutFactory. Nothing here removes cache entries,
 * so each url's file is loaded only once.
 */
package component.cache;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import layout.factory.LayoutFactory;
import arch.render.RenderPluginProvider;
import app.log3.ClassLoaderUtils;
import app.platform.arch.util.MaterialResult;
import app.core.debug.api.config.DebugConfig;
import app.core.discover.card.registry.CardRegistryHelper;
import c.a.j.d.b.b_2;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.config.ComponentConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 解析组件配置表 并缓存到内存中
 */
public class ComponentConfigCache {

    /*单例模式*/
    volatile public static ComponentConfigCache instance;

    /**
     * Keyed by url; holds the merged config, whose component list the merge in getConfig has
     * already replaced.
     */
    public final ConcurrentHashMap<String, ComponentConfigBean> configCache = new ConcurrentHashMap<>();
    /**
     * Keyed by url; a per-type index built from configCache. findComponent adds built-in card
     * entries to these arrays in place, so later lookups find them directly.
     */
    public final ConcurrentHashMap<String, SparseArray<ComponentConfigBean.ComponentBean>> sparseCache = new ConcurrentHashMap<>();
    /**
     * Loaded lazily from the bundled raw resource on the first merge; if that load returns null,
     * it is tried again on the next merge.
     */
    public static ComponentConfigBean defaultConfig;

    /**
     * One shared instance, handed out for every MVP-style item in registerRenderer.
     */
    public b_2 defaultRenderer = new RenderPluginProvider();

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static ComponentConfigCache getInstance() {
        if (instance == null) {
            synchronized (ComponentConfigCache.class) {
                if (instance == null) {
                    instance = new ComponentConfigCache();
                }
            }
        }
        return instance;
    }


    /*合并默认值*/
    public final void mergeDefaultComponents(ComponentConfigBean config) {
        if (defaultConfig == null) {
            MaterialResult materialResult = new MaterialResult<>();
            defaultConfig = (ComponentConfigBean) materialResult.load(DebugConfig.getContext(), Uri.parse("android.resource://onecomponent/raw/universally_component_config"), ComponentConfigBean.class);
        }

        if (config == null) {
            config = new ComponentConfigBean();
        }

        // Keyed by type, so a later put replaces an earlier one. Defaults go in first and then the
        // page's own entries, so a page entry overrides a default with the same type. Example:
        // defaults with types 1 and 2 and a page list with type 2 give type 1 from the defaults
        // and type 2 from the page.
        HashMap<Integer, ComponentConfigBean.ComponentBean> tempMap = new HashMap<>();

        if (defaultConfig != null && defaultConfig.getComponents() != null && defaultConfig.getComponents().size() != 0) {
            for (ComponentConfigBean.ComponentBean componentBean : defaultConfig.getComponents()) {
                tempMap.put(componentBean.getType(), componentBean);
            }
        }

        if (config.getComponents() != null && config.getComponents().size() != 0) {
            for (ComponentConfigBean.ComponentBean componentBean : config.getComponents()) {
                tempMap.put(componentBean.getType(), componentBean);
            }
        }

        // The merged list follows HashMap iteration order, not the order of either file, and it
        // replaces the config's list in place.
        List<ComponentConfigBean.ComponentBean> allComponents = new ArrayList<>();
        allComponents.addAll(tempMap.values());
        config.setComponents(allComponents);
    }

    /**
     * Loads the config at url and its by-type table ahead of the page, so the page's components
     * are registered and looked up from the cache when it opens.
     */
    public void preloadComponentViews(Context context, String url) {
        getComponentsByType(context, url);
    }

    /*获取配置表结构体*/
    synchronized public ComponentConfigBean getConfig(Context context, String url) {
        // Only the first request for a url loads the file; the method is synchronized, so two
        // threads cannot both load and hand on the same url.
        if (!configCache.containsKey(url)) {
            MaterialResult materialResult = new MaterialResult<>();
            ComponentConfigBean configBean = (ComponentConfigBean) materialResult.load(context, Uri.parse(url), ComponentConfigBean.class);
            // A null load result still yields an entry built from the defaults alone.
            if (configBean == null) {
                configBean = new ComponentConfigBean();
            }
            mergeDefaultComponents(configBean);
            configCache.put(url, configBean);
            if (configCache.get(url) != null && configCache.get(url).getComponents() != null) {
                ComponentConfigBean cacheConfigBean = configCache.get(url);
                if (cacheConfigBean != null) {
                    //注册所有组件
                    registerAllRenderers(url, cacheConfigBean);
                }
            }
        }
        return configCache.get(url);
    }

    /*根据type获取配置表中的组件*/
    synchronized public SparseArray<ComponentConfigBean.ComponentBean> getComponentsByType(Context context, String url) {
        // Built once per url from getConfig's result; if the config or its list is null, nothing
        // is cached and null is returned.
        if (!sparseCache.containsKey(url)) {
            ComponentConfigBean config = getConfig(context, url);
            if (config != null && config.getComponents() != null) {
                SparseArray<ComponentConfigBean.ComponentBean> componentSparseArray = new SparseArray<>();
                for (ComponentConfigBean.ComponentBean component : config.getComponents()) {
                    // Entries without a type cannot be indexed and are skipped; when a type
                    // repeats, the later entry wins.
                    if (component == null || component.getType() == null) {
                        continue;
                    }
                    componentSparseArray.put(component.getType(), component);
                }
                sparseCache.put(url, componentSparseArray);
            }
        }
        return sparseCache.get(url);
    }

    /*寻找符合type的组件*/
    synchronized public SparseArray<ComponentConfigBean.ComponentBean> findComponent(IContext context, String parentUrl, int type, LayoutFactory factory) {
        // This is the cached array itself, so the put below changes what every later lookup for
        // parentUrl sees.
        SparseArray<ComponentConfigBean.ComponentBean> resultArray = getComponentsByType(context.getActivity(), parentUrl);
        // A card type the page's file lacks is taken from the built-in card definitions, if any.
        String cardConfig = resultArray.get(type) == null ? CardRegistryHelper.getCardConfig(type) : null;
        if (cardConfig != null) {
            resultArray.put(type, JSON.parseObject(cardConfig, ComponentConfigBean.ComponentBean.class));
            registerRenderers(parentUrl, resultArray.get(type));
        }
        if (resultArray.get(type) != null) {
            return resultArray;
        }
        if (factory != null) {
            // The factory is asked for other files using the type in the upper 16 bits, e.g. type
            // 3 is passed as 196608. The first url whose table has the type wins; its renderers
            // are handed on under parentUrl, not under the url it came from, and that url's table
            // is returned.
            List<String> urlList = factory.resolveNames(context, parentUrl, type << 16);
            if (urlList != null && urlList.size() > 0) {
                for (String url : urlList) {
                    resultArray = getComponentsByType(context.getActivity(), url);
                    if (resultArray.get(type) != null) {
                        registerRenderers(parentUrl, resultArray.get(type));
                        return resultArray;
                    }
                }
            }
        }
        // With no match, the last table looked at is returned, so callers must still check
        // get(type) on the result.
        return resultArray;
    }

    /*注册componentBean对应的renderer*/
    public void registerRenderers(String parentUrl, ComponentConfigBean.ComponentBean componentBean) {
        ComponentConfigBean.ComponentBean.ItemBean containerItemBean = componentBean.getContainer();
        // A container is handed on only for list layouts; getLayout must be non-null whenever a
        // container is set.
        if (containerItemBean != null && "list".equals(componentBean.getLayout().getLayoutType())) {
            registerRenderer(parentUrl, containerItemBean, true);
        }

        if (componentBean.getViewTypes() != null && !componentBean.getViewTypes().isEmpty()) {
            for (ComponentConfigBean.ComponentBean.ItemBean item : componentBean.getViewTypes()) {
                registerRenderer(parentUrl, item, false);
            }
        }
    }

    /*注册所有componentBean对应的renderer*/
    public void registerAllRenderers(String url, ComponentConfigBean configBean) {
        // Applies the same steps as registerRenderers to every component; getConfig calls this
        // only when the list is non-null.
        for (ComponentConfigBean.ComponentBean componentBean : configBean.getComponents()) {
            ComponentConfigBean.ComponentBean.ItemBean containerItemBean = componentBean.getContainer();
            if (containerItemBean != null && "list".equals(componentBean.getLayout().getLayoutType())) {
                registerRenderer(url, containerItemBean, true);
            }

            if (componentBean.getViewTypes() != null && !componentBean.getViewTypes().isEmpty()) {
                for (ComponentConfigBean.ComponentBean.ItemBean item : componentBean.getViewTypes()) {
                    registerRenderer(url, item, false);
                }
            }
        }
    }

    /*注册单个ComponentBean元素对应的renderer*/
    public final void registerRenderer(String url, ComponentConfigBean.ComponentBean.ItemBean componentBean, boolean container) {
        // container types are registered under the type shifted into the upper 16 bits
        String type = String.valueOf(Math.abs(container ? componentBean.getType() << 16 : componentBean.getType()));
        b_2 renderPluginProvider = null;
        // Example: a container item of type 7 gives the key "458752" (7 << 16), and a plain item
        // of type 7 gives "7". MVP items share defaultRenderer. Other items get a new instance of
        // the class named by getRenderPluginFactory, and an item for which that yields null is not
        // handed on.
        if (componentBean.isMVPArchitecture()) {
            c.a.j.d.a.b_2.a().d(url, type, defaultRenderer);
        } else {
            renderPluginProvider = (b_2) ClassLoaderUtils.newInstance(componentBean.getRenderPluginFactory());
            if (renderPluginProvider != null) {
                c.a.j.d.a.b_2.a().d(url, type, renderPluginProvider);
            }
        }
    }

}
