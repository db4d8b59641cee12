/*
 * Builds a VBaseAdapter for one module from a parameter map, picking a layout helper by a layout
 * type string. create first tries the caller's params, which only handle the grid and staggered
 * types. It then falls back to a component bean read from the page's component config file, whose
 * layout params are merged into the same map. Each builder makes its helper, sets gaps, margins or
 * padding, creates the adapter class by name, and wires data, item count, level and view-type
 * config. Spacing comes from a named dimen in the map when one is given; otherwise it comes from
 * theme attributes or per-item styles, cached in the mStyle fields for later calls on the same
 * creator.
 */
package com.youku.arch.v2.creator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.view.ViewTypeSupport;
import app.core.arch.base.impl.ModuleCreateInfo;
import app.media.arch.core.module.RequestBuilderOwner;
import app.ralsara.drawer.DrawerEntryComponent;
import app.zalnorix.item.GenericItem;
import style.value.SizeStyleResolver;
import style.value.StyleCache;
import component.cache.ComponentConfigCache;
import app.media.arch.layout.ColumnStaggeredHelper;
import app.media.arch.layout.DynamicStaggeredLayoutHelper;
import app.platform.arch.layout.FeedLayoutHelper;
import app.media.arch.layout.OnePlusNLayoutHelper;
import app.arch.layout.SearchLayoutHelper;
import app.media.arch.layout.StaggeredHelperBase;
import app.media.arch.layout.StaggeredLayoutHelper;
import app.media.arch.layout.UcGridLayoutHelper;
import app.log3.ClassLoaderUtils;
import app.log3.ColorParser;
import app.log3.ConfigLookup;
import app.log3.LayoutMapRegistry;
import app.log3.Logger2;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import common.app.style.util.SwitchUtil;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.ICreator;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.css.dto.Css;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * desc : VBaseAdapter创建者
 */
public class AdapterCreator implements ICreator<VBaseAdapter, Map<String, Object>> {
    private static final String TAG = "AdapterCreator";
    /**
     * Page context passed to the constructor; the builders read the config manager, the fragment
     * (for its theme) and the view-type support from it.
     */
    private IContext pageContext;
    /**
     * Context for resources, themes and adapter construction. It stays null only if every fallback
     * in the constructor fails, and then the gap and margin handlers skip their work.
     */
    private Context context;
    /**
     * Fallback view holder class for view types in the config file that do not name their own
     * holder.
     */
    private String defaultHolderClazzName;
    /**
     * Fallback layout resource name for view types that do not name their own layout id.
     */
    private String defaultLayoutName;
    /**
     * Cached horizontal gap in pixels; -1 means not yet resolved. Once resolved, it is reused for
     * every later helper this creator builds, so the first component to hit the theme branch fixes
     * the value.
     */
    private int mStyleHGap = -1;
    /**
     * Cached vertical gap in pixels, with the same -1 sentinel and first-caller-wins caching as
     * mStyleHGap.
     */
    private int mStyleVGap = -1;
    /**
     * Cached left margin. It is shared by the margin handlers and handlePaddingParams, so a value
     * resolved for a margin also becomes the later left padding, and the reverse.
     */
    private int mStyleMarginLeft = -1;
    private int mStyleMarginRight = -1;
    /**
     * Cached top margin. It is always read straight from the theme attribute, with no style
     * lookup, and is shared with the padding handler.
     */
    private int mStyleMarginTop = -1;
    /**
     * Cached bottom margin, shared between margin and padding handlers. Which style key filled it
     * depends on which handler resolved it first.
     */
    private int mStyleMarginBottom = -1;
    /**
     * Captured once here and passed to every adapter built through setConfig.
     */
    private ViewTypeSupport viewTypeSupport;

