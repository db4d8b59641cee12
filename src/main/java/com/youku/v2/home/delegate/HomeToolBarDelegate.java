/*
 * Drives the home page toolbar: it shows the search hint word, the top-search intro, channel tabs
 * and message state. On attach it registers itself on the activity event bus and schedules tab
 * creation. It also listens for a local "didTriggerTopRefresh" broadcast. A TAB_DATA_CHANGE event
 * delivers the channel list to initToolBar, which configures the toolbar and posts
 * TOOL_BAR_INITED; setSearchHotword and getToolBarMessageState both consume that event.
 * loadSearchHotword either shows a recommendation cached in preferences or sends a remote request,
 * throttled through the static lastRequestTime. The remoteLoaded flag lets later render-finish
 * events skip reloading, and fromNetwork is set only around a single loadSearchHotword call.
 */
package com.youku.v2.home.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import anet.channel.status.NetworkStatusHelper;

import app.common.helpers.MiscUtils;
import app.arch.core.util.CollectionUtils;
import appbundle.env.ApmUtils;
import app.media.arch.io.RequestManager;
import app.log3.Logger2;
import app.home.loader.DatasetAdapter;
import app.home.loader.HomePageEntryLoader;
import app.home.request.RecommendRequestBuilder;
import shared.core.home.toolbar.task.CreateTabsTask;
import shared.core.home.toolbar.task.SearchRecommendCallback;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import c.q0.u2.api.app.message.MessageBubbleChecker;
import c.q0.u2.api.app.message.MessageBubbleListener;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tao.log.TLog;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.IDelegate;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.v2.HomePageEntry;
import com.youku.v2.home.page.HomeTabFragmentNewArch;
import com.youku.v2.home.page.data.newSearch.SearchRecommend;
import com.youku.v2.home.page.data.pom.ToolBarIconBean;
import com.youku.v2.home.page.data.pom.ToolBarResponse;
import com.youku.v2.home.widget.HomeToolbarNewArch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import util.reflect.ServiceLoader2;

public class HomeToolBarDelegate implements IDelegate {
    /**
     * Pager of channel pages; its current item is used as an index into channels.
     */
    public ViewPager viewPager;
    public DatasetAdapter pagerAdapter;

    public HomePageEntry homePageEntry;
    public HomeToolbarNewArch toolbar;
    public List<Channel> channels;
    public int screenWidth;
    /**
     * Filled by TopButtonConfigCallback from the server config and iterated by applyToolBarIcons.
     */
    public List<ToolBarIconBean> toolBarIcons; //顶部icon
    /**
     * Set to true only for the duration of one loadSearchHotword call, when
     * NetworkStatusHelper.e() returns true; it forces the remote path even when a default
     * recommendation already exists.
     */
    public boolean fromNetwork = false;
    /**
     * Static, so it is shared by every instance; holds the uptime in milliseconds of the last
     * remote hint request, and 0 lets the next request through immediately.
     */
    public static long lastRequestTime = 0;
    /**
     * Static flag restored from preferences on attach and set to true when a "message" icon
     * arrives; it gates the message bubble check.
     */
    public static boolean messageEnabled;

