/*
 * Hosts a node page, either a channel or another node type, and picks a page presenter from the
 * node and its nav style. The presenter type chosen for each cache key is kept in a shared LRU
 * map, saved as JSON, so that setContentView can build a presenter ahead of time on a later visit,
 * before createPagePresenter runs. Page-view statistics go either to the whole activity or to each
 * tab, as shouldReportPVForTab decides, and onPageSelected moves the pause and resume reports
 * between tab fragments. Node data is bound on the UI handler, and onDataSuccess shows or hides a
 * multi-window warning overlay. Most lifecycle overrides print and swallow throwables thrown by
 * the superclass.
 */
package com.youku.node.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.main.engine.NlsEngine;
import app.main.engine.report.api.ReportScheduler;
import app.detail.switches.DetailIntentParser;
import app.node.page.ActivityRequestBuilderProvider;
import app.node.page.FeedPageController;
import app.node.page.NodePageController;
import app.node.page.PageState;
import app.channel.page.HeaderNodeFlattener;
import app.channel.page.PagePresenter;
import node.page.support.FreeformWarningOverlay;
import node.page.support.NodeUriParams;
import node.page.support.PresenterRegistry;
import app.columbus.request.BasicRequestBuilder;
import app.columbus.request.RequestConstants;
import app.core.stats.StatsReporter;
import app.sdk.chat.listener.ChatActionListener;
import base.helper.text.format.StringBuilders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import androidx.collection.LruCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PopLayer.PopupAllowedFromFragment
@PopLayer.PopupOnlyManually
public final class NodePageActivity extends NodeBasicActivity implements ActivityRequestBuilderProvider, ReportScheduler, ChatActionListener {

    public static final String PAGE_NAME = "nodeactivity";

    /**
     * Index of the last tab counted for statistics, or -1 before any tab is selected.
     * onPageSelected(-1) sets it back to -1, and scheduleReportOnResume skips per-tab reporting
     * while it is -1.
     */
    public int mPosition = -1;
    /**
     * Shared by alias, createPagePresenter, setContentView and switchTab. Its loaded flag tells
     * the ahead-of-time task posted in setContentView whether createPagePresenter has already run.
     */
    public final PageState pageHelper;

    /**
     * Its visible flag is set from the latest node's data in onDataSuccess, and the overlay is
     * applied again on every configuration change.
     */
    public final FreeformWarningOverlay multiWindowHelper;

    public NodePageActivity(){
        pageHelper = new PageState(this);
        multiWindowHelper=new FreeformWarningOverlay(this);

        NlsEngine.configure(false);

        // The activity context may not be there yet during construction, so the activity is bound
        // to it only when it is non-null.
        IContext context = getActivityContext();
        if (context != null) {
            context.setActivity(this);
        }
    }

    @Override
    public String alias() {
        // The alias is worked out once and then read from state.aliasName. For example, a channel
        // with node key "home_12" gives "NodePageActivity_CHANNEL_home", and a non-channel of type
        // "T" with an empty key gives "NodePageActivity_T".
        PageState state = this.pageHelper;
        String alias = "NodePageActivity";
        if (!TextUtils.isEmpty(state.aliasName)) {
            alias = state.aliasName;
        } else {
            try {
                String type;
                if (state.activity.isChannel()) {
                    type = "CHANNEL";
                } else {
                    type = state.activity.getNodeParser().getNodeType();
                }
                String nodeKey = state.activity.getNodeKey();
                // For channels only, everything from the first underscore onward is dropped from
                // the node key.
                if (state.activity.isChannel() && !TextUtils.isEmpty(nodeKey) && nodeKey.contains("_")) {
                    nodeKey = nodeKey.substring(0, nodeKey.indexOf("_"));
                }
                String prefix;
                if (!TextUtils.isEmpty(type)) {
                    prefix = "NodePageActivity_" + type;
                } else {
                    prefix = "NodePageActivity";
                }
                if (!TextUtils.isEmpty(nodeKey)) {
                    alias = prefix + "_" + nodeKey;
                } else {
                    alias = prefix;
                }
            } catch (Exception e) {
                // keep the default alias
            }
            // The result is cached even when an exception left the default "NodePageActivity", so
            // a failed lookup is not tried again.
            state.aliasName = alias;
        }
        return alias;
    }

