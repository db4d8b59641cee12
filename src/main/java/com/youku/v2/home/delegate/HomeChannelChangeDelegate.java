/*
 * Keeps the home page's channel tabs in step with channel data announced by in-process broadcasts.
 * setDelegatedContainer binds to the home page's ViewPager and its DatasetAdapter, subscribes to
 * the activity event bus and registers channelReceiver for three channel actions; the
 * activity-destroy event unregisters it. A channels-changed or add-switch broadcast reads channel
 * DTOs from the home data source, turns them into Channel objects with convertChannels and passes
 * them to updateChannels. updateChannels swaps the adapter dataset on the UI thread and posts bus
 * events that choose a tab. A switch broadcast only posts a SWITCH_TAB event and records the
 * target key.
 */
package com.youku.v2.home.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.common.helpers.MiscUtils;
import app.home.util.HomeUtils;
import app.core.home.data.config.ChannelConfig;
import app.core.home.data.keys.HomeDataKeys;
import app.core.home.data.source.NativeBridge;
import appbundle.env.ApmUtils;
import app.core.debug.api.config.DebugConfig;
import app.log3.ClassLoaderUtils;
import app.log3.Logger2;
import app.home.loader.DatasetAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.arch.page.IDelegate;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.phone.cmsbase.dto.ActionDTO;
import com.youku.phone.cmsbase.dto.ChannelDTO;
import com.youku.phone.cmsbase.dto.ReportExtendDTO;
import com.youku.phone.cmsbase.dto.extra.ExtraDTO;
import com.youku.v2.HomePageEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeChannelChangeDelegate implements IDelegate {
    public DatasetAdapter channelAdapter;
    public HomePageEntry homePage;

    /**
     * The one list given to the adapter and sent with TAB_DATA_CHANGE; updateChannels clears and
     * refills this same object instead of making a new list.
     */
    public List<Channel> channels = new ArrayList<Channel>();
    /**
     * Key from the most recent CHANNEL_SWITCH broadcast, set only when afterTabRefresh is true;
     * every other switch broadcast resets it to null.
     */
    public String targetChannel;
    public ViewPager viewPager;

    public HomeChannelChangeDelegate() {
    }

    @Override
    public void setDelegatedContainer(Object caller) {
        // The caller must be a HomePageEntry whose ViewPager adapter is a DatasetAdapter, or these
        // casts throw ClassCastException.
        homePage = (HomePageEntry) caller;
        viewPager = homePage.getViewPager();
        channelAdapter = (DatasetAdapter) viewPager.getAdapter();

        //判断homeactivity 优化是否生效
        DeviceEvaluator.DeviceLevel deviceLevel = ApmUtils.getDeviceLevel();
        // Only on ultra-low devices with the optimization enabled for this class name does the bus
        // register asynchronously; every other case registers at once.
        boolean isOpenOpt = HomePageEntry.isOpenDelegateOpt(getClass().getSimpleName());
        if (deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW && isOpenOpt){
            homePage.getActivityContext().getEventBus().asyncRegister(this);
            Log.e("HomeDelegateOpt",getClass().getSimpleName()+ " ,asyncRegister");
        }else{
            homePage.getActivityContext().getEventBus().register(this);
        }

        IntentFilter iFilter = MiscUtils.buildIntentFilter("com.youku.phone.channel.CHANNELS_CHANGED",
                "com.youku.phone.channel.CHANNEL_SWITCH",
                "com.youku.phone.channel.CHANNEL_ADD_SWITCH");
        LruCache<String, Class> classCache = ClassLoaderUtils.classCache;
        // LocalBroadcastManager delivers only broadcasts sent inside this process; the receiver
        // stays registered until unregistBroadcast runs on activity destroy.
        LocalBroadcastManager.getInstance(DebugConfig.getContext()).registerReceiver(
                channelReceiver, iFilter);
    }

    /**
     * An empty newChannels still clears channels but leaves the adapter untouched and posts no
     * events. A null or empty channelKey posts TO_HOME_SELECTION_CHANNEL, and any other key posts
     * FIND_AND_SWITCH_TO_LAST_CHANNEL carrying that key. Both are posted from runnables queued
     * after the dataset runnable.
     */
    public final void updateChannels(final String channelKey, List<Channel> newChannels) {
        channels.clear();
        channels.addAll(newChannels);
        if (channels.size() > 0) {
            // Adapter changes and notifyDataSetChanged for a ViewPager have to run on the main
            // thread, so the swap is posted there rather than done on the broadcast's thread.
            homePage.getActivityContext().runOnUIThreadLocked(new Runnable() {
                @Override
                public void run() {
                    channelAdapter.setDataset(channels);
                    channelAdapter.notifyDataSetChanged();
                    Event tabDataChangedEvent = new Event("TAB_DATA_CHANGE");
                    tabDataChangedEvent.data = channels;
                    homePage.getActivityContext().getEventBus().post(tabDataChangedEvent);
                }
            });

            if (TextUtils.isEmpty(channelKey)) {
                homePage.getActivityContext().runOnUIThreadLocked(new Runnable() {
                    @Override
                    public void run() {
                        Event toHomeEvent = new Event("TO_HOME_SELECTION_CHANNEL");
                        homePage.getActivityContext().getEventBus().post(toHomeEvent);
                    }
                });
            } else {
                homePage.getActivityContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Event findAndSwitchEvent = new Event("FIND_AND_SWITCH_TO_LAST_CHANNEL");
                        findAndSwitchEvent.data = channelKey;
                        homePage.getActivityContext().getEventBus().post(findAndSwitchEvent);
                    }
                });
            }
        }
    }

    /**
     * Serializes each non-null DTO to JSON and parses it back as a Channel, then fills gaps from
     * the DTO. Null entries are skipped, and the returned list is always a new ArrayList, which
     * addChannelSwitch relies on when it casts the result.
     */
    public final List<Channel> convertChannels(List<ChannelDTO> dtoList) {
        ArrayList<Channel> channels = new ArrayList<Channel>();
        for (ChannelDTO channelDTO : dtoList) {
            if (null == channelDTO) {
                continue;
            }
            //先移除不需要的，再反序列化
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(channelDTO));
            if (null != jsonObject) {
                if (jsonObject.containsKey("action")
                        && jsonObject.getJSONObject("action").containsKey("reportExtendDTO")) {
                    jsonObject.getJSONObject("action").remove("reportExtendDTO");
                }//remove reportExtendDTO
            }
            String spmAB = "";
            String pageSpmA = "";
            String pageSpmB = "";
            if (null != channelDTO.action && null != channelDTO.action.reportExtend) {
                spmAB = channelDTO.action.reportExtend.spmAB;
                if (!TextUtils.isEmpty(spmAB)) {
                    // Example: spmAB "abc.def" gives pageSpmA "abc" and pageSpmB "def";
                    // "abc.def.ghi" splits into three parts, so both stay empty.
                    String[] spms = spmAB.split("\\.");
                    if (spms.length == 2) {
                        pageSpmA = spms[0];
                        pageSpmB = spms[1];
                    }
                }
            }
            if (null != jsonObject) {
                Channel channel = JSON.parseObject(jsonObject.toJSONString(), Channel.class);
                // Channels of type MORE keep an empty key; every other channel lacking a key takes
                // the DTO's channelKey.
                if (channel != null && !"MORE".equalsIgnoreCase(channel.type) && TextUtils.isEmpty(channel.channelKey)) {
                    channel.channelKey = channelDTO.channelKey;
                }
                if (TextUtils.isEmpty(channel.pageSpmA)) {
                    channel.pageSpmA = pageSpmA;
                }
                if (TextUtils.isEmpty(channel.pageSpmB)) {
                    channel.pageSpmB = pageSpmB;
                }
                if (channel.action == null) {
                    channel.action = new Action();
                }
                // Whatever reportExtend was parsed is replaced by a fresh one holding only the
                // DTO's spmAB, which is empty when the DTO had no reportExtend.
                channel.action.reportExtend = new ReportExtend();
                channel.action.reportExtend.spmAB = spmAB;
                // fall back to the values carried in the action's extra
                if (!TextUtils.isEmpty(channelDTO.apiName)) {
                    channel.apiName = channelDTO.apiName;
                } else if (channelDTO.action != null && channelDTO.action.extra != null && !TextUtils.isEmpty(channelDTO.action.extra.apiName)) {
                    channel.apiName = channelDTO.action.extra.apiName;
                }
                if (!TextUtils.isEmpty(channelDTO.mscode)) {
                    channel.mscode = channelDTO.mscode;
                } else if (channelDTO.action != null && channelDTO.action.extra != null && !TextUtils.isEmpty(channelDTO.action.extra.mscode)) {
                    channel.mscode = channelDTO.action.extra.mscode;
                }

                channels.add(channel);
            }
        }
        return channels;
    }

    public BroadcastReceiver channelReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before setDelegatedContainer has set homePage are ignored.
            if (homePage == null) return;
            String action = intent.getAction();
            if ("com.youku.phone.channel.CHANNELS_CHANGED".equalsIgnoreCase(action)) {
                //频道变化
                NativeBridge.getHomeSource(0);
                // Without a home DTO or a channel list there is nothing to convert, so the
                // broadcast is dropped.
                if (null == NativeBridge.getHomeSource(0).getHomeDTO(HomeDataKeys.HOME) ||
                        null == NativeBridge.getHomeSource(0).getHomeDTO(HomeDataKeys.HOME).getChannels()) {
                    return;
                }
                // A missing nodeKey extra yields null, so updateChannels returns the pager to the
                // home selection channel.
                String channelKey = intent.getStringExtra("nodeKey");
                List<ChannelDTO> channels = NativeBridge.getHomeSource(0).getHomeDTO(HomeDataKeys.HOME).getChannels();
                List<Channel> newChannels = convertChannels(channels);
                updateChannels(channelKey, newChannels);
            } else if ("com.youku.phone.channel.CHANNEL_SWITCH".equals(action)){
                //频道切换
                int target = intent.getIntExtra("target", -1);
                boolean smooth = intent.getBooleanExtra("smooth", false);
                final boolean afterTabRefresh = intent.getBooleanExtra("afterTabRefresh", false);
                // The target extra defaults to -1; any negative target falls back to the
                // selectionPos value read from the home page.
                if (target < 0) {
                    target = HomeUtils.getBundleInt(homePage, "selectionPos");
                }
                Event switchEvent = new Event("SWITCH_TAB");
                HashMap<String, Object> switchParams = new HashMap<String, Object>();
                switchParams.put("target", target);
                switchParams.put("smooth", smooth);
                switchEvent.data = switchParams;
                homePage.getActivityContext().getEventBus().post(switchEvent);
                targetChannel = null;
                // Only a switch flagged afterTabRefresh keeps a node key, for use once the tabs
                // reload.
                if (afterTabRefresh) {
                    targetChannel = intent.getStringExtra("nodeKey");
                }
                if (DebugConfig.isDebugEnabled()) {
                    StringBuilder sbuilder = MiscUtils.buildSwitchLog("ACTION_CHANNEL_SWITCH... afterTabRefresh : ", afterTabRefresh, ", mTargetChannel : ");
                    sbuilder.append(targetChannel);
                    Logger2.logVerbose("HomeChannelChangeDelegate", sbuilder.toString());
                }
            } else if ("com.youku.phone.channel.CHANNEL_ADD_SWITCH".equals(action)){
                addChannelSwitch();
            }
        }
    };

    /**
     * Runs on the activity-destroy bus event so the local broadcast registration made in
     * setDelegatedContainer does not outlive the activity.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void unregistBroadcast(Event event){
        LruCache<String, Class> classCache = ClassLoaderUtils.classCache;
        LocalBroadcastManager.getInstance(DebugConfig.getContext()).unregisterReceiver(channelReceiver);
    }

    /**
     * Rebuilds the channel list from the home source and appends the first default channel, then
     * asks updateChannels to switch to that channel's key. Any exception while reading the home
     * source leaves channels null, so the method returns without changes. When the default config
     * has no channels, channelKey stays "" and the pager returns to the home selection instead.
     */
    private void addChannelSwitch() {
        List<ChannelDTO> channels = null;
        try {
            channels = NativeBridge.getHomeSource(0).getHomeDTO(HomeDataKeys.HOME).getChannels();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == channels || channels.isEmpty()) return;
        List<Channel> currentChannels = convertChannels(channels);
        ArrayList<Channel> newChannels = new ArrayList<Channel>();
        newChannels.addAll(currentChannels);
        //获取默认频道
        ArrayList<Channel> defaultChannels = (ArrayList<Channel>) convertChannels(ChannelConfig.defaultConfig.channels);
        String channelKey = "";
        if (!defaultChannels.isEmpty()) {
            Channel channel = defaultChannels.get(0);
            channelKey = channel.channelKey;
            newChannels.add(channel);
        }
        updateChannels(channelKey, newChannels);
    }

}