    /**
     * Tries three sources for a Context in order: the activity, then the application, then the
     * fragment's context.
     */
    public AdapterCreator(IContext pageContext) {
        this.pageContext = pageContext;
        this.context = pageContext.getActivity();
        if (this.context == null) {
            this.context = pageContext.getApp();
        }
        // Any failure in the fragment fallback, including a null fragment, is caught and printed,
        // and leaves context null instead of failing construction.
        if (this.context == null) {
            try {
                this.context = pageContext.getFragment().getContext();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Defaults used by createAdapterFromConfigFile until a view type entry overrides them.
        this.defaultLayoutName = "dynamic_container";
        this.defaultHolderClazzName = "com.youku.arch.v2.view.DefaultViewHolder";
        this.viewTypeSupport = pageContext.getViewTypeSupport();
    }

    /**
     * Fast path driven only by the caller's params. Only "grid" and "staggered" layout types
     * produce an adapter; a missing key, a null map or any other type returns null, so create
     * falls back to the config file.
     */
    private VBaseAdapter createAdapter(ModuleCreateInfo<Map<String, Object>> moduleCreateInfo) {
        VBaseAdapter vBaseAdapter = null;
        Map<String, Object> params = moduleCreateInfo.params;
        if (params != null && params.containsKey("layoutType")) {
            String layoutType = (String) params.get("layoutType");
            switch (layoutType) {
                case "grid":
                    // Unlike the config-file path, nothing is merged into params here, so span,
                    // data and spacing keys must already be set by the caller.
                    vBaseAdapter = createGridLayoutAdapter((String) params.get("adapterClass"), moduleCreateInfo.params);
                    break;
                case "staggered":
                    vBaseAdapter = createStaggeredLayoutAdapter((String) params.get("adapterClass"), moduleCreateInfo.params, moduleCreateInfo.type);
                    break;
                default:
                    break;
            }
        }
        // The page context comes from the params map under "pageContext", not from this creator's
        // own field, so it can differ from the one passed to the constructor.
        if (vBaseAdapter != null && params != null) {
            vBaseAdapter.setPageContext((IContext) moduleCreateInfo.params.get("pageContext"));
        }
        return vBaseAdapter;
    }

    /**
     * 以id为参数,创建 VBaseAdapter 适配器
     *
     * @param moduleCreateInfo id:组件id
     */
    private VBaseAdapter createAdapterFromConfigFile(ModuleCreateInfo<Map<String, Object>> moduleCreateInfo) {
        // Returns null when the create info or its params is null, when no bean exists for the
        // module type, or when the bean has view types and none of them resolves to a layout.
        VBaseAdapter vBaseAdapter = null;
        if (moduleCreateInfo != null && moduleCreateInfo.params != null) {
            // findComponent returns a map keyed by component type, built from the file named by
            // the "component_config_file" config entry and the page's layout factory; the module
            // type picks this component's bean.
            ComponentConfigBean.ComponentBean componentBean = ComponentConfigCache.getInstance().findComponent(this.pageContext, this.pageContext.getConfigManager().configs.get("component_config_file"), moduleCreateInfo.type, this.pageContext.getConfigManager().layoutFactory).get(moduleCreateInfo.type);
            if (componentBean != null) {
                String adapterClass = componentBean.getLayout().getAdapterClass();
                if (DebugConfig.isLogEnabled()) {
                    Logger2.logWarning("createAdapter", "adapterClass is " + adapterClass);
                }
                String layoutType = componentBean.getLayout().getLayoutType();
                // Each case merges the bean's layout params into moduleCreateInfo.params with
                // putAll before building. The caller's map is changed in place, and file values
                // replace caller values under the same key.
                switch (layoutType) {
                    case "linear":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        vBaseAdapter = createLinearLayoutAdapter(adapterClass, moduleCreateInfo.params);
                        break;
                    case "single":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        vBaseAdapter = createSingleLayoutAdapter(adapterClass, moduleCreateInfo.params);
                        break;
                    case "sticky":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        vBaseAdapter = createStickyLayoutAdapter(adapterClass, moduleCreateInfo.params);
                        break;
                    case "ucgrid":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        vBaseAdapter = createUcGridLayoutAdapter(adapterClass, moduleCreateInfo.params);
                        break;
                    case "grid":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        vBaseAdapter = createGridLayoutAdapter(adapterClass, moduleCreateInfo.params);
                        break;
                    case "list":
                        if (componentBean.getContainer() != null) {
                            // The container type is moved into the high 16 bits, so container type
                            // 1 becomes 65536. This shifted value becomes the type of the wrapper
                            // item built in createSingleLayoutAdapterWithInnerAdapter.
                            int containerType = componentBean.getContainer().getType().intValue() << 16;
                            if (componentBean.getLayout().getParams() != null) {
                                moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                            }
                            vBaseAdapter = createSingleLayoutAdapterWithInnerAdapter(containerType, adapterClass, componentBean.getLayout().getInnerAdapterClass(), moduleCreateInfo.params);
                            break;
                        }
                        // A list layout with no container bean yields no adapter, which leaves the
                        // method to return null.
                        vBaseAdapter = null;
                        break;
                    case "dynamicstaggered":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        // The module type is forwarded here and for staggered; only the staggered
                        // builder uses it to choose its helper.
                        vBaseAdapter = createDynamicStaggeredLayoutAdapter(adapterClass, moduleCreateInfo.params, moduleCreateInfo.type);
                        break;
                    case "staggered":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        vBaseAdapter = createStaggeredLayoutAdapter(adapterClass, moduleCreateInfo.params, moduleCreateInfo.type);
                        break;
                    case "oneplusn":
                        if (componentBean.getLayout().getParams() != null) {
                            moduleCreateInfo.params.putAll(componentBean.getLayout().getParams());
                        }
                        vBaseAdapter = createOnePlusNLayoutAdapter(adapterClass, moduleCreateInfo.params);
                        break;
                    default:
                        // Unknown layout types fall back to a single layout but, unlike every
                        // named case, do not merge the bean's layout params first.
                        vBaseAdapter = createSingleLayoutAdapter(adapterClass, moduleCreateInfo.params);
                        break;
                }
                if (vBaseAdapter != null) {
                    if (moduleCreateInfo.params != null) {
                        // Same pageContext rule as createAdapter: the value is taken from the
                        // merged params map.
                        vBaseAdapter.setPageContext((IContext) moduleCreateInfo.params.get("pageContext"));
                    }
                    // Layout and holder start from the defaults and are only overwritten by
                    // non-empty entries. A view type with no layoutID therefore reuses the layout
                    // of the previous entry that had one, not the default.
                    String layoutName = this.defaultLayoutName;
                    String holderClazzName = this.defaultHolderClazzName;
                    List<ComponentConfigBean.ComponentBean.ItemBean> viewTypes = componentBean.getViewTypes();
                    if (viewTypes != null && !viewTypes.isEmpty()) {
                        // counts the view types that resolved to a layout
                        int validCount = viewTypes.size();
                        for (ComponentConfigBean.ComponentBean.ItemBean itemBean : viewTypes) {
                            if (!TextUtils.isEmpty(itemBean.getLayoutID())) {
                                layoutName = itemBean.getLayoutID();
                            }
                            if (!TextUtils.isEmpty(itemBean.getViewHolder())) {
                                holderClazzName = itemBean.getViewHolder();
                            }
                            // Resolves the layout name to a resource id in the "layout" type; only
                            // a positive id counts as found.
                            int resourceIdByName = LayoutMapRegistry.getResourceIdByName(this.context, layoutName, "layout");
                            if (resourceIdByName > 0) {
                                vBaseAdapter.setLayoutResId(itemBean.getType(), resourceIdByName);
                                // Registers both the layout id and the holder class under the same
                                // view type, so the adapter can inflate and bind that type.
                                vBaseAdapter.setHolderClass(itemBean.getType(), (Class) ClassLoaderUtils.loadClass(holderClazzName));
                                if (DebugConfig.isLogEnabled()) {
                                    new StringBuilder("layoutResId is ").append(resourceIdByName).append(", type is ")
                                            .append(itemBean.getType()).append(" layout ").append(layoutName).toString();
                                }
                                continue;
                            }
                            // An unresolved layout registers nothing for this view type and only
                            // logs its module type.
                            Logger2.logErrorWithTag("AdapterCreator", moduleCreateInfo.type + " layout_id is missing!");
                            validCount--;
                        }
                        if (validCount == 0) {
                            return null;
                        }
                    }
                }
            }
        }
        return vBaseAdapter;
    }

    private VBaseAdapter createDynamicStaggeredLayoutAdapter(String adapterClass, Map<String, Object> map, int type) {
        StyleVisitor styleVisitor;
        // The params must hold an Integer under "span"; a missing key fails on unboxing. Unlike
        // the grid and staggered builders, this span is not overridden by the item's columnNum.
        int span = ((Integer) map.get("span")).intValue();
        List list = (List) map.get("data");
        DynamicStaggeredLayoutHelper dynamicStaggeredLayoutHelper = new DynamicStaggeredLayoutHelper(span, 0);
        Context context = this.context;
        dynamicStaggeredLayoutHelper.spanCount = span;
        dynamicStaggeredLayoutHelper.applyContext(context);
        // A single "gap" dimen sets both gaps to the same pixel size; with no gap key both keep
        // the helper's own defaults.
        int resourceId = getResourceId(this.context, map, "gap");
        if (resourceId != 0) {
            dynamicStaggeredLayoutHelper.horizontalGap = this.context.getResources().getDimensionPixelSize(resourceId);
            dynamicStaggeredLayoutHelper.verticalGap = dynamicStaggeredLayoutHelper.horizontalGap;
        }
        // The background color is taken from the "View" style of the first item, and only when
        // that item is a ComponentItem with a style visitor that has such a style.
        if (!(list == null || list.size() <= 0 || !(list.get(0) instanceof ComponentItem) || (styleVisitor = DebugModule.resolveStyleVisitor((ComponentItem) list.get(0))) == null || styleVisitor.findStyle("View") == null)) {
            Css findStyle = styleVisitor.findStyle("View");
            if (!TextUtils.isEmpty(findStyle.backgroundColor)) {
                int parse = ColorParser.parse(findStyle.backgroundColor);
                // A parsed color of 0 is skipped, leaving the helper's existing bgColor.
                if (parse != 0) {
                    dynamicStaggeredLayoutHelper.bgColor = parse;
                }
            }
        }
        // Staggered helpers get the marginLeft/Right/Top/Bottom values as padding, not margins.
        handlePaddingParams(dynamicStaggeredLayoutHelper, map);
        VBaseAdapter adapter = getAdapter(adapterClass, this.context);
        if (SwitchUtil.isFeatureEnabled()) {
            dynamicStaggeredLayoutHelper.bindListener = dynamicStaggeredLayoutHelper.unbindListener = new BaseLayoutHelper.LayoutViewBindListener() {
                @Override
                public void onBind(View view, BaseLayoutHelper componentAdapter) {
                }
            };
        }
        // The item count is the full data size, so the params must carry a non-null "data" list.
        return adapter.setLayoutHelper(dynamicStaggeredLayoutHelper).setData(list).setConfig(this.viewTypeSupport).setLevel(3).setItemCount(list.size());
    }

    private VBaseAdapter createGridLayoutAdapter(String adapterClass, Map<String, Object> map) {
        boolean fixedSizeType;
        boolean hasResponsiveSpan;
        int span = ((Integer) map.get("span")).intValue();
        List list = (List) map.get("data");
        // A positive columnNum on the first item's layout property overrides the span from params.
        int updateSpanByData = updateSpanByData(list, span);
        SearchLayoutHelper searchLayoutHelper = new SearchLayoutHelper(updateSpanByData, -1, -1);
        Context context = this.context;
        searchLayoutHelper.spanCount = updateSpanByData;
        searchLayoutHelper.applyContext(context);
        ComponentItem componentItem = null;
        if (list != null && list.size() > 0 && (list.get(0) instanceof ComponentItem)) {
            componentItem = (ComponentItem) list.get(0);
        }
        // For this one component type the responsive span is pinned to the plain span, and the
        // context is applied again so the helper picks it up.
        if (componentItem != null && 31521 == componentItem.getType()) {
            searchLayoutHelper.responsiveSpan = updateSpanByData;
            searchLayoutHelper.applyContext(this.context);
        }
        // Weights are read one by one as floats into a fresh array; a missing or empty "weights"
        // array leaves the helper's weights unchanged.
        JSONArray jSONArray = (JSONArray) map.get("weights");
        if (jSONArray != null && jSONArray.size() > 0) {
            int size = jSONArray.size();
            float[] weights = new float[size];
            for (int index = 0; index < jSONArray.size(); index++) {
                weights[index] = jSONArray.getFloatValue(index);
            }
            searchLayoutHelper.weights = Arrays.copyOf(weights, size);
        }
        // Gaps before margins. Both are taken from the first data item, and both do nothing when
        // the data list is empty.
        handleGapParams(searchLayoutHelper, map);
        handleMarginParams(searchLayoutHelper, map);
        // A lookup supplied by the caller replaces the helper's default but first inherits its
        // offset, so position-to-span mapping keeps the same start.
        SearchLayoutHelper.GridSpanSizeLookup gridSpanSizeLookup = (SearchLayoutHelper.GridSpanSizeLookup) map.get("spanSizeLookup");
        if (gridSpanSizeLookup != null) {
            gridSpanSizeLookup.offset = searchLayoutHelper.spanSizeLookup.offset;
            searchLayoutHelper.spanSizeLookup = gridSpanSizeLookup;
        }
        VBaseAdapter adapter = getAdapter(adapterClass, this.context);
        // Fixed-size branch for two item types: it needs "fixedSize" equal to 1, more than one
        // item, and a first item of one of those types. It may show only a subset of the data.
        if (map.containsKey("fixedSize") && ((Integer) map.get("fixedSize")).intValue() == 1 && list.size() > 1 && (((ComponentItem) list.get(0)).getType() == 14150 || ((ComponentItem) list.get(0)).getType() == 14152)) {
            if (ResponsiveIntelligence.isResponsiveSupported()) {
                searchLayoutHelper.responsiveSpan = 2;
                searchLayoutHelper.applyContext(this.context);
            }
            // With two or three items only the first one is shown, and the item count is 1.
            if (list.size() <= 3) {
                return adapter.setLayoutHelper(searchLayoutHelper).setData(list.subList(0, 1)).setLevel(3).setConfig(this.viewTypeSupport).setItemCount(1);
            }
            ArrayList shownItems = new ArrayList();
            ComponentItem firstItem = (ComponentItem) list.get(0);
            // The "responsive_end" config on the first item gives the index of the second item to
            // show. For example, with six items and a value of "4", items 0 and 4 are shown and
            // the count is 2. An index at or past the list size falls through to the full list.
            String responsiveEnd = ConfigLookup.getConfigString(firstItem, "responsive_end");
            if (!TextUtils.isEmpty(responsiveEnd)) {
                int endIndex = Integer.parseInt(responsiveEnd);
                if (endIndex < list.size()) {
                    ComponentItem endItem = (ComponentItem) list.get(endIndex);
                    shownItems.add(firstItem);
                    shownItems.add(endItem);
                    return adapter.setLayoutHelper(searchLayoutHelper).setData(shownItems).setLevel(3).setConfig(this.viewTypeSupport).setItemCount(2);
                }
            }
        }
        // Second fixed-size check for three other item types. These keep the whole list and only
        // get a responsive span of 2 when responsive layout is supported.
        if (!map.containsKey("fixedSize") || ((Integer) map.get("fixedSize")).intValue() != 1 || list.size() <= 0 || (((ComponentItem) list.get(0)).getType() != 14153 && ((ComponentItem) list.get(0)).getType() != 16807 && ((ComponentItem) list.get(0)).getType() != 16806)) {
            fixedSizeType = false;
        } else {
            fixedSizeType = true;
        }
        if (fixedSizeType && ResponsiveIntelligence.isResponsiveSupported()) {
            searchLayoutHelper.responsiveSpan = 2;
            searchLayoutHelper.applyContext(this.context);
        }
        // An explicit "responsiveSpan" param is parsed with a default of 0. It applies only when
        // positive and responsive layout is supported. Because it runs last, a value such as 3
        // replaces the 2 set by either fixed-size rule.
        if (map.containsKey("responsiveSpan")) {
            int parseIntOrDefault = DebugModule.parseIntOrDefault(String.valueOf(map.get("responsiveSpan")), 0);
            if (parseIntOrDefault > 0) {
                hasResponsiveSpan = true;
            } else {
                hasResponsiveSpan = false;
            }
            if (hasResponsiveSpan && ResponsiveIntelligence.isResponsiveSupported()) {
                searchLayoutHelper.responsiveSpan = parseIntOrDefault;
                searchLayoutHelper.applyContext(this.context);
            }
        }
        return adapter.setLayoutHelper(searchLayoutHelper).setData(list).setLevel(3).setConfig(this.viewTypeSupport).setItemCount(list.size());
    }

    private VBaseAdapter createLinearLayoutAdapter(String adapterClass, Map<String, Object> map) {
        int dividerHeight;
        // The divider height is read as an Integer from params and defaults to 0 when the key is
        // absent.
        if (map.containsKey("dividerHeight")) {
            dividerHeight = ((Integer) map.get("dividerHeight")).intValue();
        } else {
            dividerHeight = 0;
        }
        List list = (List) map.get("data");
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(dividerHeight);
        // Linear layouts only get margins; no gap or span handling applies.
        handleMarginParams(linearLayoutHelper, map);
        return getAdapter(adapterClass, this.context).setLayoutHelper(linearLayoutHelper).setData(list).setConfig(this.viewTypeSupport).setItemCount(list.size());
    }

    private VBaseAdapter createOnePlusNLayoutAdapter(String adapterClass, Map<String, Object> map) {
        List list = (List) map.get("data");
        // Three items or fewer are built as a grid with the same map instead, so the map must then
        // also hold "span".
        if (list.size() <= 3) {
            return createGridLayoutAdapter(adapterClass, map);
        }
        OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper();
        // OnePlusN is one of the three helper types whose gaps handleIntelligenceUiGapParams sets.
        handleGapParams(onePlusNLayoutHelper, map);
        handleMarginParams(onePlusNLayoutHelper, map);
        return getAdapter(adapterClass, this.context).setLayoutHelper(onePlusNLayoutHelper).setData(list).setItemCount(list.size()).setLevel(3).setConfig(this.viewTypeSupport);
    }

    private VBaseAdapter createSingleLayoutAdapter(String adapterClass, Map<String, Object> map) {
        List list = (List) map.get("data");
        // A single layout shows at most one item: the count is 1 for any non-empty list and 0 for
        // a null or empty one.
        int itemCount = 1;
        if (list == null || list.size() == 0) {
            itemCount = 0;
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        handleMarginParams(singleLayoutHelper, map);
        return getAdapter(adapterClass, this.context).setLayoutHelper(singleLayoutHelper).setData(list).setItemCount(itemCount).setConfig(this.viewTypeSupport);
    }

    /**
     * Builds a one-item outer adapter whose only item is a GenericItem of the shifted container
     * type. The real data list goes to an inner adapter attached to the outer one.
     */
    private VBaseAdapter createSingleLayoutAdapterWithInnerAdapter(int type, String adapterClass, String innerAdapterClass, Map<String, Object> map) {
        List list = (List) map.get("data");
        VBaseAdapter adapter = getAdapter(adapterClass, this.context);
        GenericItem genericItem = new GenericItem(this.pageContext);
        // The wrapper is tied to the first item's component. It is registered as that component's
        // virtual item only if none is set yet, so an earlier wrapper is kept on later builds.
        if (list != null && list.size() > 0) {
            genericItem.setComponent(((ComponentItem) list.get(0)).getComponent());
            if (((ComponentItem) list.get(0)).getComponent().getVirtualItem() == null) {
                ((ComponentItem) list.get(0)).getComponent().setVirtualItem(genericItem);
            }
            // For three specific container type values, the wrapper's properties are rebuilt from
            // the component's raw JSON, with the node type overwritten to the container type.
            if (type == 922943488 || type == 923009024 || type == 923074560) {
                Node parseNode = parseNode(((ComponentItem) list.get(0)).getComponent().getProperty().rawJson);
                parseNode.type = type;
                genericItem.initProperties(parseNode);
            }
        }
        // The type is set even when the list is empty, so the wrapper item always has the
        // container type.
        genericItem.setType(type);
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        handleMarginParams(singleLayoutHelper, map);
        // The outer adapter's data is a one-element list holding only the wrapper, so its item
        // count is fixed at 1.
        adapter.setLayoutHelper(singleLayoutHelper).setData(Collections.singletonList(genericItem)).setItemCount(1).setConfig(this.viewTypeSupport);
        // An empty inner class name still produces a VDefaultAdapter through getAdapter. The inner
        // adapter gets the full list, level 3 and this creator's page context.
        VBaseAdapter innerAdapter = getAdapter(innerAdapterClass, this.context);
        if (innerAdapter != null) {
            innerAdapter.setData(list).setConfig(this.viewTypeSupport).setLevel(3).setPageContext(this.pageContext);
            adapter.setInnerAdapter(innerAdapter);
        }
        return adapter;
    }

    private VBaseAdapter createStaggeredLayoutAdapter(String adapterClass, Map<String, Object> map, int type) {
        StyleVisitor styleVisitor;
        int span = ((Integer) map.get("span")).intValue();
        List list = (List) map.get("data");
        // As in the grid builder, a positive columnNum on the first item overrides the "span"
        // param.
        int updateSpanByData = updateSpanByData(list, span);
        int resourceId = getResourceId(this.context, map, "gap");
        StaggeredHelperBase staggeredHelperBase = null;
        // This one module type uses a column helper; every other type uses the general staggered
        // helper.
        if (14999 == type) {
            ColumnStaggeredHelper columnStaggeredHelper = new ColumnStaggeredHelper();
            // When the gap names the column-spacing dimen, the pixel value comes from the first
            // item's style instead of the dimen resource. This needs a non-empty list.
            if (resourceId == R.dimen.youku_column_spacing) {
                columnStaggeredHelper.horizontalGap = SizeStyleResolver.resolveStyle((ComponentItem) list.get(0), "youku_column_spacing");
            } else if (resourceId != 0) {
                columnStaggeredHelper.horizontalGap = this.context.getResources().getDimensionPixelSize(resourceId);
            }
            // Column helpers never get a vertical gap, whatever the gap param says.
            columnStaggeredHelper.verticalGap = 0;
            staggeredHelperBase = columnStaggeredHelper;
        } else {
            StaggeredLayoutHelper staggeredLayoutHelper = new StaggeredLayoutHelper();
            if (resourceId != 0) {
                // For the column-spacing dimen, the horizontal gap comes from the column-spacing
                // style and the vertical gap from the module bottom margin style. Any other dimen
                // is used for both gaps alike.
                if (resourceId == R.dimen.youku_column_spacing) {
                    staggeredLayoutHelper.horizontalGap = SizeStyleResolver.resolveStyle((ComponentItem) list.get(0), "youku_column_spacing");
                    staggeredLayoutHelper.verticalGap = SizeStyleResolver.resolveStyle((ComponentItem) list.get(0), "youku_module_margin_bottom");
                } else {
                    staggeredLayoutHelper.horizontalGap = this.context.getResources().getDimensionPixelSize(resourceId);
                    staggeredLayoutHelper.verticalGap = staggeredLayoutHelper.horizontalGap;
                }
            }
            // Only the general staggered helper takes a background color from the first item's
            // "View" style; the column helper never does.
            if (list != null && list.size() > 0 && (list.get(0) instanceof ComponentItem) && (styleVisitor = DebugModule.resolveStyleVisitor((ComponentItem) list.get(0))) != null && styleVisitor.findStyle("View") != null) {
                Css findStyle = styleVisitor.findStyle("View");
                if (!TextUtils.isEmpty(findStyle.backgroundColor)) {
                    int parse = ColorParser.parse(findStyle.backgroundColor);
                    if (parse != 0) {
                        staggeredLayoutHelper.bgColor = parse;
                    }
                }
            }
            staggeredHelperBase = staggeredLayoutHelper;
        }
        Context context = this.context;
        // Span count and column width are set before initLayout, so the layout is set up from the
        // final span. The width is scaled from the span through ResponsiveLayout.
        staggeredHelperBase.spanCount = updateSpanByData;
        staggeredHelperBase.columnWidth = ResponsiveLayout.scaleInt(context, updateSpanByData);
        staggeredHelperBase.initLayout();
        // As in the dynamic staggered builder, spacing is applied as padding and uses the same
        // caches as margins.
        handlePaddingParams(staggeredHelperBase, map);
        VBaseAdapter adapter = getAdapter(adapterClass, this.context);
        if (SwitchUtil.isFeatureEnabled()) {
            staggeredHelperBase.setLayoutCallback(new BaseLayoutHelper.LayoutViewBindListener() {
                @Override
                public void onBind(View view, BaseLayoutHelper componentAdapter) {
                }
            });
        }
        return adapter.setLayoutHelper(staggeredHelperBase).setData(list).setConfig(this.viewTypeSupport).setLevel(3).setItemCount(list.size());
    }

    private VBaseAdapter createStickyLayoutAdapter(String adapterClass, Map<String, Object> map) {
        FeedLayoutHelper feedLayoutHelper = new FeedLayoutHelper();
        // The item count is fixed at 1 whatever the size of the data list.
        List list = (List) map.get("data");
        handleMarginParams(feedLayoutHelper, map);
        return getAdapter(adapterClass, this.context).setLayoutHelper(feedLayoutHelper).setData(list).setItemCount(1).setConfig(this.viewTypeSupport);
    }

    private VBaseAdapter createUcGridLayoutAdapter(String adapterClass, Map<String, Object> map) {
        int span = ((Integer) map.get("span")).intValue();
        List list = (List) map.get("data");
        // A positive columnNum on the first item overrides the "span" param here too.
        int updateSpanByData = updateSpanByData(list, span);
        final UcGridLayoutHelper ucGridLayoutHelper = new UcGridLayoutHelper(updateSpanByData, -1, -1);
        Context context = this.context;
        ucGridLayoutHelper.spanCount = updateSpanByData;
        // The mode span is worked out from the context and the final span count.
        ucGridLayoutHelper.setModeSpan(ServiceFacade.getModeSpan(context, updateSpanByData));
        // Fixed padding of the dim_8 size on left, right and top, and dim_7 on the bottom. The
        // later gap and margin handlers set gaps and margins only, so this padding stays.
        int sidePadding = DimenUtils.getPixelSize(R.dimen.dim_8);
        int bottomPadding = DimenUtils.getPixelSize(R.dimen.dim_7);
        ucGridLayoutHelper.paddingLeft = sidePadding;
        ucGridLayoutHelper.paddingRight = sidePadding;
        ucGridLayoutHelper.paddingTop = sidePadding;
        ucGridLayoutHelper.paddingBottom = bottomPadding;
        // The first position of this section takes firstSpan and every other position one column.
        // For example, with offset 10, position 10 gets firstSpan and position 11 gets 1.
        final UcGridLayoutHelper.UcSpanSizeLookup ucSpanSizeLookup = new UcGridLayoutHelper.UcSpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int realPosition = position - this.offset;
                if (Logger2.debugEnabled) {
                    Logger2.d("AdapterCreator", "realPos:" + realPosition + ",startPos:" + this.offset);
                }
                // the first item takes the wide span, the rest one column each
                if (realPosition == 0) {
                    return ucGridLayoutHelper.firstSpan;
                }
                return 1;
            }
        };
        // The custom lookup inherits the default lookup's offset before replacing it, so
        // realPosition is measured from the same start.
        ucSpanSizeLookup.offset = ucGridLayoutHelper.spanSizeLookup.offset;
        ucGridLayoutHelper.spanSizeLookup = ucSpanSizeLookup;
        // Weights are read the same way as in the grid builder; a missing or empty array leaves
        // them unchanged.
        JSONArray jSONArray = (JSONArray) map.get("weights");
        if (jSONArray != null && jSONArray.size() > 0) {
            int size = jSONArray.size();
            float[] weights = new float[size];
            for (int index = 0; index < jSONArray.size(); index++) {
                weights[index] = jSONArray.getFloatValue(index);
            }
            ucGridLayoutHelper.weights = Arrays.copyOf(weights, size);
        }
        // UcGrid is one of the helper types whose gaps handleIntelligenceUiGapParams sets.
        handleGapParams(ucGridLayoutHelper, map);
        handleMarginParams(ucGridLayoutHelper, map);
        ucGridLayoutHelper.bindListener = ucGridLayoutHelper.unbindListener = new BaseLayoutHelper.LayoutViewBindListener() {
            @Override
            public void onBind(View view, BaseLayoutHelper componentAdapter) {
            }
        };
        return getAdapter(adapterClass, this.context).setLayoutHelper(ucGridLayoutHelper).setData(list).setLevel(3).setConfig(this.viewTypeSupport).setItemCount(list.size());
    }

    /**
     * A non-empty class name is loaded and built through its constructor that takes a Context, and
     * the result is cast to VDefaultAdapter. A null or empty name gives a plain VDefaultAdapter.
     */
    private static VDefaultAdapter getAdapter(String adapterClass, Context context) {
        if (!TextUtils.isEmpty(adapterClass)) {
            return (VDefaultAdapter) ClassLoaderUtils.createInstance(ClassLoaderUtils.loadClass(adapterClass), Context.class, context);
        }
        return new VDefaultAdapter(context);
    }

    /**
     * Sets gaps for Search and OnePlusN helpers only. An explicit "hGap" or "vGap" dimen wins;
     * otherwise a theme attribute value is used, resolved once and cached in mStyleHGap or
     * mStyleVGap.
     */
    private void handleDefaultGapParams(BaseLayoutHelper componentAdapter, Map<String, Object> map) {
        Context context = this.context;
        if (context != null) {
            int hGapResId = getResourceId(context, map, "hGap");
            if (hGapResId != 0) {
                if (componentAdapter instanceof SearchLayoutHelper) {
                    ((SearchLayoutHelper) componentAdapter).setHorizontalGap(DimenUtils.getPixelSize(this.context, hGapResId));
                } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                    ((OnePlusNLayoutHelper) componentAdapter).setHorizontalGap(DimenUtils.getPixelSize(this.context, hGapResId));
                }
            } else {
                if (this.mStyleHGap == -1) {
                    // On first use the theme attribute is read. If it points at the column-spacing
                    // dimen, the pixel value comes from the style parser instead of the plain
                    // dimension.
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    int attrIndex = R.styleable.YKVLayout_layout_grid_hgap;
                    if (styledAttributes.getResourceId(attrIndex, -1) == R.dimen.youku_column_spacing) {
                        this.mStyleHGap = PixelStyleParser.getInstance().getStyleValue(this.context, "youku_column_spacing");
                    } else {
                        this.mStyleHGap = styledAttributes.getDimensionPixelOffset(attrIndex, 0);
                    }
                    // The TypedArray is recycled once the value is read; the cache means this read
                    // happens at most once per creator.
                    styledAttributes.recycle();
                }
                if (componentAdapter instanceof SearchLayoutHelper) {
                    ((SearchLayoutHelper) componentAdapter).setHorizontalGap(this.mStyleHGap);
                } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                    ((OnePlusNLayoutHelper) componentAdapter).setHorizontalGap(this.mStyleHGap);
                }
            }
            int vGapResId = getResourceId(this.context, map, "vGap");
            if (vGapResId != 0) {
                if (componentAdapter instanceof SearchLayoutHelper) {
                    ((SearchLayoutHelper) componentAdapter).setVerticalGap(DimenUtils.getPixelSize(this.context, vGapResId));
                } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                    ((OnePlusNLayoutHelper) componentAdapter).setVerticalGap(DimenUtils.getPixelSize(this.context, vGapResId));
                }
            } else {
                // The vertical gap follows the same first-use pattern, checking the theme
                // attribute against the line-spacing dimen.
                if (this.mStyleVGap == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    int attrIndex = R.styleable.YKVLayout_layout_grid_vgap;
                    if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_line_spacing) {
                        this.mStyleVGap = PixelStyleParser.getInstance().getStyleValue(this.context, "youku_line_spacing");
                    } else {
                        this.mStyleVGap = styledAttributes.getDimensionPixelOffset(attrIndex, 0);
                    }
                    styledAttributes.recycle();
                }
                if (componentAdapter instanceof SearchLayoutHelper) {
                    ((SearchLayoutHelper) componentAdapter).setVerticalGap(this.mStyleVGap);
                } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                    ((OnePlusNLayoutHelper) componentAdapter).setVerticalGap(this.mStyleVGap);
                }
            }
        }
    }

    /**
     * Sets all four margins from an explicit dimen in the map when present, otherwise from cached
     * theme values. Only left and right check their attribute against a style-backed dimen; top
     * and bottom use the raw attribute.
     */
    private void handleDefaultMarginParams(BaseLayoutHelper componentAdapter, Map map) {
        if (this.context != null) {
            int marginLeftResId = getResourceId(this.context, map, "marginLeft");
            if (marginLeftResId != 0) {
                componentAdapter.marginLeft = this.context.getResources().getDimensionPixelSize(marginLeftResId);
            } else {
                // The -1 sentinel means the theme has not been read yet. After the first read,
                // every later call reuses the cached pixel value.
                if (this.mStyleMarginLeft == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    int attrIndex = R.styleable.YKVLayout_layout_margin_left;
                    if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_margin_left) {
                        this.mStyleMarginLeft = PixelStyleParser.getInstance().getStyleValue(this.context, "youku_margin_left");
                    } else {
                        this.mStyleMarginLeft = styledAttributes.getDimensionPixelOffset(attrIndex, 0);
                    }
                    styledAttributes.recycle();
                }
                componentAdapter.marginLeft = this.mStyleMarginLeft;
            }
            int marginRightResId = getResourceId(this.context, map, "marginRight");
            if (marginRightResId != 0) {
                componentAdapter.marginRight = this.context.getResources().getDimensionPixelSize(marginRightResId);
            } else {
                if (this.mStyleMarginRight == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    int attrIndex = R.styleable.YKVLayout_layout_margin_right;
                    if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_margin_right) {
                        this.mStyleMarginRight = PixelStyleParser.getInstance().getStyleValue(this.context, "youku_margin_right");
                    } else {
                        this.mStyleMarginRight = styledAttributes.getDimensionPixelOffset(attrIndex, 0);
                    }
                    styledAttributes.recycle();
                }
                componentAdapter.marginRight = this.mStyleMarginRight;
            }
            int marginTopResId = getResourceId(this.context, map, "marginTop");
            if (marginTopResId != 0) {
                componentAdapter.marginTop = this.context.getResources().getDimensionPixelSize(marginTopResId);
            } else {
                if (this.mStyleMarginTop == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    // The top margin is read directly from the theme attribute, with 0 as the
                    // default.
                    this.mStyleMarginTop = styledAttributes.getDimensionPixelOffset(R.styleable.YKVLayout_layout_margin_top, 0);
                    styledAttributes.recycle();
                }
                componentAdapter.marginTop = this.mStyleMarginTop;
            }
            int marginBottomResId = getResourceId(this.context, map, "marginBottom");
            if (marginBottomResId != 0) {
                componentAdapter.marginBottom = this.context.getResources().getDimensionPixelSize(marginBottomResId);
            } else {
                if (this.mStyleMarginBottom == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    this.mStyleMarginBottom = styledAttributes.getDimensionPixelOffset(R.styleable.YKVLayout_layout_margin_bottom, 0);
                    styledAttributes.recycle();
                }
                componentAdapter.marginBottom = this.mStyleMarginBottom;
            }
        }
    }

    /**
     * Gaps are resolved only with a context and a non-empty data list. The first item supplies the
     * style and type, and an empty list leaves the helper's gaps unchanged.
     */
    private void handleGapParams(BaseLayoutHelper componentAdapter, Map<String, Object> map) {
        if (this.context != null) {
            List list = (List) map.get("data");
            if (list != null && !list.isEmpty()) {
                handleIntelligenceUiGapParams(componentAdapter, map, (ComponentItem) list.get(0));
            }
        }
    }

    /**
     * An explicit "hGap" or "vGap" dimen is converted to pixels and applied directly. Otherwise
     * the cached theme value is used, resolved on first need. Only Search, OnePlusN and UcGrid
     * helpers are changed.
     */
    private void handleIntelligenceUiGapParams(BaseLayoutHelper componentAdapter, Map<String, Object> map, ComponentItem componentItem) {
        int hGapResId = getResourceId(this.context, map, "hGap");
        int type = componentItem.getType();
        if (hGapResId != 0) {
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,setHGap:" + DimenUtils.getPixelSize(this.context, hGapResId));
            }
            if (componentAdapter instanceof SearchLayoutHelper) {
                ((SearchLayoutHelper) componentAdapter).setHorizontalGap(DimenUtils.getPixelSize(this.context, hGapResId));
            } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                ((OnePlusNLayoutHelper) componentAdapter).setHorizontalGap(DimenUtils.getPixelSize(this.context, hGapResId));
            } else if (componentAdapter instanceof UcGridLayoutHelper) {
                ((UcGridLayoutHelper) componentAdapter).setHorizontalGap(DimenUtils.getPixelSize(this.context, hGapResId));
            }
        } else {
            // When the theme attribute points at the column-spacing dimen, the gap is resolved
            // from the current item's style visitor. The cached value then comes from whichever
            // item first reached this branch.
            if (this.mStyleHGap == -1) {
                TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                int attrIndex = R.styleable.YKVLayout_layout_grid_hgap;
                if (styledAttributes.getResourceId(attrIndex, -1) == R.dimen.youku_column_spacing) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    this.mStyleHGap = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_column_spacing");
                } else {
                    this.mStyleHGap = styledAttributes.getDimensionPixelSize(attrIndex, 0);
                }
                styledAttributes.recycle();
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id==0,type:" + type + " ,setHGap:" + this.mStyleHGap);
            }
            if (componentAdapter instanceof SearchLayoutHelper) {
                ((SearchLayoutHelper) componentAdapter).setHorizontalGap(this.mStyleHGap);
            } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                ((OnePlusNLayoutHelper) componentAdapter).setHorizontalGap(this.mStyleHGap);
            } else if (componentAdapter instanceof UcGridLayoutHelper) {
                ((UcGridLayoutHelper) componentAdapter).setHorizontalGap(this.mStyleHGap);
            }
        }
        int vGapResId = getResourceId(this.context, map, "vGap");
        if (vGapResId != 0) {
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,setVGap:" + DimenUtils.getPixelSize(this.context, vGapResId));
            }
            if (componentAdapter instanceof SearchLayoutHelper) {
                ((SearchLayoutHelper) componentAdapter).setVerticalGap(DimenUtils.getPixelSize(this.context, vGapResId));
            } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                ((OnePlusNLayoutHelper) componentAdapter).setVerticalGap(DimenUtils.getPixelSize(this.context, vGapResId));
            } else if (componentAdapter instanceof UcGridLayoutHelper) {
                ((UcGridLayoutHelper) componentAdapter).setVerticalGap(DimenUtils.getPixelSize(this.context, vGapResId));
            }
        } else {
            // The vertical gap follows the same rule, with the line-spacing dimen and style key.
            if (this.mStyleVGap == -1) {
                TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                int attrIndex = R.styleable.YKVLayout_layout_grid_vgap;
                if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_line_spacing) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    this.mStyleVGap = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_line_spacing");
                } else {
                    this.mStyleVGap = styledAttributes.getDimensionPixelSize(attrIndex, 0);
                }
                styledAttributes.recycle();
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id==0,type:" + type + " ,setVGap:" + this.mStyleVGap);
            }
            if (componentAdapter instanceof SearchLayoutHelper) {
                ((SearchLayoutHelper) componentAdapter).setVerticalGap(this.mStyleVGap);
            } else if (componentAdapter instanceof OnePlusNLayoutHelper) {
                ((OnePlusNLayoutHelper) componentAdapter).setVerticalGap(this.mStyleVGap);
            } else if (componentAdapter instanceof UcGridLayoutHelper) {
                ((UcGridLayoutHelper) componentAdapter).setVerticalGap(this.mStyleVGap);
            }
        }
    }

    /**
     * Sets margins on the helper. Explicit dimens win for all four sides, but top and bottom may
     * be replaced by a style value through shouldHandleServerData. Sides without a dimen use the
     * cached theme values shared with the padding handler.
     */
    private void handleIntelligenceUiMarginParams(BaseLayoutHelper componentAdapter, Map map, ComponentItem componentItem) {
        int marginTop;
        int marginBottom;
        int type = componentItem.getType();
        int marginLeftResId = getResourceId(this.context, map, "marginLeft");
        if (marginLeftResId != 0) {
            componentAdapter.marginLeft = this.context.getResources().getDimensionPixelSize(marginLeftResId);
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginLeft:" + this.context.getResources().getDimensionPixelSize(marginLeftResId));
            }
        } else {
            if (this.mStyleMarginLeft == -1) {
                TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                int attrIndex = R.styleable.YKVLayout_layout_margin_left;
                // A theme attribute pointing at the left-margin dimen is resolved from the item's
                // style; any other attribute value is read as a plain pixel size.
                if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_margin_left) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    this.mStyleMarginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_left");
                } else {
                    this.mStyleMarginLeft = styledAttributes.getDimensionPixelSize(attrIndex, 0);
                }
                styledAttributes.recycle();
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginLeft:" + this.mStyleMarginLeft);
            }
            componentAdapter.marginLeft = this.mStyleMarginLeft;
        }
        int marginRightResId = getResourceId(this.context, map, "marginRight");
        if (marginRightResId != 0) {
            componentAdapter.marginRight = this.context.getResources().getDimensionPixelSize(marginRightResId);
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginRight:" + this.context.getResources().getDimensionPixelSize(marginRightResId));
            }
        } else {
            if (this.mStyleMarginRight == -1) {
                TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                int attrIndex = R.styleable.YKVLayout_layout_margin_right;
                if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_margin_right) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    this.mStyleMarginRight = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_right");
                } else {
                    this.mStyleMarginRight = styledAttributes.getDimensionPixelSize(attrIndex, 0);
                }
                styledAttributes.recycle();
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginRight:" + this.mStyleMarginRight);
            }
            componentAdapter.marginRight = this.mStyleMarginRight;
        }
        int marginTopResId = getResourceId(this.context, map, "marginTop");
        if (marginTopResId != 0) {
            // Even with an explicit dimen, a matching style value takes priority. For example, a
            // "marginTop" naming the module top-margin dimen, whose style holds a value, uses that
            // style value in place of the resource size.
            Pair<Boolean, Integer> serverMargin = shouldHandleServerData(componentItem, map, "marginTop");
            if (serverMargin.first.booleanValue()) {
                marginTop = serverMargin.second.intValue();
            } else {
                marginTop = this.context.getResources().getDimensionPixelSize(marginTopResId);
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginTop:" + marginTop);
            }
            componentAdapter.marginTop = marginTop;
        } else {
            if (this.mStyleMarginTop == -1) {
                TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                this.mStyleMarginTop = styledAttributes.getDimensionPixelSize(R.styleable.YKVLayout_layout_margin_top, 0);
                styledAttributes.recycle();
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginTop:" + this.mStyleMarginTop);
            }
            componentAdapter.marginTop = this.mStyleMarginTop;
        }
        int marginBottomResId = getResourceId(this.context, map, "marginBottom");
        if (marginBottomResId != 0) {
            Pair<Boolean, Integer> serverMargin = shouldHandleServerData(componentItem, map, "marginBottom");
            if (serverMargin.first.booleanValue()) {
                marginBottom = serverMargin.second.intValue();
            } else {
                marginBottom = this.context.getResources().getDimensionPixelSize(marginBottomResId);
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginBottom:" + marginBottom);
            }
            componentAdapter.marginBottom = marginBottom;
            // Returning here skips the cached-default path below, which is only for a missing
            // "marginBottom" dimen.
            return;
        }
        if (this.mStyleMarginBottom == -1) {
            TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
            int attrIndex = R.styleable.YKVLayout_layout_margin_bottom;
            // The bottom-margin attribute can point at either of two style-backed dimens, each
            // resolved through its own style key; anything else is read as a plain pixel size.
            if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_comp_margin_bottom) {
                int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                this.mStyleMarginBottom = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_comp_margin_bottom");
            } else if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_module_margin_bottom) {
                int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                this.mStyleMarginBottom = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_module_margin_bottom");
            } else {
                this.mStyleMarginBottom = styledAttributes.getDimensionPixelSize(attrIndex, 0);
            }
            styledAttributes.recycle();
        }
        if (DebugConfig.isLogEnabled()) {
            Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginBottom:" + this.mStyleMarginBottom);
        }
        // A drawer entry component on a tablet gets a fixed dim_9 bottom margin in place of the
        // cached value. This applies only on this no-dimen path.
        if (!(componentItem.getComponent() instanceof DrawerEntryComponent) || !DeviceUtils.isTablet()) {
            componentAdapter.marginBottom = this.mStyleMarginBottom;
        } else {
            componentAdapter.marginBottom = DimenUtils.getPixelSize(R.dimen.dim_9);
        }
    }

    /**
     * Margins are applied only with a context and a non-empty data list, using the first item for
     * styles and logging.
     */
    private void handleMarginParams(BaseLayoutHelper componentAdapter, Map map) {
        if (this.context != null) {
            List list = (List) map.get("data");
            if (list != null && !list.isEmpty()) {
                handleIntelligenceUiMarginParams(componentAdapter, map, (ComponentItem) list.get(0));
            }
        }
    }

    /**
     * Reads the margin keys and margin caches but writes padding. Unlike the margin handler it
     * does not check context. Its bottom default checks only the component bottom-margin dimen,
     * yet it shares mStyleMarginBottom with the margin handler.
     */
    private void handlePaddingParams(BaseLayoutHelper componentAdapter, Map map) {
        int paddingTop;
        int paddingBottom;
        List list = (List) map.get("data");
        if (list != null && !list.isEmpty()) {
            ComponentItem componentItem = (ComponentItem) list.get(0);
            int type = componentItem.getType();
            int marginLeftResId = getResourceId(this.context, map, "marginLeft");
            if (marginLeftResId != 0) {
                componentAdapter.paddingLeft = this.context.getResources().getDimensionPixelSize(marginLeftResId);
                if (DebugConfig.isLogEnabled()) {
                    Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginLeft:" + this.context.getResources().getDimensionPixelSize(marginLeftResId));
                }
            } else {
                if (this.mStyleMarginLeft == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    int attrIndex = R.styleable.YKVLayout_layout_margin_left;
                    if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_margin_left) {
                        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                        this.mStyleMarginLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_left");
                    } else {
                        this.mStyleMarginLeft = styledAttributes.getDimensionPixelSize(attrIndex, 0);
                    }
                    styledAttributes.recycle();
                }
                if (DebugConfig.isLogEnabled()) {
                    Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginLeft:" + this.mStyleMarginLeft);
                }
                componentAdapter.paddingLeft = this.mStyleMarginLeft;
            }
            int marginRightResId = getResourceId(this.context, map, "marginRight");
            if (marginRightResId != 0) {
                componentAdapter.paddingRight = this.context.getResources().getDimensionPixelSize(marginRightResId);
                if (DebugConfig.isLogEnabled()) {
                    Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginRight:" + this.context.getResources().getDimensionPixelSize(marginRightResId));
                }
            } else {
                if (this.mStyleMarginRight == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    int attrIndex = R.styleable.YKVLayout_layout_margin_right;
                    if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_margin_right) {
                        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                        this.mStyleMarginRight = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_margin_right");
                    } else {
                        this.mStyleMarginRight = styledAttributes.getDimensionPixelSize(attrIndex, 0);
                    }
                    styledAttributes.recycle();
                }
                if (DebugConfig.isLogEnabled()) {
                    Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginRight:" + this.mStyleMarginRight);
                }
                componentAdapter.paddingRight = this.mStyleMarginRight;
            }
            int marginTopResId = getResourceId(this.context, map, "marginTop");
            if (marginTopResId != 0) {
                // As with margins, a matching style value replaces the explicit dimen's pixel size
                // for top and bottom.
                Pair<Boolean, Integer> serverPadding = shouldHandleServerData(componentItem, map, "marginTop");
                if (serverPadding.first.booleanValue()) {
                    paddingTop = serverPadding.second.intValue();
                } else {
                    paddingTop = this.context.getResources().getDimensionPixelSize(marginTopResId);
                }
                if (DebugConfig.isLogEnabled()) {
                    Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginTop:" + paddingTop);
                }
                componentAdapter.paddingTop = paddingTop;
            } else {
                if (this.mStyleMarginTop == -1) {
                    TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                    this.mStyleMarginTop = styledAttributes.getDimensionPixelSize(R.styleable.YKVLayout_layout_margin_top, 0);
                    styledAttributes.recycle();
                }
                if (DebugConfig.isLogEnabled()) {
                    Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginTop:" + this.mStyleMarginTop);
                }
                componentAdapter.paddingTop = this.mStyleMarginTop;
            }
            int marginBottomResId = getResourceId(this.context, map, "marginBottom");
            if (marginBottomResId != 0) {
                Pair<Boolean, Integer> serverPadding = shouldHandleServerData(componentItem, map, "marginBottom");
                if (serverPadding.first.booleanValue()) {
                    paddingBottom = serverPadding.second.intValue();
                } else {
                    paddingBottom = this.context.getResources().getDimensionPixelSize(marginBottomResId);
                }
                if (DebugConfig.isLogEnabled()) {
                    Logger2.d("AdapterCreator", "id!=0,type:" + type + " ,marginBottom:" + paddingBottom);
                }
                componentAdapter.paddingBottom = paddingBottom;
                // The early return keeps the cached bottom default below from replacing an
                // explicit bottom value.
                return;
            }
            // If the margin handler already filled mStyleMarginBottom, that value is reused here
            // without reading the theme.
            if (this.mStyleMarginBottom == -1) {
                TypedArray styledAttributes = getTargetTheme().obtainStyledAttributes(R.styleable.YKVLayout);
                int attrIndex = R.styleable.YKVLayout_layout_margin_bottom;
                if (styledAttributes.getResourceId(attrIndex, 0) == R.dimen.youku_comp_margin_bottom) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    this.mStyleMarginBottom = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_comp_margin_bottom");
                } else {
                    this.mStyleMarginBottom = styledAttributes.getDimensionPixelSize(attrIndex, 0);
                }
                styledAttributes.recycle();
            }
            if (DebugConfig.isLogEnabled()) {
                Logger2.d("AdapterCreator", "id==0,type:" + type + " ,marginBottom:" + this.mStyleMarginBottom);
            }
            componentAdapter.paddingBottom = this.mStyleMarginBottom;
        }
    }

    private Node parseNode(JSONObject nodeJson) {
        // Builds a Node from raw JSON through DebugModule.buildNode, with null as the first
        // argument.
        return DebugModule.buildNode(null, nodeJson);
    }

    /**
     * Returns the first item's layout "columnNum" when positive, otherwise the given span. For
     * example, span 2 with columnNum 3 gives 3, and columnNum 0 or absent gives 2. Any null along
     * the first item's component, property or layout keeps the span.
     */
    private int updateSpanByData(List<ComponentItem> list, int span) {
        ModuleComponent component;
        if (!(list == null || list.size() <= 0 || list.get(0) == null || list.get(0).getComponent() == null || (component = list.get(0).getComponent()) == null || component.getProperty() == null || component.getProperty().getLayout() == null)) {
            int columnNum = component.getProperty().getLayout().getIntValue("columnNum");
            if (columnNum > 0) {
                return columnNum;
            }
        }
        return span;
    }

    @Override
    public VBaseAdapter create(ModuleCreateInfo<Map<String, Object>> moduleCreateInfo) {
        // The params-driven path is tried first; the config file is used only when it returns
        // null.
        VBaseAdapter createAdapter = createAdapter(moduleCreateInfo);
        return createAdapter == null ? createAdapterFromConfigFile(moduleCreateInfo) : createAdapter;
    }

    /**
     * Returns 0 when the key is absent. Otherwise the map value, cast to String, is resolved as a
     * "dimen" resource name, so every spacing key in the map holds a dimen name, not a number.
     */
    public int getResourceId(Context context, Map map, String key) {
        if (map.containsKey(key)) {
            return LayoutMapRegistry.getResourceIdByName(context, (String) map.get(key), "dimen");
        }
        return 0;
    }

    /**
     * Prefers the extra theme of a fragment that is a RequestBuilderOwner, falling back to the
     * context theme when that extra theme is null or the fragment is of another type.
     */
    public Resources.Theme getTargetTheme() {
        Resources.Theme theme = this.context.getTheme();
        if (this.pageContext.getFragment() instanceof RequestBuilderOwner) {
            Resources.Theme extraTheme = ((RequestBuilderOwner) this.pageContext.getFragment()).getExtraTheme();
            if (extraTheme != null) {
                return extraTheme;
            }
            return theme;
        }
        return theme;
    }

    /**
     * Returns (true, pixels) when a "marginTop" or "marginBottom" key names one of three
     * style-backed dimens that the item's style defines. Other keys, absent keys and non-matching
     * names return (false, -1).
     */
    public Pair<Boolean, Integer> shouldHandleServerData(ComponentItem componentItem, Map map, String key) {
        boolean handled = true;
        int value;
        if (map.containsKey(key)) {
            String dimenName = (String) map.get(key);
            if (key.equals("marginTop") || key.equals("marginBottom")) {
                if (dimenName.equals("youku_module_margin_top") && StyleCache.hasStyleValue(componentItem, "youku_module_margin_top")) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    value = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_module_margin_top");
                } else if (dimenName.equals("youku_comp_margin_bottom") && StyleCache.hasStyleValue(componentItem, "youku_comp_margin_bottom")) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    value = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_comp_margin_bottom");
                } else if (dimenName.equals("youku_module_margin_bottom") && StyleCache.hasStyleValue(componentItem, "youku_module_margin_bottom")) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    value = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_module_margin_bottom");
                } else if (DeviceUtils.isTablet() && dimenName.equals("youku_module_margin_bottom")) {
                    int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
                    value = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "youku_module_margin_bottom");
                } else {
                    handled = false;
                    value = -1;
                }
            } else {
                handled = false;
                value = -1;
            }
        } else {
            handled = false;
            value = -1;
        }
        return new Pair<>(handled, value);
    }
}
