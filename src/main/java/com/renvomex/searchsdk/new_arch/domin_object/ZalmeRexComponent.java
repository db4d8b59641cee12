/*
 * Drives a paged search result list that can show one or two columns and can be narrowed by
 * filters, quick-look values and sticky tabs. Filter clicks, quick-look updates and tab switches
 * change filterMap or quickLookParams, reset or reposition the loader, and start a new load.
 * createRequest then merges those maps into the parameters built by the page container and keeps
 * the request for request() to send. createAdapter sets up the layout, and event handlers for
 * column switches and configuration changes adjust it later, always through the adapter's
 * SearchLayoutHelper. The component registers on the page event bus in its constructor and
 * unregisters when the fragment is destroyed.
 */
package com.renvomex.searchsdk.new_arch.domin_object;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import app.fold.util.DisplayUtils;
import app.search.core.component.column.TwoColComponent;
import app.core.config.AppConfig;
import app.core.arch.item.ComponentItem;
import app.base.arch.layout.SearchBaseLayoutHelper;
import app.arch.layout.SearchLayoutHelper;
import cms.callback.ResponseListener;

import app.chat.page.SearchPageContainer;
import app.chat.page.SearchPageContainer2;
import app.chat.page.SearchResultPageContainer;
import app.chat.page.SupplySearchComponent;
import app.common.helpers.MiscUtils;
import app.dimen.ResCacheUtil;
import app.dimen.SizeTokens;
import app.home.util.HomeUtils;
import app.log3.Logger2;
import app.page.callback.PageLoader;
import app.pip.state.ResponsiveLayout;
import app.common.log.LogConfig;
import search.request2.MultiRequestBuilder;
import search.request2.PreloadRequestBuilder;
import search.request2.SrpRequestBuilder;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.activities.LightSearchResultActivity;
import com.renvomex.searchsdk.new_arch.activities.NewArchSecondaryActivity;
import com.renvomex.searchsdk.new_arch.dto.QuickLookTabItemDTO;
import com.renvomex.searchsdk.new_arch.loader.ZalmeRexComponentLoader;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZalmeRexComponent extends SupplySearchComponent implements TwoColComponent {
    /**
     * Maps filter type to value from filter clicks. A later value for the same type overwrites the
     * earlier one, and every entry is added to each request.
     */
    private JSONObject filterMap = new JSONObject();
    /**
     * Per tab position, a snapshot of the items and the loader page. It is saved when a tab is
     * left and restored when that tab is chosen again.
     */
    private Map<Integer, ArrayList<ComponentItem>> storedData = new HashMap<Integer, ArrayList<ComponentItem>>();
    private Map<Integer, Integer> storedPageIndex = new HashMap<Integer, Integer>();
    /**
     * Position of the tab whose data is currently shown. It is the cache key used when the next
     * tab is selected.
     */
    private int lastSelectedPosition = 0;
    /**
     * Values from quick-look updates and tab selections. They are merged into the request
     * parameters and also into the built request's data params.
     */
    private Map<String, String> quickLookParams = new HashMap<>();
    public ZalmeRexComponentLoader mComponentLoader;
    private static final String TAG = "ZalmeRexComponent";
    private static final boolean OPEN_LOG = false;
    private IRequest iRequest;
    private boolean isTwoCol = false;
    /**
     * Page number the page loader had when this component's loader first asked for page 2. It
     * offsets the later page numbers.
     */
    private int mZalmeRexComponentFistShownPageIndex = 0;
    /**
     * Set by generalFilterChanged. Once true, the page loader's page simply follows this
     * component's loader page.
     */
    private boolean isFilterClick = false;

    public ZalmeRexComponent(IContext pageContext, Node componentValue) {
        super(pageContext, componentValue);
        // Runs first, so mComponentLoader and the request builder exist before the rest of the
        // constructor or any event handler uses them.
        initLoader();
        JSONObject componentJSONObject = componentValue.getRawJson();

        //解析值参数
        if (DisplayUtils.isFoldScreen(getPageContext().getActivity())) {
            isTwoCol = true;
        } else if (componentJSONObject != null && componentJSONObject.containsKey("isTwoCol")) {
            isTwoCol = componentJSONObject.getBooleanValue("isTwoCol");
        }

        // The check prevents registering this instance on the bus twice.
        if (!getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().register(this);
        }

        //发送粘性事件来更新透出排序控件
        HashMap mHashMap = new HashMap();
        mHashMap.put("isTwoCol", isTwoCol);
        Event mEvent = new Event("EVENT_UPDATE_STAGGERED_BUTTON_STATUS");
        mEvent.data = mHashMap;
        // Posted sticky, so subscribers that register after this point still receive the current
        // column mode.
        getPageContext().getEventBus().postSticky(mEvent);
    }

    @Override
    public boolean isTwoCol() {
        return isTwoCol;
    }

    private void setLayoutHelperBackground(SearchLayoutHelper searchLayoutHelper) {
        // Each time the layout view is bound, it is painted with the primary background colour.
        searchLayoutHelper.bindListener = new BaseLayoutHelper.LayoutViewBindListener() {
            @Override
            public void onBind(View view, BaseLayoutHelper baseLayoutHelper) {
                view.setBackgroundColor(view.getResources().getColor(R.color.ykn_primary_background));
            }
        };
    }


    /**
     * 解析过滤关键字参数
     */
    private void updateFilterMap(BasicItemValue basicItemValue) {
        // Only items whose data carries a filterType are recorded. An empty or missing value is
        // stored as an empty string, so a filterType of "area" with no value maps "area" to "".
        if (basicItemValue != null && basicItemValue.getData() != null && basicItemValue.getData().getString("filterType") != null) {
            String filterValue;

            if (!TextUtils.isEmpty(basicItemValue.getData().getString("value"))) {
                filterValue = basicItemValue.getData().getString("value");
            } else {
                filterValue = "";
            }

            filterMap.put(basicItemValue.getData().getString("filterType"), filterValue);
        }
    }

    @Subscribe(eventType = "click_filter", threadMode = ThreadMode.MAIN)
    public void clickFilter(Event event) {
        if (LogConfig.enabled) {
            String message = "clickFilter: " + event;
            boolean enabled = LogConfig.enabled;
        }
        // Payloads that are not a list are ignored entirely, and no reload happens.
        if (event != null && event.data != null && event.data instanceof ArrayList) {
            ArrayList<BasicItemValue> filterItems = (ArrayList<BasicItemValue>) event.data;


            for (int i = 0; i < filterItems.size(); i++) {
                updateFilterMap(filterItems.get(i));
            }

            // The items are cleared on the DOM thread, and the adapter refresh is then posted to
            // the UI thread. Errors are logged, not rethrown.
            getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        clearItems();
                        getPageContext().runOnUIThreadLocked(new Runnable() {
                            @Override
                            public void run() {
                                getAdapter().notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        Logger2.logError(e.getMessage());
                    }
                }
            });

            //筛选分类值重置组件页码
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Restarts the component load for the new filters with index 1 and cache false, as the
            // comment above says. The loading indicator shown afterwards is best effort, and its
            // errors are swallowed.
            MiscUtils.putIntAndBoolean(1, params, "index", false, "cache");
            params.put("requestStrategy", 2L);
            mComponentLoader.load(params);

            try {
                getContainer().getPageLoader().getLoadingViewManager().onLoading();
            } catch (Throwable e) {
                if (Logger2.debugEnabled)
                    e.printStackTrace();
            }
        }
    }


    /**
     * Returns the base adapter with its layout adjusted. On the secondary activity it installs a
     * new single-column helper with dimension-based margins and gaps. Elsewhere it tunes an
     * existing SearchLayoutHelper for the column mode, the right-container gutter, the render
     * count, the background and span sizes. Any exception is logged and the adapter is still
     * returned.
     */
    @Override
    public VBaseAdapter createAdapter() {
        VBaseAdapter vBaseAdapter = super.createAdapter();
        if (vBaseAdapter == null) {
            return vBaseAdapter;
        }
        try {
            if (getPageContext() != null && getPageContext().getActivity() instanceof NewArchSecondaryActivity) {

                //new and create layoutHelper
                SearchBaseLayoutHelper searchBaseLayoutHelper = new SearchBaseLayoutHelper(1, 0) {
                    @Override
                    public void onInit(Context context) {

                    }
                };

                vBaseAdapter.setLayoutHelper(searchBaseLayoutHelper);
                searchBaseLayoutHelper.setColumns(1);
                int left = getPageContext().getActivity().getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
                int columnGap = getPageContext().getActivity().getResources().getDimensionPixelSize(R.dimen.dim_3);
                int right = getPageContext().getActivity().getResources().getDimensionPixelSize(R.dimen.youku_margin_right);
                int rowGap = getPageContext().getActivity().getResources().getDimensionPixelSize(R.dimen.dim_7);
                searchBaseLayoutHelper.marginLeft = left;
                searchBaseLayoutHelper.marginRight = right;
                searchBaseLayoutHelper.horizontalGap = columnGap;
                searchBaseLayoutHelper.verticalGap = rowGap;
                int verticalGap = getPageContext().getActivity().getResources().getDimensionPixelSize(R.dimen.youku_comp_margin_bottom);
                searchBaseLayoutHelper.marginTop = verticalGap;
                searchBaseLayoutHelper.marginBottom = verticalGap;
            } else {
                // An invalid page returns the adapter without any layout changes.
                LayoutHelper layoutHelper = vBaseAdapter.getLayoutHelper();
                //判断页面是否有效
                if (getPageContext() == null || getPageContext().getActivity() == null) {
                    return vBaseAdapter;
                }

                if (layoutHelper instanceof SearchLayoutHelper) {
                    final SearchLayoutHelper searchLayoutHelper = (SearchLayoutHelper) layoutHelper;
                    Activity activity = getPageContext().getActivity();
                    // columnCount is set before updateLayout, so the layout is computed for the
                    // current column mode.
                    searchLayoutHelper.columnCount = isTwoCol() ? 2 : 1;
                    searchLayoutHelper.updateLayout(activity);
                    // With the right container shown, the gutter comes from scaling 2 or 1 against
                    // the cached left width. Otherwise it is 0. The layout is recomputed in both
                    // cases.
                    if (SearchUtils.isRightContainerShown(getPageContext())) {
                        float gutter = ResponsiveLayout.scaleWithDefaultContext(isTwoCol() ? 2F : 1F, ResCacheUtil.getInstance().leftWidth);
                        Activity gutterActivity = getPageContext().getActivity();
                        searchLayoutHelper.gutter = (int) gutter;
                        searchLayoutHelper.updateLayout(gutterActivity);
                    } else {
                        Activity gutterActivity = getPageContext().getActivity();
                        searchLayoutHelper.gutter = 0;
                        searchLayoutHelper.updateLayout(gutterActivity);
                    }
                    // Runs after updateLayout, because the row trimming in setRandCount uses the
                    // updated spanCount.
                    setRandCount(vBaseAdapter);
                    setLayoutHelperBackground(searchLayoutHelper);

                    if (isTwoCol()) {
                        searchLayoutHelper.setGridBottomMargin(SizeTokens.getIntToken(HomeUtils.application, "youku_comp_margin_bottom"));
                        searchLayoutHelper.setColumnSpacing(SizeTokens.getIntToken(HomeUtils.application, "youku_column_spacing"));
                    } else {
                        searchLayoutHelper.setBottomMargin(SizeTokens.getIntToken(HomeUtils.application, "youku_comp_margin_bottom"));
                    }

                    SearchLayoutHelper.SpanSizeLookup spanSpaceLookup = new SearchLayoutHelper.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // position counts across the whole list, so subtracting the
                            // component's start offset gives the index into getItems(). The card's
                            // layout type is then capped at spanCount, so type 2 with spanCount 1
                            // spans 1 column.
                            int actualPosition = position - offset; //获取组件开始位置
                            int layoutType = SearchUtils.getCardLayoutType((ComponentItem) getItems().get(actualPosition));
                            int spanCount = searchLayoutHelper.spanCount;
                            return layoutType > spanCount ? spanCount : layoutType;
                        }
                    };

                    // The replacement lookup keeps the old one's offset, so positions still map
                    // onto this component's items.
                    spanSpaceLookup.offset = searchLayoutHelper.spanSizeLookup.offset;
                    searchLayoutHelper.spanSizeLookup = spanSpaceLookup;
                }
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, e);
        }

        return vBaseAdapter;
    }
    /**
     * Keeps the page loader's page number in step with this component's own paging before building
     * the parameters.
     */
    @Override
    public IRequest createRequest(Map params) {
        PageLoader pageLoader = getPageContext().getPageContainer().getPageLoader();

        if (!isFilterClick) {
            // Example: the loader asks for page 2 while the page loader is on page 5, so 5 is
            // recorded and the page becomes 2+5-2 = 5. Loader page 3 then gives 6.
            if (mComponentLoader.getLoadingPage() == 2) {//记录第一次轮询的页码
                mZalmeRexComponentFistShownPageIndex = pageLoader.getLoadingPage();
            }
            pageLoader.setLoadingPage(mComponentLoader.getLoadingPage() + mZalmeRexComponentFistShownPageIndex - 2);
        } else {
            pageLoader.setLoadingPage(mComponentLoader.getLoadingPage());
        }

        Map<String, Object> requestParams = generateSearchParams(params);
        // With no matching container the parameters stay null and this merge is skipped. When keys
        // overlap, filterMap overrides quickLookParams because it is merged second.
        // double_feed_page always carries the loader's page.
        if (requestParams != null) {
            requestParams.putAll(quickLookParams);
            requestParams.putAll(filterMap);
            requestParams.put("double_feed_page", mComponentLoader.getLoadingPage());
        }
        // The request is kept in iRequest, and request() sends it later.
        iRequest = super.createRequest(requestParams);
        if (iRequest.getDataParams() != null) {
            // The quick-look values are copied into the built request's data params as well.
            iRequest.getDataParams().putAll(quickLookParams);
        }
        return iRequest;
    }

    @Subscribe(eventType = "EVENT_UPDATE_DOUBLE_FEED_COMPONENT", threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(Event event) {
        Object data = event.data;
        // A null payload is ignored. Any other payload is treated as a string map.
        if (null != data) {
            generalFilterChanged((Map<String, String>) data);
        }
    }

    public void generalFilterChanged(Map<String, String> params) {
        // Merges the new quick-look values, resets the loader, shows the loading state and loads
        // again from the reset state. isFilterClick switches createRequest to using the loader
        // page directly.
        quickLookParams.putAll(params);
        mComponentLoader.reset();
        MiscUtils.postEvent("EVENT_NEW_ARCH_SEARCH_RESULT_SHOW_LOADING", mPageContext.getEventBus());
        isFilterClick = true;
        mComponentLoader.loadNextPage();
    }

    public void initLoader() {
        // The request builder depends on the hosting activity: one for the light result activity,
        // one for the secondary activity and one for any other.
        mComponentLoader = new ZalmeRexComponentLoader(this);
        if (getPageContext() != null && getPageContext().getActivity() instanceof LightSearchResultActivity) {
            setRequestBuilder(SrpRequestBuilder.SingletonHolder.instance);
        } else if (getPageContext() != null && getPageContext().getActivity() instanceof NewArchSecondaryActivity) {
            setRequestBuilder(PreloadRequestBuilder.Holder.instance);
        } else {
            setRequestBuilder(MultiRequestBuilder.Holder.instance);
        }
        if (mNode != null) {
            JSONObject componentJSONObject = mNode.getData();
            // When the node has an extendParams string, it is parsed as JSON into a map and added
            // to the loader's extra parameters.
            if (componentJSONObject != null && componentJSONObject.containsKey("extendParams")) {
                String extendParams = componentJSONObject.getString("extendParams");
                Map<String, Object> extendParamMap = JSON.parseObject(extendParams, new TypeReference<Map<String, Object>>() {
                });
                mComponentLoader.appendExtendParams(extendParamMap);
            }
        }

    }

    public Map<String, Object> generateSearchParams(Map requestParams) {
        // Delegates to whichever container type hosts the page, and the result-page container also
        // adds its extraParams. Returns null when the container matches none of the three.
        Map<String, Object> params = null;
        if (getPageContext() != null && getPageContext().getPageContainer() != null && getPageContext().getPageContainer() instanceof SearchResultPageContainer) {
            SearchResultPageContainer searchResultPageContainer = (SearchResultPageContainer) getPageContext().getPageContainer();
            params = searchResultPageContainer.buildSearchParams(requestParams, false, searchResultPageContainer.getPageLoader());
            params.putAll(searchResultPageContainer.extraParams);
        } else if (getPageContext() != null && getPageContext().getPageContainer() != null && getPageContext().getPageContainer() instanceof SearchPageContainer2) {
            params = ((SearchPageContainer2) getPageContext().getPageContainer()).generateSearchParams(requestParams, false, mComponentLoader.getLoadingPage());
        } else if (getPageContext() != null && getPageContext().getPageContainer() instanceof SearchPageContainer) {
            params = ((SearchPageContainer) getPageContext().getPageContainer()).buildSearchParams(requestParams, false, mComponentLoader.getLoadingPage());
        }
        return params;
    }

    @Override
    public boolean loadMore() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, MiscUtils.newStringBuilder("loadMore hasNext(): ").append(hasNext()).toString());
        }
        // Returns false without loading only when the property data holds disableLoadMore as true.
        // Otherwise it asks the loader for the next page with its page check and reports true.
        if (mProperty != null && mProperty.data != null && mProperty.data.containsKey("disableLoadMore")) {
            Boolean disableLoadMore = mProperty.data.getBoolean("disableLoadMore");
            if (disableLoadMore != null && disableLoadMore) {
                return false;
            }
        }


        mComponentLoader.loadNextPageWithPageCheck();

        return true;
    }

    @Override
    public void request(IRequest request, ResponseListener responseListener) {
        // With a page container present, it sends iRequest, the request stored by the latest
        // createRequest, so createRequest must run before this.
        if (getPageContext() != null && getPageContext().getPageContainer() != null) {
            getPageContext().getPageContainer().request(iRequest, responseListener);
        } else {
            super.request(request, responseListener);
        }
    }

    /**
     * 组件的Adapter对象渲染数量，解决分列布局遗留且 adapter 没有进行调整, 造成blank view 问题
     */
    public void setRandCount(VBaseAdapter adapter) {
        // Acts only when forceNoBlank is true, and then trims the render count to whole rows. For
        // example, 7 items with spanCount 2 render 6, so no row is left partly filled.
        LayoutHelper layoutHelper = adapter.getLayoutHelper();
        //判断页面是否有效
        if (getPageContext() == null || getPageContext().getActivity() == null) {
            return;
        }
        if (layoutHelper instanceof SearchLayoutHelper) {
            SearchLayoutHelper searchLayoutHelper = (SearchLayoutHelper) layoutHelper;
            if (mProperty != null && mProperty.data != null && mProperty.data.containsKey("forceNoBlank")) {
                Boolean forceNoBlank = mProperty.data.getBoolean("forceNoBlank");
                if (forceNoBlank != null && forceNoBlank) {
                    int count = getItems().size();
                    adapter.setRenderCount(count - count % searchLayoutHelper.spanCount);
                }
            }

        }
    }

    public String getMsCode() {
        // Returns one of two fixed codes, depending on whether AppConfig.env equals 2.
        return AppConfig.env == 2 ? "2019040300" : "2019061000";
    }

    public IRequest getRequest() {
        return iRequest;
    }

    /**
     * 切换tag时缓存当前数据, 有缓存则恢复, 否则重置并重新获取数据
     */
    public void stickTabSelected(QuickLookTabItemDTO stickTabDTO, int position, String componentId) {
        // Records the tab value under componentId for later requests. It then saves the current
        // items and loader page under lastSelectedPosition, restores the chosen position's cache
        // if it has items and a page, and otherwise resets and loads. Example: leaving tab 0 on
        // page 3 for a tab not visited before caches tab 0 and loads the new tab from scratch.
        // Going back to tab 0 restores its items and page 3.
        quickLookParams.put(componentId, stickTabDTO.value);
        // A copy is taken, so clearing or refilling mItems later does not change the cached
        // snapshot.
        ArrayList<ComponentItem> currentItems = new ArrayList<ComponentItem>() {{
            addAll(getItems());
        }};
        storedData.put(lastSelectedPosition, currentItems);
        storedPageIndex.put(lastSelectedPosition, mComponentLoader.getLoadingPage());

        ArrayList<ComponentItem> historyItems = storedData.get(position);
        Integer pageIndex = storedPageIndex.get(position);
        if (historyItems == null || historyItems.size() <= 0 || pageIndex == null) {
            mComponentLoader.reset();
            MiscUtils.postEvent("EVENT_NEW_ARCH_SEARCH_RESULT_SHOW_LOADING", mPageContext.getEventBus());
            mComponentLoader.loadNextPage();
        } else {
            // Restoring puts back both the saved page and the items, and sets the adapter's count
            // to the restored size before the refresh is posted to the UI thread.
            mComponentLoader.setLoadingPage(pageIndex);
            mItems.clear();
            mItems.addAll(historyItems);
            getAdapter().setItemCount(historyItems.size());
            try {
                getPageContext().runOnUIThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        getAdapter().notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                Logger2.logError(e.getMessage());
            }
        }
        // Updated last, after the outgoing tab was saved under the old position.
        lastSelectedPosition = position;
    }


    @Subscribe(eventType = "EVENT_SINGLE_OR_DOUBLE_SWITCH", threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // The event data must be a map. isTwoCol changes, and the layout is resynced, only when
        // its value is a Boolean.
        Map<String, Object> map = (Map<String, Object>) event.data;
        Object isTwoColObject = map.get("isTwoCol");

        if (isTwoColObject instanceof Boolean) {
            isTwoCol = (Boolean) isTwoColObject;
            syncStaggeredNum(isTwoCol);
        }
    }

    /**
     * Sticky, so a configuration change posted before registration is still delivered. It
     * recomputes the gutter the same way createAdapter does and trims the render count again, but
     * leaves the column count unchanged.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_configuration_changed", sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(Event event) {
        VBaseAdapter vBaseAdapter = getAdapter();
        if (vBaseAdapter == null) {
            return;
        }
        LayoutHelper layoutHelper = vBaseAdapter.getLayoutHelper();
        if (getPageContext() == null || getPageContext().getActivity() == null) {
            return;
        }
        if (layoutHelper instanceof SearchLayoutHelper) {
            final SearchLayoutHelper searchLayoutHelper = (SearchLayoutHelper) layoutHelper;
            if (SearchUtils.isRightContainerShown(getPageContext())) {
                float gutter = ResponsiveLayout.scaleWithDefaultContext(isTwoCol ? 2F : 1F, ResCacheUtil.getInstance().leftWidth);
                Activity activity = getPageContext().getActivity();
                searchLayoutHelper.gutter = (int) gutter;
                searchLayoutHelper.updateLayout(activity);
            } else {
                Activity activity = getPageContext().getActivity();
                searchLayoutHelper.gutter = 0;
                searchLayoutHelper.updateLayout(activity);
            }
            setRandCount(vBaseAdapter);
        }
    }

    /**
     * 根据单双列动态调整信息流卡片列数
     */
    public void syncStaggeredNum(boolean isUpdate) {
        // The target is 2 or 1 columns, scaled for the activity, and when the right container is
        // shown the scaled gutter value replaces it. One column gets a plain bottom margin, while
        // more columns get a grid margin and column spacing.
        try {
            VBaseAdapter vBaseAdapter = getAdapter();
            LayoutHelper layoutHelper = vBaseAdapter.getLayoutHelper();
            if (layoutHelper instanceof SearchLayoutHelper) {
                SearchLayoutHelper searchLayoutHelper = (SearchLayoutHelper) layoutHelper;
                int columns = isUpdate ? 2 : 1;
                columns = ResponsiveLayout.scaleInt(getPageContext().getActivity(), columns);
                if (SearchUtils.isRightContainerShown(getPageContext())) {//右侧容器出现时
                    float gutter = ResponsiveLayout.scaleWithDefaultContext(isUpdate ? 2 : 1, ResCacheUtil.getInstance().leftWidth);
                    columns = (int) gutter;
                }
                if (1 == columns) {
                    searchLayoutHelper.setBottomMargin(SizeTokens.getIntToken(HomeUtils.application, "youku_comp_margin_bottom"));
                } else {
                    searchLayoutHelper.setGridBottomMargin(SizeTokens.getIntToken(HomeUtils.application, "youku_comp_margin_bottom"));
                    searchLayoutHelper.setColumnSpacing(SizeTokens.getIntToken(HomeUtils.application, "youku_column_spacing"));
                }

                // Only a change from the current spanCount recomputes the layout, posts
                // EVENT_STAGGERED_DATA_CHANGE with lane 1 and refreshes the adapter.
                if (searchLayoutHelper.spanCount != columns) {
                    Activity activity = getPageContext().getActivity();
                    // columnCount keeps the unscaled 1 or 2, while spanCount gets the scaled
                    // value.
                    searchLayoutHelper.columnCount = isUpdate ? 2 : 1;
                    searchLayoutHelper.updateLayout(activity);
                    searchLayoutHelper.setSpanCount(columns);
                    Event event = new Event("EVENT_STAGGERED_DATA_CHANGE");
                    Map<String, Object> data = new HashMap<>();
                    data.put("lane", "1");
                    event.data = data;
                    getPageContext().getEventBus().post(event);
                    getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            Logger2.logErrorWithTag(TAG, e);
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        // Unregistering stops further event delivery to this component. Any error is swallowed and
        // is printed only when debug logging is on.
        try {
            getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            if (Logger2.debugEnabled)
                e.printStackTrace();
        }
    }
}
