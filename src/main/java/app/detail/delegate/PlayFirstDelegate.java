/*
 * Holds back showing the player on the detail page until the first play signal or a fallback
 * timeout, whichever comes first. attach reads the host providers and posts a PlayFirstWaitTask
 * after a delay that is 6000 ms by default and may be shorter for pugv or push pages, chosen from
 * the device level or a remote config. Player start, error and ad events call loadData, directly
 * or after a short delay for pugv or push pages, unless an intercept event has paused loading
 * until an element animation ends. loadData does its work once: it sets dataLoaded, clears every
 * pending handler callback and makes the player visible through the method provider.
 */
package app.detail.delegate;

import android.os.Handler;
import android.util.Log;

import detail.util.DetailUtil;
import detail.util.PlayArouseTracker;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.PugvOrangeConfig;
import detail.playerbridge.DetailPageActions;
import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.config.ConfigCenter;
import app.logging.LogProxy;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public class PlayFirstDelegate extends PayDelegateBase {
    public Handler handler;
    public MethodProvider methodProvider;
    /**
     * Set by the first loadData call; every later call only reports and returns.
     */
    public boolean dataLoaded = false;
    /**
     * True between intercept_load_data and element_animation_end; while set, player events do not
     * trigger a load.
     */
    public boolean interceptingLoad = false;

    @Override
    public void release2() {
        cancelDelayedLoad();
    }

    @Subscribe(eventType = "element_animation_end")
    public void onElementAnimationEnd(Event event) {
        // Clears the intercept so later player events load again; loadData itself never checks
        // this flag.
        interceptingLoad = false;

        loadData();
    }

    @Subscribe(eventType = "intercept_load_data")
    public void onInterceptLoadData(Event event) {
        interceptingLoad = true;
    }

    @Subscribe(eventType = {
            "kubus://player/notification/on_ad_play_start",
            "kubus://analytics/notification/on_vv_start",
            "kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_get_video_info_failed",
            "kubus://player/notification/on_player_error"
    },
            priority = Integer.MAX_VALUE,
            threadMode = ThreadMode.POSTING
    )
    public void onLoadData(Event event) {
        PlayArouseTracker.reportEvent("PlayFirstDelegate player event，loadData()； type：" + event.type);

        if (interceptingLoad) {
            return;
        }

        // Delays only for pugv or push intents and only once attach has created the handler;
        // otherwise the load happens immediately.
        boolean delayed = propertyProvider != null && DetailUtil.isPugvOrPushData(propertyProvider.getPlayerIntentData()) && handler != null;
        if (delayed) {
            // Cancelling first keeps at most one delayed load pending when several player events
            // arrive, but it also removes the wait task posted by attach.
            cancelDelayedLoad();
            LogProxy.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "pugvpage_opt_config",
                    "enable_delay_after_first_play_real_start", "0");
            // The delay is 200 ms when the remote switch equals "1" and pugv option A is off; in
            // every other case, for example switch "0", it comes from PugvOrangeConfig.
            long delay = "1".equals(ConfigCenter.getInstance() != null
                    ? ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "enable_delay_after_first_play_real_start", "0")
                    : "0")
                    && !DetailIntentParser.isPugvOptEnabledA() ? 200 : PugvOrangeConfig.getPlayFirstLoadDelay();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    },
                    delay
            );
            return;
        }

        loadData();
    }

    @Override
    public void attach(ActivityData2 host) {
        Log.e("PlayFirstDelegate", "enable PlayFirstDelegate");

        propertyProvider = host.getPropertyProvider();
        methodProvider = host.getMethodProvider();

        // Default timeout for ordinary pages; pugv or push pages may replace it below.
        int delay = 6000;
        if (propertyProvider != null && DetailUtil.isPugvOrPushData(propertyProvider.getPlayerIntentData())) {
            // Delay depends on the device performance level
            int levelDelay = -1;
            // Maps the device level ordinal to a remote delay: ordinals 1 and 2 default to 800 ms,
            // 3 to 1200 ms, and 4 and 5 to 1500 ms; any other ordinal leaves -1.
            switch (DeviceEvaluator.instance.getEvaluator().level.ordinal()) {
                case 1:
                case 2:
                    levelDelay = PugvOrangeConfig.getIntConfig("highDelayTimeOfPageLoadWhenFirstPlay", "800");
                    break;
                case 3:
                    levelDelay = PugvOrangeConfig.getIntConfig("mediumDelayTimeOfPageLoadWhenFirstPlay", "1200");
                    break;
                case 4:
                case 5:
                    levelDelay = PugvOrangeConfig.getIntConfig("lowDelayTimeOfPageLoadWhenFirstPlay", "1500");
                    break;
                default:
                    break;
            }
            // With no level delay, only option A switches to the configured timeout (default 1000
            // ms); otherwise 6000 ms stays. A non-numeric config value falls back to 1000 ms.
            if (levelDelay == -1) {
                if (DetailIntentParser.isPugvOptEnabledA()) {
                    LogProxy.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            new Object[]{"pugvpage_opt_config", "play_first_2_load_data_timeout_4_pugv", "1000"});
                    String timeoutVal = ConfigCenter.getInstance() != null
                            ? ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "play_first_2_load_data_timeout_4_pugv", "1000")
                            : "1000";
                    try {
                        delay = Integer.parseInt(timeoutVal);
                    } catch (Exception e) {
                        e.printStackTrace();
                        delay = 1000;
                    }
                }
            } else {
                delay = levelDelay;
            }
        }
        // new Handler() binds to the calling thread's looper, so attach must run on a looper
        // thread; the wait task is the fallback if no player event arrives in time.
        handler = new Handler();
        handler.postDelayed(new PlayFirstWaitTask(this), delay);
    }

    public final void loadData() {
        if (this.dataLoaded) {
            PlayArouseTracker.reportEvent("PlayFirstDelegate loadData loadDataFlag=true");
            return;
        }

        // Set before the provider check so that even a missing method provider ends all further
        // attempts.
        this.dataLoaded = true;
        cancelDelayedLoad();
        if (this.methodProvider == null) {
            return;
        }

        // The cast requires the method provider to also implement DetailPageActions, otherwise it
        // throws ClassCastException.
        DetailPageActions actionDispatcher = (DetailPageActions) this.methodProvider;
        actionDispatcher.setPlayerVisible(true);
    }

    public final void cancelDelayedLoad() {
        if (this.handler == null) {
            return;
        }
        // Passing null removes every pending callback on this handler, both the wait task and any
        // delayed load.
        this.handler.removeCallbacksAndMessages(null);
    }
}
