/*
 * Runs network-quality probe plugins held in StateRegistry around playback, and copies Wi-Fi info
 * into the play parameters. The constructor does nothing unless speed_test/enable_wifi_monitor is
 * "1". When it is, the constructor registers on the event bus and the session's event tracker,
 * sets plugin intervals from config and starts monitoring. onMonitor marks play begin, play end
 * and long stalls. Bus events fill Wi-Fi info and, on destroy, stop the plugins and unregister.
 */
package player.netquality.monitor;

import android.text.TextUtils;
import android.util.Log;

import app.core.debug.api.config.DebugConfig;
import app.config.ConfigCenter;
import app.logging.core.Logger2;
import app.media.monitor.EventTracker2;
import app.monitor.MonitorEvent;
import app.monitor.MonitorListener;
import app.monitor.stats.JsonStatsParser;
import app.network.probe.NetworkStats2;
import app.network.probe.QualityState;
import app.network.probe.StateRegistry;
import app.network.quality.NetQualityRegistry;
import app.network.quality.PlaySessionState;
import app.player.dispatch.PlayerService;
import app.player.dispatch.play.PlayParams;
import app.player2.feed.FeedModule;
import player.core2.PlayInfoTarget;
import app.core.media.log.MediaLog;

import com.youku.arch.probe.plugins.BasePlugin;
import com.youku.arch.probe.plugins.ThirdSdkMonitorPlugin;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

/**
 * 监听播放事件，管理网络质量监测插件，并把wifi信息填入播放参数
 */
public class NetworkQualityMonitor implements MonitorListener {

    public static final String TAG = "a";
    public PlayerContext playerContext;
    public PlayInfoTarget playerSession;
    public EventBus eventBus;
    /**
     * This value goes to the QualityState plugin in milliseconds. negFreq goes the same way to
     * NetworkStats2 and the third-party plugin.
     */
    public int posFreq = 30; //单位:秒 ,配置会覆盖这个值
    public int negFreq = 5; //单位:秒

