/*
 * Drives the feed player's bottom control bar: it builds a controller layer, tracks mute state,
 * toggles play and pause, and keeps a quality label and quality list in step with the player. Mute
 * changes go out as sticky mute status events and come back through the mute status subscriber,
 * which updates the stored flag and the icon. Quality data flows from the player's stream info
 * through fetchQualityList into updateQualityText. When no list is available, one bitstream
 * request is posted and guarded by requestingBitstreams until a success, failure or real video
 * start event clears the flag.
 */
package app.feed.bottom;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.common.log.LogConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.QualityUtils;
import app.player.helpers.StreamInfo;
import lib.player.sdk.stream.BitStreamItem;
import channel.feed.player.AbstractPlugin;
import channel.feed.player.ControllerLayer;
import channel.feed.player.PluginCallback;
import channel.feed.player.PluginLayer;
import channel.feed.player.QualityChangeEvent;
import app.plugin.config.PluginConfig;
import video.prefs.VideoPreferences;
import app.log3.Logger2;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBottomControlPlugin extends AbstractPlugin implements OnInflateListener, PluginCallback {
    /**
     * Mirrors the last mute status event: true when its message was "0", false for anything else;
     * isMute() returns it.
     */
    public boolean isMute = false;
    /**
     * Label shown for the current quality; null or empty means it still has to be derived, which
     * several methods check before choosing one.
     */
    public String qualityText = null;
    /**
     * Last list of selectable quality entries; may be null, and showQualityMenu replaces null with
     * an empty list before sending it.
     */
    public List<String> qualityList;
    /**
     * Set when a non-empty list is fetched or a bitstream success arrives; cleared when fetching
     * yields nothing.
     */
    public boolean hasQualityList = false;

    public FeedBottomControlPlugin(PlayerContext context, PluginConfig pluginConfig) {
        // The cast assumes mLayer is a ControllerLayer, as createLayer builds; registering as
        // inflate listener lets onInflate hide the control view.
        super(context, pluginConfig);
        ((ControllerLayer) mLayer).setOnInflateListener(this);
    }

    @Override
    public PluginLayer createLayer(PlayerContext context) {
        ControllerLayer controllerLayer = new ControllerLayer(mContext, context.getLayerManager(),
                mLayerId,
                R.layout.feed_player_controller_small,
                context.getPluginManager().getViewPlaceholder(mName));
        // The layer uses the small controller layout, starts with layout enabled and is not shown
        // by default; updateQualityText later switches layout on or off by screen mode.
        controllerLayer.setLayoutEnabled(true);
        controllerLayer.showByDefault = false;
        return controllerLayer;
    }

    @Subscribe(eventType = {"kubus://mute_status_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void Subscriber(Event event) {
        // Message "0" means muted and any other value unmuted, matching what mute() posts: "0" for
        // mute and "1" for unmute.
        if (event.message.equals(String.valueOf(0))) {
            isMute = true;
        } else {
            isMute = false;
        }
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("FeedFullPlayerBottomPlugin", MiscUtils.newLogBuilder("MUTE_STATUS_CHANGE ").append(event.message)
                    .append(" isMute:").append(isMute).toString());
        }
        ((ControllerLayer) mLayer).refreshMuteIcon();
    }

    @Override
    public void showMuteIcon() {
        mPlayerContext.getEventBus().postSticky(new Event("kubus://mute_icon_show"));
    }

    @Override
    public void togglePlayPause() {
        // In DLNA mode the local player is left alone and a toggle request is posted for the DLNA
        // side instead.
        if (!ModeManager.isDlna(mPlayerContext)) {

            // The playing state is read before toggling, so the user-pause event carries the state
            // from before the click: true means this click pauses.
            boolean isPlaying = mPlayer.isPlaying();
            Event userPauseEvent = new Event("kubus://player/request/player_is_pause_by_user");
            HashMap<String, Object> map = new HashMap<String, Object>();
            MiscUtils.putMapValue(0, map, "value", isPlaying, "from_user");
            userPauseEvent.data = map;
            mPlayerContext.getEventBus().post(userPauseEvent);
            // isPlaying is read again here rather than reusing the saved value, so any change a
            // subscriber made while handling the event above decides the branch.
            if (mPlayer.isPlaying()) {
                ((ControllerLayer) mLayer).setPlayButtonVisible(true);
                mPlayer.pause();
            } else {
                ((ControllerLayer) mLayer).setPauseButtonVisible(true);
                mPlayer.start();
            }
            // Posted after either branch so the control bar keeps showing after the toggle.
            MiscUtils.postEvent("kubus://continue_show_control", mPlayerContext.getEventBus());
        } else {
            MiscUtils.postEvent("kubus://dlna/request/toggle_dlna_play_pause_status", mPlayerContext.getEventBus());
        }
    }

    @Override
    public void onControlShow(boolean showLarge) {
        // Nothing changes while the screen is locked.
        if (ModeManager.isLockScreen(getPlayerContext())) {
            return;
        }
        // In multi-window mode the bar is hidden and the rest is skipped.
        if(getPlayerContext().getActivity().isInMultiWindowMode()){
            ((ControllerLayer) mLayer).hide();
            return;
        }
        // Only full-screen or vertical full-screen modes show the large bar, and a request for the
        // small one hides the layer; in every case that passes the early returns, the control view
        // is then turned off.
        if (ModeManager.isFullScreen(getPlayerContext()) || ModeManager.isVerticalFullScreen(getPlayerContext())) {
            if (showLarge) {
                super.onControlShow(showLarge);
                // The quality label is recomputed only when none is stored yet.
                if (!TextUtils.isEmpty(qualityText)) {
                } else {
                    updateQualityText();
                }
            } else {
                ((ControllerLayer) mLayer).hide();
            }
        }
        ((ControllerLayer) mLayer).setControlVisible(false);
    }



    @Override
    public void onControlShowChange(int showType) {
        // The decision comes from the sticky control-show notification rather than from showType;
        // when that event is missing or false nothing happens, and its data must be a Boolean.
        Event event = this.mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (event != null) {
            boolean isShow = ((Boolean) event.data).booleanValue();
            if (isShow) {
                if(getPlayerContext().getActivity().isInMultiWindowMode()){
                    ((ControllerLayer) mLayer).hide();
                    return;
                }
                // Full-screen modes refresh the full-screen controls and the quality label; other
                // modes switch the layer to its small-screen state.
                if (ModeManager.isFullScreen(this.mPlayerContext) || ModeManager.isVerticalFullScreen(this.mPlayerContext)) {
                    ((ControllerLayer) mLayer).setFullScreenState(false);
                    updateFullScreenControls();
                    updateQualityText();
                } else {
                    ((ControllerLayer) mLayer).setSmallScreenState(false);
                }
                return;
            }
        }
    }

    @Override
    public void showQualityMenu() {
        // Keeps the menu event from ever carrying a null list.
        if (this.qualityList == null) {
            this.qualityList = new ArrayList();
        }
        Event pullMenuEvent = new Event("kubus://function/notification/change_quality_show");
        pullMenuEvent.data = new QualityChangeEvent(this.qualityText, this.qualityList, this.hasQualityList);
        this.mPlayerContext.getEventBus().post(pullMenuEvent);
        MiscUtils.postEvent("kubus://player/request/hide_control", this.mPlayerContext.getEventBus());
    }

    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void changeQualitySuccess(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("FeedFullPlayerBottomPlugin", MiscUtils.newLogBuilder("changeQualitySuccess: event=").append(event.type).toString());
        }
        // Rebuilds the list and label from the player's new stream state.
        updateQualityText();
    }

    @Override
    public boolean isMute() {
        return this.isMute;
    }

    @Override
    public void mute(boolean mute) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("FeedFullPlayerBottomPlugin",
                    MiscUtils.newBooleanLogBuilder("mute() isMute:", mute, " mPlayer:").append(this.mPlayer).toString());
        }
        // Without a player nothing is posted, so isMute stays as it was.
        if (this.mPlayer != null) {
            if (mute) {
                // enableVoice takes 0 to silence and 1 to restore sound; the sticky status event
                // with the same digit reaches the subscriber above, which updates isMute and the
                // icon.
                this.mPlayer.enableVoice(0);
                this.mPlayerContext.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(0)));
            } else {
                this.mPlayer.enableVoice(1);
                this.mPlayerContext.getEventBus().postSticky(new Event("kubus://mute_status_change", String.valueOf(1)));
            }
            // A separate click event carries the same "0"/"1" encoding.
            this.mPlayerContext.getEventBus().post(new Event("kubus://mute_icon_click", mute ? String.valueOf(0) : String.valueOf(1)));
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_success"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onGetBitStreamListSuccess(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = LogConfig.enabled;
        }
        // Marks the list as present and ends the pending request so a later updateQualityText may
        // ask again.
        hasQualityList = true;
        requestingBitstreams = false;
        // Null when the player context has no video URL info; the check below then skips the
        // reconciliation.
        qualityList = fetchQualityList();
        if (TextUtils.isEmpty(qualityText)) {
            SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
            qualityText = QualityUtils.qualityToLabel(videoInfo.currentStreamType);
        }
        // A stored label missing from the non-empty list is replaced by the current stream's label
        // if the list has it, else by the first entry. Example: list [X, Y], stored Z, current Y
        // gives Y; current Z gives X. The layer text is updated only in this case.
        if (!TextUtils.isEmpty(qualityText) && qualityList != null && !qualityList.contains(qualityText) && qualityList.size() > 0) {
            try {
                String currentQuality = QualityUtils.qualityToLabel(mPlayer.getVideoInfo().currentStreamType);
                if(qualityList.contains(currentQuality)){ //判断是否支持当前的清晰度
                    qualityText = currentQuality;
                }else{
                    qualityText = qualityList.get(0);
                }
            } catch (Exception e) {
                // Any exception while reading the current stream falls back to the first entry.
                qualityText = qualityList.get(0);
            }
            if (DebugConfig.isDebugEnabled()) {
                boolean logEnabled = LogConfig.enabled;
            }
            try {
                if (mLayer != null) {
                    ((ControllerLayer) mLayer).setQualityText(qualityText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null without URL info; otherwise a list that stays empty unless the URL info has
     * play info and ABR is enabled.
     */
    public List<String> fetchQualityList() {
        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(mPlayerContext);
        if (videoUrlInfo == null) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("FeedFullPlayerBottomPlugin", "getDefinitions: video info is null.");
            }
            return null;
        }
        int[] qualityItems = QualityUtils.qualityCodes;
        List<String> definitions = new ArrayList();
        List<String> qualityLabel = new ArrayList();
        if (videoUrlInfo.playInfo != null && PlayerUtils.isAbrEnabled()) {
            boolean enabledHevc = PlayerUtils.isHevcEnabled();
            // The 4G flag is true when the stored ABR preference for 4G is "0"; together with the
            // HEVC flag it selects which bitstreams are returned.
            boolean is4g = "0".equals(VideoPreferences.getAbrPref4g());

            boolean hasDetailLabel = true;
            List<BitStreamItem> bitStreamList = videoUrlInfo.playInfo.getBitStreams(enabledHevc, is4g);
            if (bitStreamList != null) {
                for (BitStreamItem streamItem : bitStreamList) {
                    // Items whose language code differs from the current stream's are skipped;
                    // with no current stream every non-null item is kept.
                    if (streamItem != null && (videoUrlInfo.getCurrentStream() == null || (videoUrlInfo.getCurrentStream() != null && streamItem.langCode.equals(videoUrlInfo.getCurrentStream().langCode)))) {
                        int code = streamItem.quality;
                        // Quality 9 is never listed.
                        if (code != 9) {
                            String def = QualityUtils.codeToName(code);
                            StreamInfo streamInfo = QualityUtils.streamInfoMap.get(streamItem.quality);
                            if (streamInfo != null) {
                                // hasDetailLabel stays true only while every kept item has stream
                                // info with a non-empty backup label.
                                hasDetailLabel = (hasDetailLabel && !TextUtils.isEmpty(streamInfo.backupLabel));
                                qualityLabel.add(streamInfo.title);
                            } else {
                                hasDetailLabel = false;
                            }
                            definitions.add(def);
                        }
                    }
                }
            }
            // If any item lacked such a label, the titles gathered from stream info replace the
            // code names as the returned entries.
            if (!hasDetailLabel) {
                definitions = qualityLabel;
            }
        }
        // Drop unsupported qualities, and 1080p when the video does not offer that stream
        if (definitions.size() > 0) {
            // Walks from the end so a removal never shifts an entry not yet visited.
            int size = definitions.size() - 1;
            while (size >= 0) {
                if (true) {
                    String definition = definitions.get(size);
                    int code = QualityUtils.nameToCode(definition);
                    // Only entries whose code is 0, 1, 2, 4 or 5 survive, and code 4 only when the
                    // video info reports stream type 4. Example: [a (0), b (4), c (7)] without
                    // stream type 4 keeps just [a].
                    boolean shouldDiscardThisVideoItem = !(code == 0 || code == 1 || code == 2 || code == 5 || code == 4);
                    if (shouldDiscardThisVideoItem) {
                    } else if (code != 4 || mPlayer.getVideoInfo().hasStreamType(4)) {
                        shouldDiscardThisVideoItem = false;
                    } else {
                        if (DebugConfig.isDebugEnabled()) {
                            Logger2.logVerbose("FeedFullPlayerBottomPlugin", "getDefinitions: 1080p is ignored for non-vip.");
                        }
                        shouldDiscardThisVideoItem = true;
                    }
                    if (shouldDiscardThisVideoItem) {
                        definitions.remove(size);
                    }
                }
                size--;
            }
        }
        return definitions;
    }


    /**
     * Set when updateQualityText sends a bitstream request; cleared on list success, list failure
     * and real video start in full screen.
     */
    public boolean requestingBitstreams = false;

    /**
     * Called once the layer view is inflated; the control view starts hidden.
     */
    @Override
    public void onInflate() {
        ((ControllerLayer) mLayer).setControlVisible(false);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerRealVideoStart(Event event) {
        // Runs only in the isFullScreen mode, not vertical full screen; the flag is cleared first
        // so the refresh may send a new request if the list is still empty.
        if (ModeManager.isFullScreen(mPlayerContext)) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("FeedFullPlayerBottomPlugin", "onPlayerRealVideoStart: updateQualityText");
            }
            requestingBitstreams = false;
            updateQualityText();
        }
    }

    public void updateQualityText() {
        // Vertical full screen disables the layout and leaves quality state untouched.
        if(ModeManager.isVerticalFullScreen(mPlayerContext)){
            ((ControllerLayer) mLayer).setLayoutEnabled(false);
            return;
        }
        ((ControllerLayer) mLayer).setLayoutEnabled(true);
        // A non-empty list becomes the stored list and the label follows the player's current
        // stream type; with no video info the label becomes empty and the layer text is left as it
        // was.
        final List<String> list = fetchQualityList();
        if (list != null && list.size() > 0) {
            this.qualityList = list;
            this.hasQualityList = true;
            SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
            if (videoInfo != null) {
                int quality = videoInfo.currentStreamType;
                qualityText = QualityUtils.qualityToLabel(quality);
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("FeedFullPlayerBottomPlugin", MiscUtils.newIntLogBuilder("updateQualityText: quality=",
                            quality, "; qualityText=").append(qualityText).toString());
                }
                ((ControllerLayer) mLayer).setQualityText(this.qualityText);
            } else {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logErrorWithTag("FeedFullPlayerBottomPlugin", "updateQualityText: mPlayer.getVideoInfo() returns null.");
                }
                qualityText = "";
            }
        } else {
            // With nothing usable, all quality state is cleared before asking the player for the
            // list.
            this.qualityList = null;
            this.hasQualityList = false;
            this.qualityText = null;
            // Request the bitstream list only once until a result arrives
            synchronized (FeedBottomControlPlugin.this) {
                if (!requestingBitstreams) {
                    requestingBitstreams = true;
                    requestBitstreamList();
                }
            }
        }
    }

    public final void requestBitstreamList() {
        Event event = new Event("kubus://player/notification/on_request_bitstream_list");
        // The request carries config force_request, and meanwhile the layer shows the current
        // stream's label.
        event.data = MiscUtils.createData("config", "force_request");
        mPlayerContext.getEventBus().post(event);
        SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
        qualityText = QualityUtils.qualityToLabel(videoInfo.currentStreamType);
        ((ControllerLayer) mLayer).setQualityText(qualityText);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_bitstream_list_failed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetBitStreamListFailded(Event event) {
        if (DebugConfig.isDebugEnabled()) {
            boolean logEnabled = LogConfig.enabled;
        }
        // Clears the guard so the next updateQualityText can ask again; the quality state stays
        // empty.
        requestingBitstreams = false;
    }

    @Override
    public void onClickFullScreen() { //这个是全屏,应该打开全屏播放器
        // Runs the base handling first, then posts a request to go full screen.
        super.onClickFullScreen();
        Event event = new Event("kubus://player/request/player_go_full_screen");
        mPlayerContext.getEventBus().post(event);
    }
}
