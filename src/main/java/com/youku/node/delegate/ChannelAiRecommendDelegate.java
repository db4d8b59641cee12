/*
 * Decides on the client whether to ask the server for an AI recommendation module to insert into a
 * channel page's feed. setDelegatedContainer stores the fragment, registers this object on the
 * page and base event buses and marks NRU pages by the fragment's simple class name; the destroy
 * event unregisters both. A back-to-front event, or the fragment turning visible on a non-NRU
 * page, calls requestAiRecommend, which checks a config flag and a frequency limit and then
 * queries an on-device algorithm. Its result drives requestRecommend, which finds the clicked item
 * among visible rows, decides whether insertion is allowed and sends an AiRecommendRequest handled
 * by AiRecommendCallback.
 */
package com.youku.node.delegate;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.algo.callback.AlgoCallback;
import app.lib.algo.callback.AlgoResult;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.lib.behavior.ai.proxy.AiProxyHolder;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.media.arch.io.RequestManager;
import app.lib.home.delegate.AiRecommendCallback;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import c.a.a.a.a.j.node.ItemNode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IRequest;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModelValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.DefaultViewHolder;
import com.youku.behaviorsdk.algocall.AlgoType;
import com.youku.behaviorsdk.algocall.subtype.AlgoSubType;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelAiRecommendDelegate implements IDelegate {

    /**
     * Static, so once set it blocks NRU recommendations for every instance for the rest of the
     * process; only markShownToday sets it.
     */
    public static boolean nruShown;
    public GenericFragment fragment;
    /**
     * Null until the first visibility event, so that first event only records the state and never
     * triggers a request.
     */
    public Boolean lastVisible;
    public boolean isNruPage = false;
    /**
     * Read from page config in requestAiRecommend; 0 lets no-click recommendations through
     * regardless of hasClickedItem.
     */
    public int nruFilterStrategy = 0;

    /**
     * Becomes true once any algorithm result carries a clicked item id and is never reset in this
     * class.
     */
    public boolean hasClickedItem = false;

    /**
     * Preferences file and key prefix for the non-NRU daily limit; a page's key is showDayKey
     * followed by its page name.
     */
    public String spName = "home_channel_ai_rec_sp";
    public String showDayKey = "show_day";
    public View clickedItemView;
    /**
     * Adapter position of the row found by findClickedItem, or -1 when nothing matched;
     * clickedItemView holds that row's view or null.
     */
    public int itemPosition;

    /**
     * NRU pages only set the in-memory flag; other pages store today's day of year (1 to 366)
     * under the page's key, which requestAiRecommend compares with the current day.
     */
    public static void markShownToday(ChannelAiRecommendDelegate insertReq, String pageName) {
        if (insertReq.isNruPage) {
            nruShown = true;
            return;
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        LoginHelper.putInt(insertReq.spName, insertReq.showDayKey + pageName, today);
        Log.e("ChannelAiDelegate", "写入频控 today = " + today + " . pageName = " + pageName);
    }

    /**
     * 在当前可见元素中查找上次点击的元素
     * @param midLimit 是否限制只能选中中间以上
     */
    public final ComponentItem findClickedItem(String itemId, boolean midLimit) {
        // Results are reset first so a failed search never leaves an earlier match in place.
        itemPosition = -1;
        ComponentItem clickedItem = null;
        clickedItemView = null;
        if (fragment != null && fragment.getRecyclerView() != null && fragment.getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            RecyclerView recyclerView = fragment.getRecyclerView();
            LinearLayoutManager linearlayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPos = linearlayoutManager.findFirstVisibleItemPosition();
            int firstCompletelyVisibleItemPosition = linearlayoutManager.findLastVisibleItemPosition();
            // At least one visible position is needed. With none, nothing is searched.
            if (lastVisibleItemPos >= 0 && firstCompletelyVisibleItemPosition >= lastVisibleItemPos) {
                // Scans from the first to the last visible adapter position, e.g. 3 through 7 in
                // order, and the first match wins.
                for (int i = lastVisibleItemPos; i <= firstCompletelyVisibleItemPosition; i++) {
                    View itemView = linearlayoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        boolean isInLimit = true;
                        if (midLimit) {
                            // 中间屏限制就要判断:item顶部位置不能超过页面的中间
                            int[] location = new int[2];
                            itemView.getLocationOnScreen(location);
                            // This is the row's top y on screen; with a 2000 px screen only tops
                            // above 1000 pass, and the first row failing the test stops the scan,
                            // so later rows are never checked.
                            int itemBottom = location[1];
                            isInLimit = itemBottom < (DeviceUtils.getScreenHeight() / 2);
                        }
                        if (!isInLimit) {
                            Log.e("ChannelAiDelegate", "超出半屏限制，循环查找终止 i = " + i);
                            break;
                        }
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                        if (viewHolder instanceof DefaultViewHolder) {
                            DefaultViewHolder defaultViewHolder = (DefaultViewHolder) viewHolder;
                            ComponentItem componentItem = (ComponentItem) defaultViewHolder.getData();
                            if (componentItem != null && componentItem.getComponent() != null
                                    && componentItem.getComponent().getAdapter() != null && componentItem.getModule() != null) {
                                // Components with an inner adapter are searched through their
                                // inner data list; otherwise the row's own item is compared. Ids
                                // are compared as strings, so id 42 matches "42".
                                if (componentItem.getComponent().getAdapter().getInnerAdapter() != null){
                                    List dateList = componentItem.getComponent().getAdapter().getInnerAdapter().getData();
                                    if (dateList != null && !dateList.isEmpty()) {
                                        for (int j = 0; j < dateList.size(); j++) {
                                            ComponentItem innerItem = (ComponentItem) dateList.get(j);
                                            if (innerItem != null && innerItem.getProperty() != null && TextUtils.equals(itemId, "" + ((Node) innerItem.getProperty()).id)) {
                                                clickedItem = innerItem;
                                                break;
                                            }
                                        }
                                    }
                                } else if (componentItem.getProperty() != null && TextUtils.equals(itemId, "" + ((Node) componentItem.getProperty()).id)) {
                                    clickedItem = componentItem;
                                }
                                // A match in any row ends the scan and records its position and
                                // view.
                                if (clickedItem != null) {
                                    itemPosition = i;
                                    clickedItemView = itemView;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            Log.e("ChannelAiDelegate", "用户上一次点击的item的title = " + (clickedItem != null && clickedItem.getProperty() instanceof BasicItemValue ? ((BasicItemValue) clickedItem.getProperty()).title : "未找到"));
        }
        return clickedItem;
    }

    @Subscribe(eventType = "home://back2front_event")
    public void onBack2Front(Event event) {
        // Returns unless data is a Map, and also when homeForceRefreshed is the string "true";
        // exceptions from the request are caught below.
        if (event == null || !(event.data instanceof Map)) {
            return;
        }
        if ("true".equals(((Map) event.data).get("homeForceRefreshed"))) {
            return;
        }
        try {
            Log.e("ChannelAiDelegate", "当前在精选,且未触发超时大刷，触发AI");
            requestAiRecommend();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听该事件去解注册监听器
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy")
    public void onFragmentDestroy(Event event) {
        // Mirrors both registrations in setDelegatedContainer so no events arrive after the
        // fragment is destroyed.
        fragment.getPageContext().getEventBus().unregister(this);
        fragment.getPageContext().getBaseContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", threadMode = ThreadMode.MAIN)
    public void onFragmentVisibleChanged(Event event) {
        if (isNruPage) {
            return;
        }
        boolean curVisible;
        if (event != null && event.message != null) {
            // "true" in any letter case means visible; any other text or a missing message means
            // hidden. Only a false-to-true change requests, e.g. events true, false, true request
            // once, on the third.
            curVisible = Boolean.parseBoolean(event.message);
        } else {
            curVisible = false;
        }
        if (lastVisible != null && curVisible && !lastVisible) {
            // 原来不可见，现在可见
            try {
                Log.e("ChannelAiDelegate", "当前在频道，onFragmentVisibleChanged, 触发AI");
                requestAiRecommend();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        lastVisible = curVisible;
    }

    @Override
    public void setDelegatedContainer(Object container) {
        // The container must be a GenericFragment or the cast throws; every later handler relies
        // on this field.
        fragment = (GenericFragment) container;
        fragment.getPageContext().getEventBus().register(this);
        fragment.getPageContext().getBaseContext().getEventBus().register(this);

        // 记录是否精选NRU页面, 用于逻辑的分支
        if ("HomeTabFragmentNewArch".equals(fragment.getClass().getSimpleName())) {
            isNruPage = true;
        }
    }

    public final void requestAiRecommend() {
        String crecValue = "";
        try {
            // If either read throws, crec may stay empty and the method returns below;
            // nruFilterStrategy keeps its previous value, 0 at start.
            crecValue = fragment.getPageContainer().getProperty().getConfig().getString("crec");
            nruFilterStrategy = fragment.getPageContainer().getProperty().getConfig().getIntValue("nruFilterStrategy");
        } catch (Exception e) {
            // 拿不到就算了，走默认
        }

        // Only the exact string "1" enables recommendations; null, empty or any other value
        // returns here.
        if (!"1".equals(crecValue)) {
            Log.e("ChannelAiDelegate", "服务端未在lv0-config结构中返回crec=1，不进行ai推荐");
            return;
        }

        Log.e("ChannelAiDelegate", "nruFilterStrategy = " + nruFilterStrategy);

        String pageName = AiProxyHolder.getPageName(fragment.getActivity());
        boolean canShownToday;
        if (isNruPage) {
            Log.e("ChannelAiDelegate", "精选NRU推荐本次进站已经展示过: " + nruShown);
            canShownToday = !nruShown;
        } else {
            // 精选
            int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // Default 0 never equals a day of year, so a page with no stored day can show; a
            // stored day equal to today blocks it.
            int lastShowDay = LoginHelper.getInt(spName, showDayKey + pageName, 0);
            Log.e("ChannelAiDelegate", "canShownToday ：today = " + today + " ,lastShowDay = " + lastShowDay + " . pageName = " + pageName);
            canShownToday = today != lastShowDay;
        }

        if (!canShownToday) {
            Log.e("ChannelAiDelegate", pageName + " 今日已触发了ai推荐");
            return;
        }
        HashMap<String, Object> exposeSeverReportParams = new HashMap<>();

        exposeSeverReportParams.put("pgin", isNruPage ? "home_nru_ai_recommend" : "home_dai_recommend_module");
        exposeSeverReportParams.put("eid", 66200);

        // Only the first response entry is read, and its ext_data "data" string is parsed as a
        // JSON object; a parse failure is logged and leaves res null, so nothing further happens.
        AiProxyHolder.callAlgo(new AlgoCallback() {
            @Override
            public void onResult(AlgoResult... response) {
                Log.e("ChannelAiDelegate", "onRes = " + response[0]);
                JSONObject res = null;
                try {
                    if (response[0].ext_data != null) {
                        res = JSON.parseObject(response[0].ext_data.get("data"));
                    }
                } catch (Throwable t) {
                    Log.e("ChannelAiDelegate", "parse res error = " + t.getMessage());
                    t.printStackTrace();
                }

                if (res != null) {
                    String clkItemId = res.getString("clkItem");
                    if (!TextUtils.isEmpty(clkItemId)) {
                        hasClickedItem = true;
                    }
                    boolean noItemClick = res.getBooleanValue("noItemClick");
                    int insertIdx = res.getIntValue("insertIdx");
                    boolean halfScreenLimit = res.getBooleanValue("halfScreenLimit");
                    boolean isFeedClk = res.getBooleanValue("isFeedClk");

                    Log.e("ChannelAiDelegate", "端智能解析完毕，clkItemId = " + clkItemId + ", insertIdx = " + insertIdx + " ,isFeedClk = "+ isFeedClk);
                    // 无点击推荐: 过滤策略为0, 或尚未命中过点击元素
                    boolean needNoItemClickRecommend = noItemClick && (nruFilterStrategy == 0 || !hasClickedItem);
                    if (TextUtils.isEmpty(clkItemId) && !needNoItemClickRecommend) {
                        Log.e("ChannelAiDelegate", "当次无需请求推荐，needNoItemClickRecommend = " + needNoItemClickRecommend + ", clkItemId = " + clkItemId);
                    } else {
                        try {
                            // Runs inside the algorithm callback; any throwable from finding the
                            // item or building the request is caught and logged.
                            requestRecommend(ChannelAiRecommendDelegate.this, clkItemId, insertIdx, pageName, halfScreenLimit, isFeedClk, noItemClick);
                        } catch (Throwable t) {
                            Log.e("ChannelAiDelegate", "requestRecommendIfNeed error = " + t.getMessage());
                            t.printStackTrace();
                        }
                    }
                }
            }
        }, pageName, AlgoType.PUSH, AlgoSubType.GET_RESULT, 0, null, exposeSeverReportParams);
    }

    public static void requestRecommend(ChannelAiRecommendDelegate delegate, String clkItemId, int insertIdx, String pageName, boolean halfScreenLimit, boolean isFeedClk, boolean noItemClick) {
        // halfScreenLimit restricts the search to rows whose top lies above mid-screen.
        ComponentItem clickedItem = delegate.findClickedItem(clkItemId, halfScreenLimit);

        // 点击元素所在模块低于插入位置, 或点击了 feed, 或是NRU页面时允许插入
        boolean canInsert = (clickedItem != null && clickedItem.getModule().getIndex() > insertIdx)
                || isFeedClk || delegate.isNruPage;

        // For no-click recommendations insertion also needs an unscrolled list: offset 0 passes,
        // any positive offset cancels.
        if (canInsert && noItemClick && delegate.fragment.getRecyclerView() != null) {
            int scrollOffset = delegate.fragment.getRecyclerView().computeVerticalScrollOffset();
            // 无点击推荐时, 列表已滚动则不进行推荐
            canInsert = scrollOffset <= 0;
            Log.e("ChannelAiDelegate", "命中了无点击推荐场景，当前列表偏移量 :" + scrollOffset + "，大于0则不会进行推荐");
        }

        if (canInsert) {
            Log.e("ChannelAiDelegate", "满足端智能推荐插入要求，开始请求服务端");
            // The page container property must be a BasicModelValue for this cast; its node key is
            // the base of the request's nodeKey.
            String nodeKeyBase = ((BasicModelValue) (delegate.fragment.getPageContainer().getProperty())).nodeKey;
            AiRecommendRequest aiReq = new AiRecommendRequest((ItemNode) clickedItem, nodeKeyBase, noItemClick);

            HashMap<String, Object> reqParams = new HashMap<>();
            Bundle bundle = new Bundle();
            // Any positive environment type selects the alternate business key; 0 or below uses
            // the standard one.
            String bizKey = DeviceUtils.getEnvType() > 0 ? RequestConstants.PLATO_BIZ_KEY_ALT : RequestConstants.PLATO_BIZ_KEY;
            bundle.putString("bizKey", bizKey);
            reqParams.put("params", bundle);
            aiReq.setRequestParams(reqParams);
            IRequest nodeReq = aiReq.build(new HashMap<>());

            // The callback gets every decision input, so it handles the reply with the same click,
            // page and limit context.
            RequestManager.getInstance().sendRequest(nodeReq, new AiRecommendCallback(delegate, aiReq, noItemClick, pageName, isFeedClk, clkItemId, halfScreenLimit));
        }
    }

    /**
     * Returns the first module, in page order, that has a component of any of the three listed
     * types, or null when none does.
     */
    public static IModule findRecommendModule(ChannelAiRecommendDelegate delegate) {
        List<IModule> modules = (List<IModule>) delegate.fragment.getPageContainer().getModules();
        for (IModule module : modules) {
            for (ModuleComponent component : (List<ModuleComponent>) module.getComponents()) {
                if (component.getType() == 14001 || component.getType() == 14300 || component.getType() == 14303) {
                    return module;
                }
            }
        }
        return null;
    }

    public static class AiRecommendRequest extends BasicRequestBuilder {
        public ItemNode clickedItem;
        public boolean nruFilter;
        public String nodeKeyBase;

        public AiRecommendRequest(ItemNode clickedItem, String nodeKeyBase, boolean nruFilter) {
            this.clickedItem = clickedItem;
            this.nodeKeyBase = nodeKeyBase;
            this.nruFilter = nruFilter;
        }

        @Override
        public String getApiName() {
            return YkKeyCenterConstant.getHomeReqApiName();
        }

        @Override
        public String getMsCode() {
            // Environment type 2 takes the daily codes; every other type takes the release codes.
            if (DeviceUtils.getEnvType() == 2) {
                return YkKeyCenterConstant.getHomeReqMsCodesDaily();
            }
            return YkKeyCenterConstant.getHomeReqMsCodesRelease();
        }

        @Override
        public void addExtraParams(JSONObject extraParams) {
            JSONObject extParams = new JSONObject();
            // With no clicked item, or no action on it, extParams is sent empty; triggerType is
            // "1" for a JUMP_TO_VIDEO action and "2" for any other.
            if (clickedItem != null && clickedItem.getProperty() instanceof BasicItemValue) {
                BasicItemValue property = (BasicItemValue) clickedItem.getProperty();
                Action action = property.action;
                if (action != null) {
                    extParams.put("triggerItem", action.value);
                    extParams.put("triggerType", ("JUMP_TO_VIDEO".equals(action.type)) ? "1" : "2");
                }
            }

            extraParams.put("extParams", extParams);
            // nruFilter receives the noItemClick flag from requestRecommend, so only no-click
            // requests carry crecScene.
            if (nruFilter) {
                extraParams.put("crecScene", "nruFilter");
            }
        }

        @Override
        public void addBizParams(JSONObject bizParamsJson) {
            // E.g. base "abc" yields "abc_CREC"; a null or empty base falls back to "TV_CREC".
            bizParamsJson.put("nodeKey", TextUtils.isEmpty(nodeKeyBase) ? "TV_CREC" : nodeKeyBase + "_CREC");
            bizParamsJson.put("reqSubNode", "1");
            bizParamsJson.put("showNodeList", "0");
        }
    }
}
