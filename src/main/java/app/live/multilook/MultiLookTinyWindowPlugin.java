/*
 * Manages a small window that shows another scene of a multi-stream live room. It keeps the window
 * in step with multi-look data, scene switches, orientation and play-control visibility. The
 * latest MultiLookData comes either from the data-changed event or, in restoreTinyWindow, from
 * that event's sticky copy. A switch in progress is tracked by switching and pendingSceneId:
 * postSwitchRequest posts a sticky switch event and sets switching, while data changes, position
 * selection and failed shows clear it. showTinyWindow checks that the selected stream exists and
 * is paid for when required, then shows a scene and posts a sticky show-state event. Landscape
 * restores the window and portrait hides it.
 */
package app.live.multilook;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.plugin.config.PluginConfig;
import live.multilook.CachePathProvider;
import player.live.control.LivePlayerUtils;
import app.cyvirix.view.ConfigurationListener;
import app.media.live.widget.ScreenState;

import com.hihonor.youku.video.R;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

public class MultiLookTinyWindowPlugin extends AbsPlugin {
    /**
     * The last data seen. Leaving the room resets it to null, which makes isMultiLookAvailable
     * false.
     */
    public MultiLookData multiLookData;
    public MixTinyWindow tinyWindow;
    public EventBus eventBus;
    /**
     * The last non-null string from a switch_scene_id event. restoreTinyWindow compares it with
     * the default scene.
     */
    public String selectedSceneId;
    /**
     * Set by showTinyWindow before its containment check, so it keeps the chosen scene even when
     * showing fails. The data-change handler hides the window when this scene is not in the new
     * list.
     */
    public String currentSceneId;

    // 多流切换中状态
    public boolean switching = false;
    /**
     * The target of the requested switch. Cleared to null on selection or a failed show, and to ""
     * on leaving the room; TextUtils treats both as empty.
     */
    public String pendingSceneId;