    @Override
    public PagePresenter createPagePresenter() {
        PageState state = this.pageHelper;
        // The type comes from the activity node together with the nav style. The same number is
        // the key in the presenters array and in the type cache.
        int type = DetailIntentParser.resolvePresenterType(state.activity.getActivityNode(), state.activity.getNodeParser().getNavStyle());
        SparseArray<PagePresenter> presenters = state.parserState.presenters;
        PagePresenter presenter;
        // A presenter built ahead of time by the task in setContentView, under this same type, is
        // reused here.
        if (presenters != null) {
            presenter = presenters.get(type);
        } else {
            presenter = null;
        }
        if (presenter == null) {
            presenter = DetailIntentParser.createPresenter(type, state.activity);
            // remember the presenter type so it can be created ahead on the next visit
            String cacheKey = state.activity.getNodeParser().getCacheKey();
            LruCache<String, Integer> typeCache = PresenterRegistry.typeIdMap;
            if (typeCache != null) {
                Integer cached = typeCache.get(cacheKey);
                // A cached type that matches is left as it is, except type 0, which is removed. A
                // missing or different entry is overwritten. For example, cached 3 and resolved 3
                // changes nothing, while cached 3 and resolved 5 stores 5.
                if (cached != null && type == cached.intValue()) {
                    if (type == 0) {
                        PresenterRegistry.typeIdMap.remove(cacheKey);
                    }
                } else {
                    PresenterRegistry.typeIdMap.put(cacheKey, type);
                }
                // The whole map snapshot is stored under the same keys that setContentView reads
                // back. Nothing is stored if the map was never created, as on feed pages, where
                // that task is not posted.
                LoginHelper.putString("node_page", "presenter_type_cache", JSON.toJSONString(PresenterRegistry.typeIdMap.snapshot()));
            }
        }
        // From here on the pending ahead-of-time task in setContentView does nothing, so a second
        // presenter is not built.
        state.loaded = true;
        return presenter;
    }

    @Override
    public BasicRequestBuilder getActivityRequestBuilder() {
        // Returns null when the builder is not a BasicRequestBuilder, which includes when it is
        // null.
        if (this.mRequestBuilder instanceof BasicRequestBuilder) {
            return (BasicRequestBuilder) mRequestBuilder;
        }
        return null;
    }

    @Override
    public String getCustomApiName() {
        if (this.isChannel()) {
            return YkKeyCenterConstant.getHomeReqApiName();
        }

        return super.getCustomApiName();
    }

    @Override
    public String getCustomMsCodes() {
        if (this.isChannel()) {
            // An env type of 2 selects the daily codes, and any other value selects the release
            // codes.
            int state = DeviceUtils.getEnvType();
            if (state == 2) {
                return YkKeyCenterConstant.getHomeReqMsCodesDaily();
            }
            return YkKeyCenterConstant.getHomeReqMsCodesRelease();
        }

        return super.getCustomMsCodes();
    }

    public String getNodeKey() {
        return getNodeParser().getNodeKey();
    }