    /**
     * Turns the local broadcast into a synthetic event so it follows the same else-branch in
     * setSearchHotword as the bus event of that type.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Event event = new Event();
            event.type = "didTriggerTopRefresh";
            setSearchHotword(event);
        }
    };

    @Override
    public void setDelegatedContainer(Object container) {

        // The container must be a HomePageEntry; any other type throws ClassCastException here.
        homePageEntry = (HomePageEntry) container;

        toolbar = (HomeToolbarNewArch) homePageEntry.findViewById(R.id.home_tool_bar);
        DeviceEvaluator.DeviceLevel deviceLevel = ApmUtils.getDeviceLevel();
        boolean openDelegateOpt = HomePageEntry.isOpenDelegateOpt(this.getClass().getSimpleName());
        // Registration is asynchronous only when the device is ultra-low level and the delegate
        // optimisation is on for this class; in every other case it is synchronous.
        if (deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && openDelegateOpt) {
            //注册kubus
            homePageEntry.getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt",this.getClass().getSimpleName() + " ,asyncRegister");
        } else {
            homePageEntry.getActivityContext().getEventBus().register(this);
        }

        this.viewPager = homePageEntry.getViewPager();
        // Assumes the pager adapter is a DatasetAdapter; initToolBar and changeToolbarTabData use
        // it to inspect the primary fragment.
        pagerAdapter = (DatasetAdapter) viewPager.getAdapter();

        // Tab creation runs as a CPU task and is handed this delegate.
        homePageEntry.getActivityContext().runTask("createTabs", TaskType.CPU, Priority.NORMAL, new CreateTabsTask(this));

        DisplayMetrics displayMetrics = homePageEntry.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;

        IntentFilter refreshIntentFilter = new IntentFilter("didTriggerTopRefresh");
        // Registered with the application-wide LocalBroadcastManager; the matching unregister
        // happens in unRegisterReciever on activity destroy.
        LocalBroadcastManager.getInstance(DebugConfig.getApplication()).registerReceiver(refreshReceiver, refreshIntentFilter);

        // Shows any cached default recommendation straight away, before channel data arrives.
        if (toolbar.getDefaultSearchRecommend() != null) {
            toolbar.showSearchRecommend(toolbar.getDefaultSearchRecommend(), "精选", true);
        }
        messageEnabled = LoginHelper.getBoolean("home_message_enable", false);
    }

    @Subscribe(eventType = {"TAB_DATA_CHANGE"}, threadMode = ThreadMode.MAIN)
    public void initToolBar(Event event) {
        // Computed before channels is replaced, so it is true when no list or an empty list was
        // set earlier.
        boolean isFirstInit = channels == null || channels.size() == 0;

        toolbar.setModeStyle(ServiceFacade.getMode(homePageEntry));

        // event.data must be a List of Channel; the cast is unchecked, and a null list fails at
        // channels.size() below.
        channels = (List<Channel>) event.data;

        toolbar.setChannels(channels);
        toolbar.init();

        // Only selection channels are handled. On first init every selection channel passes;
        // afterwards only the one at the pager's current item does. Example: channels
        // [A(selection), B, C(selection)], not the first init, current item 2: only C is
        // processed. With no viewPager the index is -1, so nothing matches.
        for (int i = 0; i < channels.size(); i++) {
            if (toolbar == null || channels.get(i) == null
                    || !channels.get(i).isSelection
                    || (!isFirstInit && (viewPager != null ? viewPager.getCurrentItem() : -1) != i)) {
                continue;
            }

            toolbar.setPageTitle(channels.get(i).title);
            toolbar.setTab_pos(i);

            // Cleared before scanning, so a channel without a top_search entry leaves it null and
            // takes the reset branch below.
            topSearchIntro = null;
            Channel channel = channels.get(i);
            //检查indexPositionResult中是否有position 'top_search'的数据
            if (channel != null && channel.indexPositionResult != null && channel.indexPositionResult.size() > 0) {
                for (Object object : channel.indexPositionResult) {
                    if (!(object instanceof JSONObject)) {
                        continue;
                    }
                    JSONObject itemJSONObject = (JSONObject) object;
                    // Only entries whose positionTag is "top_search" and that carry a non-null
                    // materialInfoList are parsed.
                    if (itemJSONObject == null
                            || !itemJSONObject.containsKey("positionTag")
                            || !TextUtils.equals("top_search", itemJSONObject.getString("positionTag"))
                            || !itemJSONObject.containsKey("materialInfoList")
                            || itemJSONObject.getJSONArray("materialInfoList") == null) {
                        continue;
                    }
                    // Parses the first material's materialValue string as a TopSearchIntro and
                    // stops at the first success; any exception, such as an empty array, is
                    // swallowed and the scan moves to the next entry.
                    try {
                        //在这里转换为object类型就好
                        topSearchIntro = JSON.parseObject(itemJSONObject.getJSONArray("materialInfoList").getJSONObject(0).getString("materialValue"), TopSearchIntro.class);
                        break;
                    } catch (Exception e) {
                    }
                }
            }
            // The intro is shown only while the primary page is a HomeTabFragmentNewArch. Without
            // an intro, the search frame is reset and the throttle stamp is cleared so the next
            // hint load can request at once.
            if (topSearchIntro != null) {
                if (pagerAdapter != null && pagerAdapter.getActualCurrentPrimaryItem() instanceof HomeTabFragmentNewArch) {
                    toolbar.showTopSearchIntro(topSearchIntro, channels.get(i).title);
                }
            } else {
                if (toolbar.mSearchFrame != null) {
                    toolbar.mSearchFrame.resetState();
                }
                lastRequestTime = 0;
            }
        }

        // isFirstInit travels in a HashMap; setSearchHotword loads hint words for this event only
        // when that value is true.
        Event toolbarEvent = new Event("TOOL_BAR_INITED");
        HashMap<String, Object> param = new HashMap<>();
        param.put("isFirstInit", isFirstInit);
        toolbarEvent.data = param;
        homePageEntry.getActivityContext().getEventBus().post(toolbarEvent);
    }


    @Subscribe(eventType = {"TOOL_BAR_INITED", "ON_TAB_RENDER_FINISH", "kubus://activity/notification/on_activity_resume", "pull_down_refresh_finish", "didTriggerTopRefresh"}, threadMode = ThreadMode.MAIN)
    public void setSearchHotword(Event event) {

        // Without a pager there is no current item to pick a channel from.
        if (viewPager == null) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();

        if ("TOOL_BAR_INITED".equalsIgnoreCase(event.type)) {
            if (!(event.data instanceof HashMap)
                    || !((HashMap<String, Object>) event.data).containsKey("isFirstInit")
                    || !(Boolean) ((HashMap<String, Object>) event.data).get("isFirstInit")) {
                return;
            }
            loadSearchHotword(currentItem);
        } else if ("ON_TAB_RENDER_FINISH".equalsIgnoreCase(event.type)) {
            // Once a remote result has been applied or requested, render-finish events no longer
            // reload.
            if (remoteLoaded) {
                return;
            }
            loadSearchHotword(currentItem);
        } else {
            // In elder or browse mode no hint word is loaded; on resume only the voice button
            // exposure is tracked.
            if (ServiceFacade.isElderModeInContext(homePageEntry) || ServiceFacade.isBrowseMode(homePageEntry)) {
                if ("kubus://activity/notification/on_activity_resume".equals(event.type) && toolbar != null && toolbar.mSearchFrame != null) {
                    toolbar.mSearchFrame.trackVoiceExposure();
                }
                return;
            }
            // fromNetwork is set just for this call and reset right after, so it never leaks into
            // other callers of loadSearchHotword.
            if (NetworkStatusHelper.e()) {
                fromNetwork = true;
            }
            loadSearchHotword(currentItem);
            fromNetwork = false;
        }
    }

    public void loadSearchHotword(final int position) {
        // Loading requires an idle search frame; a busy frame keeps its current text.
        if (toolbar == null || toolbar.mSearchFrame == null || !toolbar.mSearchFrame.isIdle
                || ServiceFacade.isElderModeInContext(homePageEntry)) {
            return;
        }

        // 关闭历史推荐设置时不加载搜索推荐词
        if (!LoginHelper.getBooleanOrDefault("settings_more_privacy_settings", "settings_more_settings_history_recommend", true)) {
            return;
        }

        if (DebugConfig.isPrivacyRestricted()) {
            return;
        }

        if (ServiceFacade.isElderModeInContext(homePageEntry)) {
            return;
        }

        if (ServiceFacade.isBrowseMode(homePageEntry)) {
            return;
        }

        // When there is no channel data, the position is out of range or the channel is null, the
        // default hint is shown with a "cache" queryType.
        if (channels == null || channels.size() == 0) {
            if (DebugConfig.isDebugMode()) {
                Logger2.logErrorWithTag("HomeToolBarDelegate", "getShaderQuery but homeTabDataSnapshot not set");
            }
            toolbar.showSearchResultById(HomeToolbarNewArch.getDefaultSearchHotword(homePageEntry), null, "{\"queryType\":\"cache\"}", false, true);
            return;
        }

        if (position >= channels.size()) {
            toolbar.showSearchResultById(HomeToolbarNewArch.getDefaultSearchHotword(homePageEntry), null, "{\"queryType\":\"cache\"}", false, true);
            return;
        }
        Channel currentChannel = channels.get(position);
        if (currentChannel == null) {
            toolbar.showSearchResultById(HomeToolbarNewArch.getDefaultSearchHotword(homePageEntry), null, "{\"queryType\":\"cache\"}", false, true);
            return;
        }

        // If the loader's dataSource isn't 2, a default recommendation exists and fromNetwork is
        // false, what is already shown is kept and nothing loads.
        HomePageEntryLoader loader = homePageEntry.getLoader();
        int dataSource = loader == null ? -1 : loader.dataSource;
        boolean isHotDataSource = dataSource == 2;
        if (dataSource != 2 && toolbar.getDefaultSearchRecommend() != null && !fromNetwork) return;

        HashMap<String, Object> params = new HashMap<>();
        // Neither dataSource 2 nor fromNetwork leads to the local cache. Otherwise the channel key
        // is sent, and the loader is read again to choose STRATEGY 2 (throttled) or STRATEGY 1.
        if (isHotDataSource || fromNetwork) {
            params.put("channel", currentChannel.channelKey);
            loader = homePageEntry.getLoader();
            if ((loader != null ? loader.dataSource : -1) == 2 || fromNetwork) {
                params.put("STRATEGY", 2L);
                long current = SystemClock.uptimeMillis();
                // Throttle of 3000 ms: with lastRequestTime 10000, a call at 12500 gives 2500 <
                // 3000 and returns with nothing shown; a call at 13000 proceeds. The stamp and
                // remoteLoaded are set before anything is sent.
                if (current - lastRequestTime < 3 * 1000L) return;
                lastRequestTime = current;
                remoteLoaded = true;
            } else {
                params.put("STRATEGY", 1L);
            }
        } else {
            loadLocalSearchRecommend(currentChannel);
            return;
        }

        // Only low-end devices go on to the network request; other devices show the cached
        // recommendation instead, after the stamp and remoteLoaded were already updated above.
        if (!DeviceUtils.isLowEndDevice()) {
            loadLocalSearchRecommend(currentChannel);
            return;
        }

        // 关闭历史推荐设置时不加载搜索推荐词
        if (!LoginHelper.getBooleanOrDefault("settings_more_privacy_settings", "settings_more_settings_history_recommend", true)) {
            return;
        }

        if (DebugConfig.isPrivacyRestricted()) {
            return;
        }
        // The response is handled by SearchRecommendCallback, which gets this delegate and the
        // channel it was requested for.
        RequestManager.getInstance().send(new RecommendRequestBuilder(DebugConfig.getApplication()).build(params), new SearchRecommendCallback(this, currentChannel));
    }

    /**
     * Reads the recommendation JSON string stored under "home.start"/"search_recommend". Any parse
     * or apply failure falls back to the toolbar's default recommendation. currentChannel must be
     * non-null because its title is read in both paths.
     */
    public final void loadLocalSearchRecommend(Channel currentChannel) {
        try {
            JSONObject localRecommendData = JSON.parseObject(LoginHelper.getString("home.start", "search_recommend"));
            applySearchRecommend(localRecommendData, "local", currentChannel.title);
        } catch (Exception e) {
            TLog.logd("HomeToolBarDelegate", "loadSearchKeyWordFromPrefs: " + e.getMessage());
            if (toolbar != null) {
                toolbar.showSearchRecommend(toolbar.getDefaultSearchRecommend(), currentChannel.title, true);
            }
        }
    }