    public NetworkQualityMonitor(PlayerContext playerContext, PlayInfoTarget playerSession, EventBus eventBus) {
        // Only the exact string "1" turns monitoring on; the default "0" keeps it off.
        boolean wifiMonitorEnable = "1".equals(ConfigCenter.getInstance().getConfig(
                "speed_test", "enable_wifi_monitor", "0"));
        if (!wifiMonitorEnable) { // 默认关闭针对 wifi 场景的监测
            // The early return leaves playerContext, playerSession and eventBus null and registers
            // nothing. No subscribed handler or onMonitor call then reaches this instance.
            return;
        }

        this.playerContext = playerContext;
        this.playerSession = playerSession;
        this.eventBus = eventBus;
        eventBus.register(this);
        //##添加内核事件监听##
        if (((PlayerService) playerSession).getEventTracker() != null) {
            // The session must be a PlayerService and its tracker an EventTracker2, or the casts
            // throw. Joining the tracker's listeners is what feeds onMonitor.
            EventTracker2 tracker = (EventTracker2) ((PlayerService) playerSession).getEventTracker();
            tracker.listeners.add(this);
        }
        try {
            // Both values are parsed in one try. A bad posFreq such as "abc" throws before negFreq
            // is read, so negFreq stays 5 even if it is configured. A bad negFreq alone keeps the
            // posFreq already parsed.
            this.posFreq = Integer.parseInt(
                    ConfigCenter.getInstance().getConfig("speed_test", "wifi_monitor_pos_freq", "30")
            );
            this.negFreq = Integer.parseInt(
                    ConfigCenter.getInstance().getConfig("speed_test", "wifi_monitor_neg_freq", "5")
            );
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        //##初始化注册中心##
        StateRegistry.init(playerContext.getContext().getApplicationContext());

        //##设置检测间隔##
        if (StateRegistry.getPlugin(QualityState.TAG) != null) {
            // Seconds become milliseconds here, so the default 30 becomes 30000.
            StateRegistry.getPlugin(QualityState.TAG).e(posFreq * 1000);
        }
        if (StateRegistry.getPlugin(NetworkStats2.TAG) != null) {
            StateRegistry.getPlugin(NetworkStats2.TAG).e(negFreq * 1000);
        }
        // Both switches default to "1", so third-party monitoring and its HMS variant are on
        // unless config says otherwise.
        boolean thirdMonitorEnable = "1".equals(ConfigCenter.getInstance().getConfig(
                "speed_test", "enable_third_sdk_monitor", "1"));
        boolean hmsMonitorEnable = "1".equals(ConfigCenter.getInstance().getConfig(
                "speed_test", "enable_huawei_hms", "1"));
        if (thirdMonitorEnable && StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f) != null) {
            final ThirdSdkMonitorPlugin plugin = (ThirdSdkMonitorPlugin) StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f);
            // A plugin that reports the HUAWEI_HMS type is set up only when the HMS switch is on.
            // Any other type is set up whenever third-party monitoring is on.
            if (plugin.h() != ThirdSdkMonitorPlugin.SdkType.HUAWEI_HMS || hmsMonitorEnable
            ) {
                plugin.i(playerContext.getContext().getApplicationContext());
                StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f).e(negFreq * 1000);
                // The callback joins the three prediction values with underscores, so 2, 80 and 15
                // become "2_80_15". It then pushes them to the player as the play_info/hms_predict
                // local config.
                plugin.l(new ThirdSdkMonitorPlugin.a_2() {
                    @Override
                    public void a(int opportunity, int probability, int predictingSeconds) {
                        try {
                            Logger2.log("HmsMonitorPlugin",
                                    "set signal prediction info to kernal: :" + opportunity + "_" + probability + "_" + predictingSeconds);
                            HashMap<String, Object> args = new HashMap<>();
                            args.put("namespace", "play_info");
                            args.put("key", "hms_predict");
                            args.put("value", opportunity + "_" + probability + "_" + predictingSeconds);
                            ((PlayerService) NetworkQualityMonitor.this.playerSession).handleCommand("updateLocalConfig", args);
                        } catch (Exception e) {
                            // Failures, including the cast of playerSession, are printed and
                            // swallowed, so they do not escape into the plugin.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        //##启动监控##
        if (StateRegistry.getPlugin(NetworkStats2.TAG) != null) {
            ((NetworkStats2) StateRegistry.getPlugin(NetworkStats2.TAG)).setMonitorState(1);
        }
        // k(1) is called whenever this plugin is registered, even when the block above skipped its
        // setup because of config.
        if (StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f) != null) {
            ((ThirdSdkMonitorPlugin) StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f)).k(1);
        }

    }

    /**
     * Only two kinds of event are acted on: "onePlay" events whose playType is "begin" or "end",
     * and "impairment" events. The begin and end checks are separate ifs on the same value.
     */
    @Override
    public void onMonitor(MonitorEvent event, String currentPlayType, MonitorData data) {

        if ("onePlay".equals(currentPlayType)) {
            if ("begin".equals(data.get("playType"))) {
                //开始播放 初始化网络质量监控
                if (StateRegistry.getPlugin(NetworkStats2.TAG) != null) {
                    //设置播放开始时间戳(单位:s)
                    ((NetworkStats2) StateRegistry.getPlugin(NetworkStats2.TAG)).playStartTime = System.currentTimeMillis() / 1000;
                    ((NetworkStats2) StateRegistry.getPlugin(NetworkStats2.TAG)).onPlayBegin();
                    ((NetworkStats2) StateRegistry.getPlugin(NetworkStats2.TAG)).counter = 0;
                }

            }
            // On end, the third-party plugin is switched off with k(0). NetworkStats2's play
            // fields are reset before the finished play's ts speed info is handed over.
            if ("end".equals(data.get("playType"))) {
                //关闭三方网络监测
                if (StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f) != null) {
                    ((ThirdSdkMonitorPlugin) StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f)).k(0);
                }

                //重置网络质量监控(状态)
                if (StateRegistry.getPlugin(NetworkStats2.TAG) != null) {
                    ((NetworkStats2) (StateRegistry.getPlugin(NetworkStats2.TAG))).playTag = "";
                    ((NetworkStats2) (StateRegistry.getPlugin(NetworkStats2.TAG))).playIndex = -1;
                    ((NetworkStats2) (StateRegistry.getPlugin(NetworkStats2.TAG))).playState = 1;
                    // The session info is cleared on every end, whether or not the extras carry
                    // monitor data.
                    PlaySessionState.StateHolder.INSTANCE.info = "";
                    String monitorTag = data.get("extras_netm3s_info");
                    if (!TextUtils.isEmpty(monitorTag)) {
                        // The extras string is handed to JsonStatsParser, and only its tsSpeedInfo
                        // value is used.
                        JsonStatsParser jsonStats = new JsonStatsParser(monitorTag);
                        String tsSpeedInfo = jsonStats.values.get("tsSpeedInfo");
                        // An empty value becomes null, so the check below passes only a non-empty
                        // string to setTsSpeedInfo.
                        if (TextUtils.isEmpty(tsSpeedInfo)) {
                            tsSpeedInfo = null;
                        }

                        if (!TextUtils.isEmpty(tsSpeedInfo)) {
                            //设置ts测速信息
                            ((NetworkStats2) (StateRegistry.getPlugin(NetworkStats2.TAG))).setTsSpeedInfo(tsSpeedInfo);
                        }

                    }

                }
            }
        } else {
            // A stall counts as severe only when its duration is above 100 in the reported unit;
            // exactly 100 is ignored.
            if ("impairment".equals(currentPlayType) && data.getDouble("impairmentDuration") > 100) { //卡顿时长超过100
                if (StateRegistry.getPlugin(NetworkStats2.TAG) != null) {
                    ((NetworkStats2) (StateRegistry.getPlugin(NetworkStats2.TAG))).onSevereImpairment();
                }
            }
        }


    }