    public MultiLookTinyWindowPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Field initializers run before this body, so orientationListener and tinyWindowCallback,
        // declared further down, are already set here.
        tinyWindow = new MixTinyWindow(playerContext, playerContext.getPluginManager().getLayerManager(), mLayerId, R.layout.dago_multi_mix_tiny_window, playerContext.getPluginManager().getViewPlaceholder(mName));
        tinyWindow.listener = orientationListener;
        tinyWindow.callback = tinyWindowCallback;
        eventBus = playerContext.getEventBus();
        if (eventBus != null) {
            // Registration is what delivers the @Subscribe handlers below.
            eventBus.register(this);
        }
        tinyWindow.show();
    }

    public MixTinyWindow.TinyWindowCallback tinyWindowCallback = new PluginCallback(this);

    /** The tiny window's callback: the window reaches the plugin through it. */
    public static class PluginCallback implements MixTinyWindow.TinyWindowCallback {
        /**
         * Holds the plugin strongly for as long as the window keeps the callback.
         */
        public final MultiLookTinyWindowPlugin plugin;

        public PluginCallback(MultiLookTinyWindowPlugin plugin) {
            this.plugin = plugin;
        }
    }

    /** The main scene before the last swap with the tiny window, to swap back to. */
    public String lastSceneId;
    /** The scene the tiny window's player shows. */
    public String tinySceneId;

    /** Switches the main player to the scene: a switch request that stays pending until the room settles it. */
    public void switchScene(String sceneId) {
        // An empty id is ignored and leaves the switch state unchanged.
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }
        // Recorded before posting so later data events can compare the selected scene against it.
        pendingSceneId = sceneId;
        postSwitchRequest(sceneId);
    }

    /** Switches the main player to the scene, remembering the scene it leaves as lastSceneId. */
    public void changeScene(String sceneId) {
        // Re-selecting the current scene returns early, so lastSceneId never becomes equal to the
        // scene being shown.
        if (TextUtils.isEmpty(sceneId) || sceneId.equals(currentSceneId)) {
            return;
        }
        lastSceneId = currentSceneId;
        switchScene(sceneId);
    }

    /**
     * True only when a player context exists, multi-look is available, video info and its play
     * control are present, and liveStatus equals 1.
     */
    public final boolean isLivePlaying() {
        if (mPlayerContext == null) {
            return false;
        }
        // 非双视频
        if (!isMultiLookAvailable()) {
            return false;
        }
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(mPlayerContext);
        if (videoInfo == null) {
            return false;
        }
        LivePlayControl livePlayControl = videoInfo.T;
        if (livePlayControl == null) {
            return false;
        }
        if (livePlayControl.liveStatus != 1) {
            return false;
        }
        return true;
    }

    public final void restoreTinyWindow() {
        // null check
        if (eventBus == null) {
            return;
        }
        if (tinyWindow == null) {
            return;
        }

        // Reads the sticky data rather than the field, and then caches it in the field.
        Event multiLookSticky = eventBus.getStickyEvent("kubus://player/request/multi_look_data_changed");
        if (multiLookSticky == null) {
            return;
        }
        Object data = multiLookSticky.data;
        MultiLookData multiLookData = null;
        if (data instanceof MultiLookData) {
            multiLookData = (MultiLookData) data;
            this.multiLookData = multiLookData;
            if (multiLookData.show && multiLookData.mixInfo != null) {
                // Shows only when the data has show set and mixInfo present, and when either the
                // selection differs from the default or a switch is in progress. For example,
                // selectedIndex 2 with defaultIndex 0 and no switch calls showTinyWindow(""),
                // which falls back to the default scene.
                if (multiLookData.selectedIndex != multiLookData.defaultIndex || switching) {
                    // 是否正处于多流选择中状态
                    if (switching && !TextUtils.isEmpty(selectedSceneId) && selectedSceneId.equals(getDefaultSceneId(multiLookData))) {
                        // During a switch back to the default scene, the window shows the pending
                        // target instead; for example, with pending "B", showTinyWindow("B").
                        if (!TextUtils.isEmpty(pendingSceneId)) {
                            showTinyWindow(pendingSceneId);
                            return;
                        }
                    }
                    showTinyWindow("");
                }
            }
        }

    }

    /**
     * Bounds-checks selectedIndex against the stream list. For example, with three streams, index
     * 3 or -1 gives false.
     */
    public final boolean hasValidStream(MultiLookData multiLookData) {
        if (multiLookData != null) {
            MixStreamInfo mixInfo = multiLookData.mixInfo;
            if (mixInfo != null && mixInfo.stream != null && multiLookData.selectedIndex >= 0 && mixInfo.stream.size() > multiLookData.selectedIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * A linear scan by sceneId. An empty id or invalid data gives false.
     */
    public final boolean containsScene(MultiLookData multiLookData, String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            return false;
        }
        if (!hasValidStream(multiLookData)) {
            return false;
        }
        for (MixStreamInfo.Stream stream : multiLookData.mixInfo.stream) {
            if (sceneId.equals(stream.sceneId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when the data fails hasValidStream.
     */
    public final String getDefaultSceneId(MultiLookData multiLookData) {
        if (!hasValidStream(multiLookData)) {
            return null;
        }
        MixStreamInfo.Stream defaultStream = multiLookData.mixInfo.stream.get(multiLookData.defaultIndex);
        return defaultStream.sceneId;
    }

    public final boolean isMultiLookAvailable() {
        // Requires the global mix-play switch, data with mixInfo, and multiType equal to 1.
        return CachePathProvider.isMixPlayEnabled() && multiLookData != null && multiLookData.mixInfo != null && multiLookData.multiType == 1;
    }

    /**
     * Sticky, so a subscriber registering later still receives the last state as a boxed Boolean.
     */
    public final void postTinyWindowState(boolean state) {
        if (mPlayerContext == null) {
            return;
        }
        Event showStateEvent = new Event("live_multi_show_tiny_window_show_state");
        showStateEvent.data = state;
        mPlayerContext.getEventBus().postSticky(showStateEvent);
    }

    public final void showTinyWindow(String sceneId) {
        if (tinyWindow == null) {
            return;
        }
        boolean available = true;
        // A missing stream list, or a selectedIndex at or past its end, blocks showing.
        if (multiLookData == null || multiLookData.mixInfo == null || multiLookData.mixInfo.stream == null || multiLookData.mixInfo.stream.size() <= multiLookData.selectedIndex) {
            available = false;
        } else {
            MixStreamInfo.Stream stream = null;
            if (hasValidStream(multiLookData)) {
                stream = multiLookData.mixInfo.stream.get(multiLookData.selectedIndex);
            }
            // A paid stream the user has not paid for also blocks showing.
            if (stream == null || (stream.paid && !stream.userPaid)) {
                available = false;
            }
        }
        if (!available) {
            return;
        }
        currentSceneId = sceneId;
        // An empty id means the default scene.
        if (TextUtils.isEmpty(sceneId)) {
            currentSceneId = getDefaultSceneId(multiLookData);
        }
        // A target missing from the stream list ends the switch and leaves the window as it was.
        if (!containsScene(multiLookData, currentSceneId)) {
            pendingSceneId = null;
            switching = false;
            return;
        }
        tinyWindow.showWithScene(currentSceneId);
        postTinyWindowState(true);
    }

    /**
     * 发送切换请求，修改状态
     */
    public final void postSwitchRequest(String sceneId) {
        // With no bus the request is dropped and switching stays false.
        if (eventBus == null) {
            return;
        }
        Event onSwitchSceneSticky = new Event("live_multi_look_swtich");
        onSwitchSceneSticky.data = sceneId;
        eventBus.postSticky(onSwitchSceneSticky);
        switching = true;
    }

    /**
     * Hides only the wrapper layout, not the whole window as tinyWindow.hide() does, and posts a
     * false show state.
     */
    public final void hideTinyWindow() {
        if (tinyWindow == null) {
            return;
        }
        RelativeLayout tabLayout = tinyWindow.tinyWindowWrapper;
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
        postTinyWindowState(false);
    }

    @Subscribe(eventType = {"kubus://player/request/multi_look_data_changed", "kubus://liveplayer/request/did_disappear"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiLookChanged(Event event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case "kubus://liveplayer/request/did_disappear":
                // 退房间恢复切换状态
                multiLookData = null;
                switching = false;
                pendingSceneId = "";
                break;
            case "kubus://player/request/multi_look_data_changed":
                if (tinyWindow == null) {
                    break;
                }
                Object data = event.data;
                if (data instanceof MultiLookData) {
                    multiLookData = (MultiLookData) data;
                    // 原流切换成原流，隐藏
                    if (multiLookData == null || !multiLookData.show || multiLookData.mixInfo == null ||
                            (multiLookData.selectedIndex == multiLookData.defaultIndex && !switching) || !containsScene(multiLookData, currentSceneId)) {
                        tinyWindow.hide();
                        postTinyWindowState(false);
                    }
                    // 多流切换中，数据同步完成后，取消掉切换状态
                    if (switching) {
                        // This local shadows the field and leaves the field unchanged.
                        String selectedSceneId = null;
                        if (hasValidStream(multiLookData)) {
                            selectedSceneId = multiLookData.mixInfo.stream.get(multiLookData.selectedIndex).sceneId;
                        }
                        String defaultSceneId = getDefaultSceneId(multiLookData);
                        // Worked case: pending "B" and default "A". Selected "C" or an empty id
                        // ends the switch, while "A" or "B" keeps it running for a later event.
                        if (TextUtils.isEmpty(selectedSceneId)) {
                            switching = false;
                        } else if (!selectedSceneId.equals(this.pendingSceneId) && !selectedSceneId.equals(defaultSceneId)) {
                            switching = false;
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(eventType = {"kubus://liveplayer/notification/mix_select_pos"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiLookSelected(Event event) {
        // Any position selection ends the switch, whatever its data.
        pendingSceneId = null;
        switching = false;
    }

    @Subscribe(eventType = {"live_multi_look_view_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiLookShowEvent(Event event) {
        if (event == null || !(event.data instanceof Boolean)) {
            return;
        }
        // True hides the whole window. False restores it unless another tiny window reported
        // itself active.
        boolean handled = (boolean) event.data;
        if (handled) {
            if (tinyWindow != null) {
                tinyWindow.hide();
            }
        } else {
            if (tinyWindowActive) {
                return;
            }
            restoreTinyWindow();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayControlVisibilityChange(Event event) {
        if (event == null || event.data == null) {
            return;
        }

        // Only landscape is handled; portrait returns before any check on the data.
        if (ScreenState.orientation == Orientation.ORIENTATION_PORTAIT) {
            return;
        }
        if (!isMultiLookAvailable()) {
            return;
        }

        // With the default stream selected and no switch running, the mini image is left alone.
        if (multiLookData.selectedIndex == multiLookData.defaultIndex && !switching) {
            return;
        }
        // A non-null event.data must be a Boolean, or the cast throws.
        boolean show = (boolean) event.data;
        if (tinyWindow != null && tinyWindow.isShow()) {
            RelativeLayout tabLayout = tinyWindow.tinyWindowWrapper;
            // The image follows control visibility only while the window is shown and its wrapper
            // is hidden.
            if (tabLayout == null || tabLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            ImageView mTinyWindowImage = tinyWindow.miniWindowImage;
            if (mTinyWindowImage == null) {
                return;
            }
            if (show) {
                if (mTinyWindowImage.getVisibility() != View.VISIBLE) {
                    mTinyWindowImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (mTinyWindowImage.getVisibility() == View.VISIBLE) {
                    mTinyWindowImage.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Set by a successful show result and cleared on exit. Only onMultiLookShowEvent consults it;
     * the orientation listener does not.
     */
    public boolean tinyWindowActive;

    @Subscribe(eventType = {"kubus://player/request/on_show_tinywindow_result"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onShowTinyWindowResult(Event event) {
        // event.data must be a non-null Boolean, or the unboxing throws. A failed result changes
        // nothing.
        boolean suc = (boolean) event.data;
        if (suc) {
            tinyWindowActive = true;
            if (tinyWindow != null) {
                tinyWindow.hide();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/switch_scene_id"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onSwitchScene(Event event) {
        if (event == null || tinyWindow == null) {
            return;
        }
        if (!(event.data instanceof String)) {
            return;
        }
        // 将sceneId记录到本地
        String sceneId = (String) event.data;
        // Recorded before any checks, so even an empty id overwrites the field.
        selectedSceneId = sceneId;
        if (tinyWindow != null) {
            // Reset on every string switch event, including an empty id.
            tinyWindow.tinyWindowClosed = false;
        }
        if (!TextUtils.isEmpty(sceneId)) {
            Event multiLookSticky = eventBus.getStickyEvent("kubus://player/request/multi_look_data_changed");
            if (multiLookSticky == null) {
                // 处理多流未初始化时，切换缩略窗口，点击大屏切换时，将tinyWindow进行隐藏
                if (tinyWindow != null) {
                    hideTinyWindow();
                }
                return;
            }
            Object data = multiLookSticky.data;

            if (data instanceof MultiLookData) {
                MultiLookData multiLookData = (MultiLookData) data;
                int position = -1;
                // The instanceof check also rules out a null mixInfo. A scene missing from the
                // list leaves position at -1, which hides the wrapper only if defaultIndex is also
                // -1.
                if (multiLookData != null && multiLookData.mixInfo instanceof MixStreamInfo && multiLookData.mixInfo.stream != null) {
                    for (MixStreamInfo.Stream stream : multiLookData.mixInfo.stream) {
                        if (sceneId.equals(stream.sceneId)) {
                            position = stream.position;
                            break;
                        }
                    }
                }
                // 切回原始流
                if (position == multiLookData.defaultIndex && TextUtils.isEmpty(pendingSceneId)) {
                    hideTinyWindow();
                }
            } else {
                // 处理多流未初始化时，切换缩略窗口，点击大屏切换时，将tinyWindow进行隐藏
                hideTinyWindow();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/request/on_tinywindow_exit"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onTinyWindowExit(Event event) {
        // Cleared before the checks, so every early return below still leaves it false.
        tinyWindowActive = false;
        if (tinyWindow == null) {
            return;
        }
        if (!LivePlayerUtils.isMultiLookMixShowed(mPlayerContext)) {
            return;
        }

        if (!isLivePlaying()) {
            return;
        }

        // Reads the stored ScreenState orientation, while the listener below uses the new
        // configuration's value.
        if (ScreenState.orientation == Orientation.ORIENTATION_LANDSCAPE) {
            restoreTinyWindow();
        } else {
            hideTinyWindow();
        }
    }

    /**
     * Applies the same rules as onTinyWindowExit, but keyed on the orientation carried by the
     * configuration change.
     */
    public ConfigurationListener orientationListener = new ConfigurationListener() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {

            if (tinyWindow == null) {
                return;
            }

            // 处于多流状态，横屏展示缩略窗，竖屏关闭缩略窗口
            if (!LivePlayerUtils.isMultiLookMixShowed(mPlayerContext)) {
                return;
            }

            if (!isLivePlaying()) {
                return;
            }

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                restoreTinyWindow();

            } else {
                hideTinyWindow();
            }
        }
    };
}