    @Override
    public void handleDataOnUIThread(final Node node) {
        // Binding is posted to the UI handler, so the delegate and parser are checked when the
        // task runs, not when it is posted.
        getActivityContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mContentViewDelegate != null && getNodeParser() != null) {
                    int layoutMode = mNodeParser.getNavStyle();
                    // Nav style 10 is the feed layout set up in setContentView. It only binds the
                    // node: there is no style update and no onDataSuccess, so the overlay is not
                    // updated.
                    if(layoutMode==10){
                        mContentViewDelegate.bindNode(node);
                    }else if (DetailIntentParser.isLayoutSix(layoutMode)
                            || DetailIntentParser.isLayoutSeven(layoutMode)) {
                        // Layouts six and seven bind the node and apply its style only while no
                        // presenter exists yet. Later data only reaches onDataSuccess.
                        if(mContentViewDelegate.pagePresenter==null){
                            mContentViewDelegate.bindNode(node);
                            mContentViewDelegate.updateStyle(node.style);
                        }
                        onDataSuccess(node);
                    }else{
                        mContentViewDelegate.bindNode(node);
                        mContentViewDelegate.updateStyle(node.style);
                        onDataSuccess(node);
                    }
                }
            }
        });
    }

    public boolean isChannel() {
        return getNodeParser().isChannel();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        try {
            Fragment fragment = getCurrentFragment();
            // The event is posted only when the current fragment is a GenericFragment that has a
            // page context and an event bus. Any failure is printed, and super still runs
            // afterwards.
            if (fragment instanceof GenericFragment && ((GenericFragment) fragment).getPageContext() != null
                    && ((GenericFragment) fragment).getPageContext().getEventBus() != null) {
                Event event = new Event("on_activity_reenter");
                Map<String, Object> map = new HashMap<>(2);
                map.put("resultCode", resultCode);
                map.put("data", data);
                event.data = map;
                ((GenericFragment) fragment).getPageContext().getEventBus().post(event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        multiWindowHelper.updateOverlay();
    }

    /**
     * 数据获取成功
     */
    @Override
    public void onDataSuccess(Node node) {
        super.onDataSuccess(node);
        JSONObject data;
        // Visible only when the node and its data exist and disableMultiWindow is true; with
        // fastjson, a missing key reads as false.
        this.multiWindowHelper.visible = node != null && (data = node.data) != null
                && data.getBooleanValue("disableMultiWindow");
        this.multiWindowHelper.updateOverlay();
    }

    @Override
    public void onDestroy() {
        try {
            // The lifecycle overrides below work the same way: a throwable from the superclass is
            // printed and not rethrown, so it does not end the activity.
            super.onDestroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A position of -1 only resets the stored index. Nothing is reported and no event is
        // posted.
        if (position == -1) {
            mPosition = position;
            return;
        }

        // For example, going from tab 0 to tab 2 makes tab 0 update its statistics and then
        // reports pause, then reports resume and makes tab 2 update its statistics. The old
        // fragment comes from the delegate, and the new one from its presenter.
        if (mPosition != position && shouldReportPVForTab() && getContentViewDelegate()!=null) {
            Fragment fragment = getContentViewDelegate().getFragment(mPosition);
            if (fragment instanceof GenericFragment) {
                ((GenericFragment) fragment).updatePvStatics();
                StatsReporter.reportPause(this);
            }

            try {
                PagePresenter presenter = getContentViewDelegate().pagePresenter;
                Fragment fragment2 = presenter != null ? presenter.getFragment(position) : null;
                if (fragment2 instanceof GenericFragment) {
                    StatsReporter.reportResume(this);
                    ((GenericFragment) fragment2).updatePvStatics();
                }
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }

            // Updated only inside this branch, so when per-tab reporting is off the stored index
            // keeps its earlier value.
            mPosition = position;
        }
        PageState state = this.pageHelper;
        try {
            // Posted for every position other than -1, even when it has not changed. The same
            // Event object goes to the activity bus and then to the current fragment's bus.
            Event event = new Event("NODE_PAGE_SELECTED");
            event.data = position;
            state.activity.getActivityContext().getEventBus().post(event);
            Fragment current = state.activity.getContentViewDelegate().getCurrentFragment();
            if (current instanceof GenericFragment) {
                ((GenericFragment) current).getPageContext().getEventBus().post(event);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reviseHeaderInResponsiveLayout(Node node) {
        if (node != null && node.header != null) {
            // Header flattening is skipped when there is no node or no header.
            HeaderNodeFlattener.flattenHeader(node);
        }
    }

    @Override
    public void scheduleReportOnCreate() {
        StatsReporter.reportCreate(this);
    }

    @Override
    public void scheduleReportOnPause() {
        // Per-activity pages update the activity statistics. Per-tab pages update only the current
        // fragment. The pause report is sent in both cases, after the update.
        if (!this.shouldReportPVForTab()) {
            this.updateActivityPvStatistic();
        } else {
            Fragment fragment = this.mContentViewDelegate.getCurrentFragment();
            if (fragment instanceof GenericFragment) {
                ((GenericFragment) fragment).updatePvStatics();
            }
        }

        StatsReporter.reportPause(this);
    }

    @Override
    public void scheduleReportOnResume() {
        // Resume is reported before the statistics are updated, the opposite order to the pause
        // path.
        StatsReporter.reportResume(this);
        if (!this.shouldReportPVForTab()) {
            this.updateActivityPvStatistic();
        } else {
            NodePageController contentViewDelegate = this.mContentViewDelegate;
            // Per-tab updates wait until a tab has been selected, that is, until mPosition is no
            // longer -1.
            if (contentViewDelegate != null && mPosition > -1) {
                Fragment fragment = contentViewDelegate.getCurrentFragment();
                if (fragment instanceof GenericFragment) {
                    ((GenericFragment) fragment).updatePvStatics();
                }
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        NodeUriParams nodeParser = this.getNodeParser();
        // Feed pages attach a FeedPageController in place of the inflated layout, so layoutResId
        // is not used and no presenter is built ahead of time.
        boolean isFeedPage = nodeParser != null && nodeParser.getNavStyle() == 10;
        if (isFeedPage) {
            this.mContentViewDelegate = new FeedPageController();
            this.mContentViewDelegate.attach(this);
        } else {
            super.setContentView(layoutResId);
            // Posting defers the ahead-of-time build until after setContentView returns. By the
            // time it runs, createPagePresenter may already have set loaded.
            this.getActivityContext().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    PageState state = NodePageActivity.this.pageHelper;
                    if (!state.loaded) {
                        NodeUriParams params = state.activity.getNodeParser();
                        if (params != null && !TextUtils.isEmpty(params.getNodeKey())) {
                            String cacheKey = params.getNodeKey();
                            if (!TextUtils.isEmpty(params.getNodeType())) {
                                // The cache key is the node key, with "&" and the node type
                                // appended when a type exists. For example, key "abc" with type
                                // "T" gives "abc&T".
                                cacheKey = StringBuilders.create(cacheKey).append("&").append(params.getNodeType()).toString();
                            }
                            PresenterRegistry registry = state.parserState;
                            NodePageActivity activity = state.activity;
                            int type = 0;
                            // The shared map is created only once, holding up to 15 entries, and
                            // filled from the stored JSON. Only non-empty keys with positive
                            // values are restored, so a type of 0 never comes back from storage.
                            if (PresenterRegistry.typeIdMap == null) {
                                // restore the cached presenter types from local storage
                                PresenterRegistry.typeIdMap = new LruCache<>(15);
                                try {
                                    String cached = LoginHelper.getString("node_page", "presenter_type_cache");
                                    if (!TextUtils.isEmpty(cached)) {
                                        JSONObject object = JSON.parseObject(cached);
                                        if (object != null && object.size() > 0) {
                                            for (String key : object.keySet().toArray(new String[0])) {
                                                if (!TextUtils.isEmpty(key)) {
                                                    int intValue = object.getIntValue(key);
                                                    if (intValue > 0) {
                                                        PresenterRegistry.typeIdMap.put(key, intValue);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            if (PresenterRegistry.typeIdMap != null && !TextUtils.isEmpty(cacheKey)) {
                                Integer cachedType = PresenterRegistry.typeIdMap.get(cacheKey);
                                if (cachedType != null) {
                                    type = cachedType;
                                }
                            }
                            // create the presenter of the cached type ahead of time
                            if (type > 0) {
                                if (registry.presenters == null) {
                                    registry.presenters = new SparseArray<>(2);
                                }
                                registry.presenters.put(type, DetailIntentParser.createPresenter(type, activity));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setCustomRequestParams(Bundle bundle) {
        // A default bizKey is filled in only for channels, and only when the bundle has none or an
        // empty one. An env type above 0 picks the alternate key.
        if (this.isChannel() && TextUtils.isEmpty(bundle.getString("bizKey"))) {
            bundle.putString("bizKey", DeviceUtils.getEnvType() > 0 ? RequestConstants.PLATO_BIZ_KEY_ALT : RequestConstants.PLATO_BIZ_KEY);
        }
    }

    /**
     * Per-tab reporting applies to channels, to nav layouts six and seven, and to parsers for
     * which isStatusFive holds. Every other page reports once for the whole activity.
     */
    public boolean shouldReportPVForTab() {
        if (this.isChannel()) {
            return true;
        }
        NodeUriParams nodeParser = getNodeParser();
        if (nodeParser != null && DetailIntentParser.isLayoutSix(nodeParser.getNavStyle())) {
            return true;
        }
        NodeUriParams nodeParser1 = getNodeParser();
        return (nodeParser1 != null && DetailIntentParser.isLayoutSeven(nodeParser1.getNavStyle()))
                || DetailIntentParser.isStatusFive(this.getNodeParser());
    }

    @Override
    public boolean switchTab(String key) {
        PageState state = this.pageHelper;
        List<Channel> finalChannelList = state.activity.getFinalChannelList();
        // For example, with channels [a, b, c] and key "b", the presenter moves to item 1 and the
        // method returns true.
        if (finalChannelList != null && finalChannelList.size() > 0 && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < finalChannelList.size(); i++) {
                Channel channel = finalChannelList.get(i);
                // A match returns true even when there is no presenter to move. If the content
                // delegate is null, no channel matches, and the method returns false.
                if (channel != null && key.equals(channel.channelKey) && state.activity.getContentViewDelegate() != null) {
                    PagePresenter presenter = state.activity.getContentViewDelegate().pagePresenter;
                    if (presenter != null) {
                        presenter.setCurrentItem(i);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateActivityPvStatistic() {
        // Per-tab pages skip the activity-level update, since their fragments update their own
        // statistics.
        if (!this.shouldReportPVForTab()) {
            super.updateActivityPvStatistic();
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