    /**
     * 填充网络质量信息
     */
    public final void fillNetQualityInfo() {

        // The switch is read again on each call, so a later config change to anything other than
        // "1" stops the filling.
        boolean wifiMonitorEnable = "1".equals(ConfigCenter.getInstance().getConfig(
                "speed_test", "enable_wifi_monitor", "0"));
        if (!wifiMonitorEnable) { // 默认关闭针对 wifi 场景的监测
            return;
        }

        if (playerSession == null) {
            return;
        }
        try {

            if (StateRegistry.getPlugin(QualityState.TAG) != null) {
                // If playParams is null, the put or remove throws inside the try, and the
                // exception is only logged under TAG.
                PlayParams playParams = ((PlayerService) playerSession).playParams;
                String info = NetQualityRegistry.RegistryHolder.INSTANCE.getWifiInfo();
                if (info != null) {
                    playParams.extras.put("wifiInfo", info);
                } else {
                    // Removing the key when no info is available stops a value from an earlier
                    // fill from being sent with this request.
                    playParams.extras.remove("wifiInfo");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "fillNetQualityInfo: ", e);
        }

    }


    /**
     * Any of the three destroy or release events runs this on the main thread. It is reached only
     * if the constructor registered the instance, so eventBus is set by then.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_player_destroy",
            "kubus://player/notification/on_player_release",
            "kubus://activity/notification/on_liveactivity_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onDestroy(Event event) {

        if (DebugConfig.isDebug()) {
            boolean logEnabled = Logger2.enabled;
        }
        //关闭网络监测
        if (StateRegistry.getPlugin(NetworkStats2.TAG) != null) {
            ((NetworkStats2) StateRegistry.getPlugin(NetworkStats2.TAG)).setMonitorState(0);
        }
        //关闭wifi波动监测
        if (StateRegistry.getPlugin(QualityState.TAG) != null) {
            BasePlugin plugin = StateRegistry.getPlugin(QualityState.TAG);
            // Locks plugin.d while its state is set to IDLE, so the write is ordered with any
            // other code that locks the same object.
            synchronized (plugin.d) {
                plugin.d.a = BasePlugin.NotiType.IDLE;
            }
        }

        //关闭三方探活
        if (StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f) != null) {
            ((ThirdSdkMonitorPlugin) StateRegistry.getPlugin(ThirdSdkMonitorPlugin.f)).j();
        }
        // 取消注册事件
        eventBus.unregister(this);
        MediaLog.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "live_platform_issues",
                "fix_network_quality_context_leak", "1");
        String value = "1";

        // With no ConfigCenter instance, the default "1" stands and the player context is dropped.
        value = ConfigCenter.getInstance() == null ? value : ConfigCenter.getInstance().getConfig("live_platform_issues", "fix_network_quality_context_leak", value);
        if ("1".equals(value)) {
            // Only playerContext is cleared; playerSession and eventBus keep their references.
            playerContext = null;
        }
    }

    /**
     * Runs on the posting thread. The session null check below also covers the case where the
     * constructor returned early.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_new_request",}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        try {
            //新请求时填充wifi信息
            if (playerSession != null) {
                boolean wifiMonitorEnable = "1".equals(ConfigCenter.getInstance().getConfig(
                        "speed_test", "enable_wifi_monitor", "0"));
                if (!wifiMonitorEnable) { // 默认关闭针对 wifi 场景的监测
                    return;
                }
                // Here a null playParams is skipped quietly rather than reaching the catch.
                if (((PlayerService) playerSession).playParams != null) {
                    PlayParams playParams = ((PlayerService) playerSession).playParams;
                    String info = NetQualityRegistry.RegistryHolder.INSTANCE.getWifiInfo();
                    if (info != null) {
                        playParams.extras.put("wifiInfo", info);
                    } else {
                        playParams.extras.remove("wifiInfo");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reacts to player info by its what code. Code 1003 with arg1 0, and code -4, fill Wi-Fi info.
     * Code 2018 passes the string obj and the current feed to NetworkStats2, and code 2006 only
     * reads arg1.
     */
    @Subscribe(eventType = {
            "kubus://player/notification/on_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerInfo(Event event) {
        Map params = (Map) event.data;
        // event.data must be a Map whose "what" entry is an Integer. A missing entry fails on
        // unboxing with a NullPointerException, and nothing here catches it.
        int what = (int) params.get("what");
        if (what == 1003) {
            int arg1 = (int) params.get("arg1");

            if (arg1 == 0) {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger2.enabled;
                }
                fillNetQualityInfo();

            } else {
                if (DebugConfig.isDebug()) {
                    boolean logEnabled = Logger2.enabled;
                }
            }

        } else if (what == -4) {
            fillNetQualityInfo();
        } else if (what == 2018) {
            String obj = (String) params.get("obj");
            if (StateRegistry.getPlugin(NetworkStats2.TAG) != null) {
                ((NetworkStats2) StateRegistry.getPlugin(NetworkStats2.TAG)).onPlayerMessage(obj, FeedModule.getCurrent());
            }
            boolean logEnabled = Logger2.enabled;
        } else if (what == 2006) {
            int arg1 = (int) params.get("arg1");
        }
    }
}
