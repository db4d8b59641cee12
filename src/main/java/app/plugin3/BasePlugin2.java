/*
 * Extends the player plugin base with lookups on the player context (activity, player source, vid
 * and sid), analytics tracking helpers, feature-switch queries keyed by the player source, handler
 * posting and action dispatch. Tracking methods build a map with spm, vid and sid, let subclasses
 * add fields through addTrackExtraArgs, and send the map with the current page name. Two static
 * sets, shared by every instance, record spm values already tracked in once-only mode; the
 * new-request event clears them. View show and hide post a plugin-view-state event on the player's
 * event bus when the feature switch allows it.
 */
package app.plugin3;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.player2.Player;
import app.player2.VideoParams;
import playback.session.VideoInfoAccessor;
import app.core.player.arch.action.ActionEvent;
import app.core.player.arch.action.ActionResult;
import app.core.player.arch.action.PlayerFlags;
import app.core.player.arch.config.switches.ConfigSwitch;
import app.core.player.arch.config.switches.FuncConfig;
import app.core.player.arch.thread.MainThreadHolder;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.core.player.view.PluginViewState;
import app.plugin.config.PluginConfig;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * {@link AbsPlugin} 的增强版，增加了一些辅助方法，并且集成了 EventBus 以及消息状态通知机制。
 */
public abstract class BasePlugin2 extends AbsPlugin {
    private static final String TAG = "BasePlugin";

    /**
     * Spm values already sent with onlyOnce. They are created on first use, shared by all plugins
     * and cleared in onNewRequest.
     */
    private static Set<String> sOnceTrackClickSet;
    private static Set<String> sOnceTrackExposureSet;

    /**
     * Caches of the player source and its first dotted segment. Each is filled on the first lookup
     * and not refreshed while it is non-empty.
     */
    private String mBigPlayerSource;
    private String mPlaySource;
    /** The container of the plug-in's player layer, for a plug-in that draws into it directly. */
    protected android.view.ViewGroup mLayerContainer;
    /** The plug-in is made later than the others (its config's lazyLoad). */
    protected final boolean mIsLayLoad;

    public BasePlugin2(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // A null config counts as not lazy; super still receives the config as given.
        mIsLayLoad = config != null && config.lazyLoad;
    }