    /**
     * Accepts two shapes: a wrapper with a "data" object, or a bare object with a "result" array
     * and a "track_info" string. On success it shows the recommendation, stores it as the default
     * and sets remoteLoaded only for the "remote" source; the last display argument is false only
     * for remote data. Anything else shows the default and returns null.
     */
    public final SearchRecommend applySearchRecommend(JSONObject recommend, String source, String channelTitle) {
        SearchRecommend searchRecommend = null;
        if (recommend != null) {
            if (recommend.containsKey("data")) {
                searchRecommend = SearchRecommend.formatSearchRecommend(recommend.getJSONObject("data"));
            } else if (recommend.get("result") instanceof JSONArray && recommend.get("track_info") instanceof String) {
                searchRecommend = SearchRecommend.formatSearchRecommend(recommend);
            }
        }
        if (searchRecommend != null) {
            toolbar.showSearchRecommend(searchRecommend, channelTitle, !"remote".equals(source));
            HomeToolbarNewArch.setDefaultSearchRecommend(searchRecommend);
            remoteLoaded = "remote".equals(source);
        } else {
            TLog.logd("HomeToolBarDelegate", "读取缓存底纹词");
            toolbar.showSearchRecommend(toolbar.getDefaultSearchRecommend(), channelTitle, true);
        }
        return searchRecommend;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", threadMode = ThreadMode.MAIN)
    public void unRegisterReciever(Event event) {
        // Pairs with the registration in setDelegatedContainer; without it the receiver would
        // outlive the activity.
        LocalBroadcastManager.getInstance(DebugConfig.getApplication()).unregisterReceiver(refreshReceiver);
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_configuration")
    public void onConfigurationChanged(Event event) {
        if (toolbar != null) {
            // Labels are refreshed on configuration changes so they follow the new configuration.
            toolbar.updateAdolescentLabels();
        }
    }

    @Subscribe(eventType = "DESIGNATE_MODE_CHANGE", threadMode = ThreadMode.MAIN)
    public void setToolBarAdolescentMode(Event event) {
        if (toolbar != null) {
            toolbar.setModeStyle(ServiceFacade.getMode(homePageEntry));
        }
    }

    /**
     * delegate.toolBarIcons must be non-null. Null entries are skipped, a "message" type
     * (case-insensitive) persists the message flag, and each non-empty icon URL is preloaded;
     * preload failures are swallowed and only printed in debug mode.
     */
    public static void applyToolBarIcons(HomeToolBarDelegate delegate) {
        for (ToolBarIconBean iconBean : delegate.toolBarIcons) {
            if (iconBean == null) {
                continue;
            }
            if ("message".equalsIgnoreCase(iconBean.type)) {
                LoginHelper.setBoolean("home_message_enable", true);
                messageEnabled = true;
            }
            if (!TextUtils.isEmpty(iconBean.icon)) {
                try {
                    DebugModule.preloadImage(iconBean.icon, false, -1, -1);
                } catch (Throwable e) {
                    if (DebugConfig.isDebugMode()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs only when messageEnabled is set. The checker is created once by reflection and cached
     * in the static ServiceFacade field; any failure is logged and ignored. The listener overrides
     * nothing.
     */
    @Subscribe(eventType = {"TOOL_BAR_INITED", "kubus://activity/notification/on_activity_resume"}, threadMode = ThreadMode.MAIN)
    public void getToolBarMessageState(Event event) {
        if (messageEnabled) {
            //处理消息气泡和消息小红点
            MessageBubbleListener listener = new MessageBubbleListener() {
            };
            try {
                // 首次使用时通过反射创建消息服务实现
                if (ServiceFacade.messageBubbleChecker == null) {
                    ServiceFacade.messageBubbleChecker = (MessageBubbleChecker) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.youku.message.MessageProviderImpl")
                            .newInstance().instance;
                }
                ServiceFacade.messageBubbleChecker.checkMessageBubbleAndRedPoint(homePageEntry, listener);
            } catch (Throwable e) {
                Log.e("OneService", "Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.message.MessageProviderImpl  Throwable: " + e);
            }
        }
    }

    //handle with mtop which request config for iconBean
    public class TopButtonConfigCallback implements MtopCallback {

        @Override
        public void onFinished(MtopResult result, Object extra) {

            // A failed API result changes nothing and only logs in debug mode.
            if (result.mtopResponse.isApiSuccess()) {
                try {
                    // Missing data or config fields throw here and end in the catch below, leaving
                    // toolBarIcons untouched.
                    ToolBarResponse toolBarResponse = JSON.parseObject(result.mtopResponse.getBytedata(), ToolBarResponse.class);

                    //格式校验成功后，将toolBar中的图标信息保存至本地 同步更新 本地的图标信息
                    final SharedPreferences.Editor editor = homePageEntry.getSharedPreferences("top_button_config_190311", Context.MODE_PRIVATE).edit();
                    List<ToolBarIconBean> iconBeanList = toolBarResponse.data.top_button_config.config;
                    // A non-empty config replaces toolBarIcons, is cached as JSON and applied; an
                    // empty or null config wipes the cached icons instead.
                    if (iconBeanList != null && iconBeanList.size() != 0) {
                        toolBarIcons = toolBarResponse.data.top_button_config.config;
                        boolean isDebug = DebugConfig.isDebugMode();

                        if (toolBarIcons != null && toolBarIcons.size() > 0) {
                            final String toolBarCache = JSON.toJSONString(toolBarIcons);
                            // clear() empties the whole preference file before the single key is
                            // written; commit() writes synchronously.
                            editor.clear();
                            editor.putString("top_button_config_190311", toolBarCache);

                            editor.commit();
                        }
                        applyToolBarIcons(HomeToolBarDelegate.this);
                    } else {
                        editor.clear();
                        editor.commit();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DebugConfig.isDebugMode()) {
                Logger2.logErrorWithTag("HomeToolBarDelegate", "请求失败");
            }
        }
    }

    //////////////////////////////////
    //  顶部区域文案
    //////////////////////////////////
    public TopSearchIntro topSearchIntro;

    @Subscribe(eventType = "kubus://viewpager/notification/on_page_selected", threadMode = ThreadMode.MAIN)
    public void changeToolbarTabData(Event event) {

        // Invalid events are dropped before event.data is cast to HashMap.
        if(CollectionUtils.isInvalidEvent(event)){
            return;
        }

        int pos = 0;
        // The position defaults to 0 when it is missing or isn't an Integer.
        if((((HashMap) event.data).get("position") instanceof Integer)){
            pos = (int) ((HashMap) event.data).get("position");
        }

        if (DebugConfig.isDebugMode()) {
            Logger2.logVerbose("HomeToolBarDelegate", "setTabData " + pos);
        }

        if (NetworkStatusHelper.e()) {
            fromNetwork = true;
        }

        // An intro is shown only on a HomeTabFragmentNewArch page, with an empty tab title when
        // pos has no channel. On other pages the search frame resets and the throttle stamp
        // clears.
        if (topSearchIntro != null && pagerAdapter != null && pagerAdapter.getActualCurrentPrimaryItem() instanceof HomeTabFragmentNewArch) {
            String tab = "";
            if(channels != null && channels.size() > pos && channels.get(pos) != null) {
                tab = channels.get(pos).title;
            }
            toolbar.showTopSearchIntro(topSearchIntro, tab);
        } else if (pagerAdapter != null && !(pagerAdapter.getActualCurrentPrimaryItem() instanceof HomeTabFragmentNewArch)) {
            if (toolbar.mSearchFrame != null) {
                toolbar.mSearchFrame.resetState();
            }
            lastRequestTime = 0;
        }
        // Loads the hint for the new page, with fromNetwork set only for this call.
        loadSearchHotword(pos);
        fromNetwork = false;

        toolbar.setTab_pos(pos);

        // Guards the channel lookups below; the tab position above is set even when it fails.
        if (channels == null || channels.size() <= pos) {
            return;
        }

        Channel channel = channels.get(pos);
        toolbar.setPageTitle(channel.title);
        // Selection channels get null tabs; other channels get their filters, or an empty list
        // when filters is null. The sub-channel id is passed as both ids.
        if (channel.isSelection) {
            toolbar.setChannelTabs(null, Long.toString(channels.get(pos).indexSubChannelId), Long.toString(channels.get(pos).indexSubChannelId));
            return;
        }
        if (channels.get(pos).filters == null) {
            toolbar.setChannelTabs(new ArrayList(), Long.toString(channels.get(pos).indexSubChannelId), Long.toString(channels.get(pos).indexSubChannelId));
        } else {
            toolbar.setChannelTabs(channels.get(pos).filters, Long.toString(channels.get(pos).indexSubChannelId), Long.toString(channels.get(pos).indexSubChannelId));
        }
    }

    /**
     * Built by fastjson from the materialValue JSON of a top_search entry; fields are filled by
     * name.
     */
    public static class TopSearchIntro implements Serializable {
        public String img;
        public String title;
        public String url;
    }

    @Subscribe(eventType = "ON_TOP_OPERATION_INTRO_VISIBLE", threadMode = ThreadMode.MAIN)
    public void onTopOperationIntroVisible(Event event) {
        // event.data must be an Integer width, or the cast throws. Example: screenWidth 1080 and
        // data 200 leave an area of 880.
        toolbar.setAreaWidth(screenWidth - (int) event.data);
    }

    @Subscribe(eventType = "ON_TOP_OPERATION_INTRO_HIDE", threadMode = ThreadMode.MAIN)
    public void onTopOperationIntroHide(Event event) {
        // Restores the full screen width once the intro hides.
        toolbar.setAreaWidth(screenWidth);
    }

    /**
     * Set when a remote request is made or remote data is applied, and cleared when local data is
     * applied; setSearchHotword reads it on ON_TAB_RENDER_FINISH.
     */
    public boolean remoteLoaded = false;
}