    @Override
    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    public Activity getActivity() {
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null) {
            return playerContext.getActivity();
        }
        return null;
    }

    /** The activity hosting the player, or null without a player context. */
    public Activity getHostActivity() {
        return getActivity();
    }

    /** The activity hosting the player, or null without a player context. */
    public Activity getPluginActivity() {
        return getActivity();
    }

    /**
     * Returns the player source up to its first dot, e.g. "12.3" gives "12" and "1" stays "1". The
     * result is cached after the first computation.
     */
    public String getBigPlayerSource() {
        if (!TextUtils.isEmpty(mBigPlayerSource)) {
            return mBigPlayerSource;
        }
        String source = getPlayerSource();
        if (!TextUtils.isEmpty(source)) {
            mBigPlayerSource = source.split("\\.")[0];
        }
        return mBigPlayerSource;
    }

    /**
     * Falls back to "1" when the context chain yields null or an empty string, so this method
     * never returns an empty value.
     */
    public String getPlayerSource() {
        if (!TextUtils.isEmpty(mPlaySource)) {
            return mPlaySource;
        }

        mPlaySource = getPlayerSource(mPlayerContext);
        if (TextUtils.isEmpty(mPlaySource)) {
            mPlaySource = "1";
        }
        return mPlaySource;
    }

    /**
     * Walks context, player, play params and extras, and any missing link gives "1". If the bundle
     * exists but lacks the key, getString returns null instead.
     */
    public static String getPlayerSource(PlayerContext playerContext) {
        if (playerContext == null) {
            return "1";
        }

        Player player = playerContext.getPlayer();
        if (player == null) {
            return "1";
        }

        VideoParams videoParams = player.getPlayParams();
        if (videoParams == null) {
            return "1";
        }

        Bundle bundle = videoParams.extras;
        if (bundle == null) {
            return "1";
        }

        return bundle.getString("playerSource");
    }

    public String safeGetSid() {
        PlayerContext playerContext = mPlayerContext;
        if (playerContext == null) {
            return null;
        } else {
            return safeGetSid(playerContext.getPlayer());
        }
    }

    public static String safeGetSid(PlayerContext playerContext) {
        if (playerContext == null) {
            return null;
        } else {
            return safeGetSid(playerContext.getPlayer());
        }
    }

    /**
     * Returns null at the first missing link (player or media info); otherwise returns the media
     * info's getVid().
     */
    public static String safeGetSid(Player player) {
        if (player == null) {
            return null;
        }
        VideoInfoAccessor accessor = player.getMediaInfo();
        if (accessor == null) {
            return null;
        }
        return accessor.getVid();
    }

    public String safeGetVid() {
        PlayerContext playerContext = mPlayerContext;
        if (playerContext == null) {
            return null;
        } else {
            return safeGetVid(playerContext.getPlayer());
        }
    }

    public static String safeGetVid(PlayerContext playerContext) {
        if (playerContext == null) {
            return null;
        } else {
            return safeGetVid(playerContext.getPlayer());
        }
    }

    /**
     * Same null-safe chain as safeGetSid, but it reads getFileId() from the media info.
     */
    public static String safeGetVid(Player player) {
        if (player == null) {
            return null;
        }
        VideoInfoAccessor accessor = player.getMediaInfo();
        if (accessor == null) {
            return null;
        }
        return accessor.getFileId();
    }

    public String getCurrentPlayMode(PlayerContext playerContext) {
        return PlayerUtils2.getPlayModeName(playerContext);
    }

    /**
     * Sends through trackClick(moduleName, map): not once-only, and addTrackExtraArgs still runs.
     */
    public void trackClick(Player player, String spm, String moduleName) {
        HashMap map = MiscUtils.newMap("spm", spm);
        map.put("vid", safeGetVid(player));
        map.put("sid", safeGetSid(player));
        trackClick(moduleName, map);
    }

    /**
     * spmCD is expanded into a full spm by PlayerUtHelper.buildSpm before tracking.
     */
    public void trackClickWithSPMCD(Player player, String spmCD, String moduleName) {
        trackClick(player, PlayerUtHelper.buildSpm(spmCD), moduleName);
    }

    public void trackCustomEvent(int eventId, String eventName, Map<String, String> args) {
        trackCustomEvent(eventId, eventName, "", "", args);
    }

    public void trackExposure(Player player, String spm) {
        HashMap map = MiscUtils.newMap("spm", spm);
        map.put("vid", safeGetVid(player));
        map.put("sid", safeGetSid(player));
        trackExposure(map);
    }

    public void trackExposureWithSPMCD(Player player, String spmCD) {
        trackExposure(player, PlayerUtHelper.buildSpm(spmCD));
    }

    /**
     * Joins the parts with dots, e.g. page AB "a.b" with "c.d" gives "a.b.c.d".
     */
    public String getSpm(String spmCD) {
        return getSpmAB() + "." + spmCD;
    }

    public String getSpm(String spmC, String spmD) {
        return getSpmAB() + "." + spmC + "." + spmD;
    }

    public String getSpmAB() {
        return PlayerUtHelper.getPageSpmAB();
    }

    public String getFeatureText(String funcName) {
        return ConfigSwitch.getText(funcName, getPlayerSource());
    }

    public FuncConfig getFuncState(String funcName) {
        return ConfigSwitch.getFuncConfig(funcName, getPlayerSource());
    }

    /**
     * Here state 0 counts as closed and 2 as disabled. A missing config counts as neither.
     */
    public boolean isFuncClose(String funcName) {
        FuncConfig config = ConfigSwitch.getFuncConfig(funcName, getPlayerSource());
        return config != null && config.state == 0;
    }

    public boolean isFuncDisable(String funcName) {
        FuncConfig config = ConfigSwitch.getFuncConfig(funcName, getPlayerSource());
        return config != null && config.state == 2;
    }

    /**
     * Passes true as the default to ConfigSwitch.isEnabled.
     */
    public boolean isFuncEnable(String funcName) {
        return isFuncEnable(funcName, true);
    }

    public boolean isFuncEnable(String funcName, boolean defValue) {
        return ConfigSwitch.isEnabled(funcName, getPlayerSource(), defValue);
    }

    public void runDelay(Runnable command, long delay) {
        runDelay(command, delay, true);
    }

    /**
     * UI runnables go to the main handler and others to the holder's secondary handler.
     */
    public void runDelay(Runnable command, long delay, boolean isUIRunnable) {
        MainThreadHolder handlerHolder = MainThreadHolder.MainHandlerSlot.holder;

        if (isUIRunnable) {
            handlerHolder.mainHandler.postDelayed(command, delay);
        } else {
            handlerHolder.secondaryHandler.postDelayed(command, delay);
        }
    }

    /**
     * Always posts to the main handler, with no delay.
     */
    public void post(Runnable command) {
        MainThreadHolder.MainHandlerSlot.holder.mainHandler.post(command);
    }

    public void removeRunnable(Runnable command) {
        removeRunnable(command, true);
    }

    /**
     * The flag must match the one used in runDelay, since removeCallbacks only searches the
     * handler it is called on.
     */
    public void removeRunnable(Runnable command, boolean isUIRunnable) {
        MainThreadHolder handlerHolder = MainThreadHolder.MainHandlerSlot.holder;

        if (isUIRunnable) {
            handlerHolder.mainHandler.removeCallbacks(command);
        } else {
            handlerHolder.secondaryHandler.removeCallbacks(command);
        }
    }

    /**
     * Hook run on the map just before each click or exposure send; it does nothing here. It runs
     * after the once-only check, so extra keys do not affect deduplication.
     */
    public void addTrackExtraArgs(Map<String, String> args) {
    }

    public String getPageName() {
        return PlayerUtHelper.getCurrentPageName2();
    }

    public void trackCustomEvent(int eventId, String eventName, String param1, String param2, Map<String, String> args) {
        String pageName = getPageName();
        ServiceFacade.utCustomEvent(pageName, eventId, eventName, eventName, param2, args);
    }

    public void trackClick(String moduleName, HashMap<String, String> map) {
        trackClick(moduleName, map, false);
    }

    public void trackClick(String moduleName, HashMap<String, String> map, boolean onlyOnce) {
        // In once-only mode the spm is the dedup key. An empty spm drops the event, and so does an
        // spm already in the set. E.g. two calls with spm "a.b.c.d" send only the first until
        // onNewRequest clears the set.
        if (onlyOnce && map != null) {
            String spm = map.get("spm");
            if (TextUtils.isEmpty(spm)) {
                return;
            }

            if (sOnceTrackClickSet != null && sOnceTrackClickSet.contains(spm)) {
                return;
            }

            if (sOnceTrackClickSet == null) {
                sOnceTrackClickSet = new HashSet<>();
            }
            sOnceTrackClickSet.add(spm);
        }

        // A null map skips the once-only check entirely and is replaced with an empty map.
        if (map == null) {
            map = new HashMap<>();
        }
        addTrackExtraArgs(map);

        String pageName = getPageName();
        ServiceFacade.utControlClick(pageName, moduleName, map);
    }

    public void trackExposure(HashMap<String, String> map) {
        trackExposure(map, false);
    }

    public void trackExposure(HashMap<String, String> map, boolean onlyOnce) {
        // Uses the same rules as trackClick but its own set, so a click and an exposure with the
        // same spm are both sent.
        if (onlyOnce && map != null) {
            String spm = map.get("spm");
            if (TextUtils.isEmpty(spm)) {
                return;
            }

            if (sOnceTrackExposureSet != null && sOnceTrackExposureSet.contains(spm)) {
                return;
            }

            if (sOnceTrackExposureSet == null) {
                sOnceTrackExposureSet = new HashSet<>();
            }
            sOnceTrackExposureSet.add(spm);
        }

        if (map == null) {
            map = new HashMap<>();
        }
        addTrackExtraArgs(map);

        String pageName = getPageName();
        // Exposures are sent as a custom event with a fixed id and the name ShowContent.
        ServiceFacade.utCustomEvent(pageName, 2201, "ShowContent", "", "", map);
    }

    public void doAction(int actionId) {
        // Posts only when PlayerFlags.enabled; otherwise the action is dropped. getActionEvent and
        // getActionResult build the same objects without posting.
        if (PlayerFlags.enabled) {
            PlayerFlags.getDispatcher().postAction(DetailPlayerUtils.buildActionEvent(actionId));
        }
    }

    public void doActionResult(int actionId) {
        if (PlayerFlags.enabled) {
            PlayerFlags.getDispatcher().postResult(DetailPlayerUtils.buildPluginEvent(actionId));
        }
    }

    public ActionEvent getActionEvent(int actionId) {
        return DetailPlayerUtils.buildActionEvent(actionId);
    }

    public ActionResult getActionResult(int actionId) {
        return DetailPlayerUtils.buildPluginEvent(actionId);
    }

    /**
     * Both sets are static, so a new request seen by any plugin re-enables once-only tracking for
     * all plugins.
     */
    public void onNewRequest() {
        if (sOnceTrackClickSet != null) {
            sOnceTrackClickSet.clear();
        }
        if (sOnceTrackExposureSet != null) {
            sOnceTrackExposureSet.clear();
        }
    }

    public void onScreenModeChange(int screenMode) {

    }

    public void onViewHide() {
        postPluginViewStateEvent(false);
    }

    public void onViewShow() {
        postPluginViewStateEvent(true);
    }

    /**
     * Skipped when the feature switch is off or the context has no event bus. The event carries
     * the visibility and this plugin's name.
     */
    private void postPluginViewStateEvent(boolean visible) {
        if (!FeatureSwitch.isPluginViewStateEnabled()) {
            return;
        }

        EventBus eventBus = mPlayerContext.getEventBus();
        if (eventBus == null) {
            return;
        }

        Event event = new Event("kubus://player/notify/plugin_view_state_change");
        event.data = new PluginViewState(visible, getName());
        eventBus.post(event);
    }

    /**
     * Bus entry point that delegates to the no-arg onNewRequest, which is the method subclasses
     * override.
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        onNewRequest();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // A null payload is ignored; otherwise the Integer is unboxed for the int hook.
        Integer screenMode = (Integer) event.data;
        if (screenMode == null) {
            return;
        }
        onScreenModeChange(screenMode);
    }

    /**
     * 折叠屏状态
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void OnFoldHoverModeChange(Event event) {
    }
}
