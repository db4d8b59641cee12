/*
 * Player plugin that drives the sound-effect panel. On each real video start it rebuilds a
 * SoundInfo list from the video info's "audioInfoList" property and moves the panel selection to
 * the current audio. Picking an entitled item saves its id, records it in AudioInfoStore, posts a
 * switch_audio_info request and marks a switch as pending. The matching switch-finished event then
 * shows a success or failure tip. Picking an item without a benefit opens the VIP pay page using
 * the link from the CRM reply, which CrmResultReceiver stores after onShowView broadcasts the
 * request. Event-bus and local-broadcast registration happen in the constructor, and the receiver
 * is unregistered on activity destroy.
 */
package app.player.soundeffect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.format.PlanetUtils;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.service.api.task.TaskScheduler;
import app.base.api.config.LoginHelper;
import app.util3.Logger2;
import app.plugin.config.PluginConfig;
import app.media.data.AudioInfoData;
import app.plugin3.BasePlugin2;
import app.player.helpers.AudioInfoStore;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player.core.plugin.overlay.AdHost;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import tlog.report.TLogReporter;
import core.helper.text.builder.StringHelper;
import app.core.analytics.flow.trace.FlowTracker;
import app.util3.ColorConstants;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.plugin.tipsview.TipsConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundEffectPlugin extends BasePlugin2 implements SoundPanelListener {

    /**
     * The panel view; its modeSwitcher holds the full-screen and vertical panels and which one is
     * active, and onScreenModeChange compares these.
     */
    public final SwitchablePanelView lazyView;
    public Context context;
    public Player player;
    public PlayerContext playerContext;
    /**
     * Set on a quality change and consumed by onRealVideoStart only when sound effects are
     * disabled, so the store flag is set to true once.
     */
    public boolean qualityChanged = false;
    /**
     * Null until onRealVideoStart builds it and set back to null by onNewRequest. Its indexes are
     * the panel positions used by onSoundSelected and reportSoundSelected.
     */
    public List<SoundInfo> audioInfoList;

    // crm信息
    public CrmResultReceiver crmReceiver;
    /**
     * Filled only by CrmResultReceiver after a successful reply; stays null before that and keeps
     * the old value after a failed reply.
     */
    public String crmLink = null;
    /**
     * Sent as "scm" in click and exposure tracking, so it is null in tracking until a CRM reply
     * arrives.
     */
    public String crmScm = null;
    /**
     * Set after a switch request for an entitled item and read by onAudioSwitchFinished. In this
     * class only onNewRequest clears it, so it stays set through later switch-finished events.
     */
    public boolean audioSwitchPending;

    public SoundEffectPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        this.playerContext = playerContext;
        player = playerContext.getPlayer();
        context = playerContext.getContext();

        mAttachToParent = true;
        // The panel view is inflated later: the listener below and isInflated in onShowView cover
        // that.
        lazyView = new SwitchablePanelView(
                playerContext.getActivity(), playerContext.getLayerManager(),
                mLayerId, R.layout.player2_sound_effect_layout,
                playerContext.getPluginManager().getViewPlaceholder(mName),
                pluginConfig);

        // Makes this plugin the presenter of the mode switcher and the listener of the active
        // panel, so panel callbacks reach onSoundSelected, onHide and the others. With a null
        // switcher nothing is wired.
        PanelModeSwitcher modeSwitcher = lazyView.modeSwitcher;
        if (modeSwitcher != null) {
            modeSwitcher.presenter = this;
            SoundPanel panel = modeSwitcher.activePanel;
            if (panel != null) {
                panel.setListener(this);
            }
        }

        lazyView.setOnInflateListener(new OnInflateListener() {
            @Override
            public void onInflate() {
                // Stores the inflated view so getHolderView returns it; before inflation
                // getHolderView returns whatever mHolderView already held.
                mHolderView = lazyView.getInflatedView();
            }
        });

        // Needed for every @Subscribe handler below to receive events.
        playerContext.getEventBus().register(this);

        // The receiver is registered only when an activity exists. onDestroy unregisters it
        // through the same activity's LocalBroadcastManager, and the TASK_RESPONSE action answers
        // the TASK_REQUEST broadcast sent in onShowView.
        if(null != playerContext && null != playerContext.getActivity()) {
            crmReceiver = new CrmResultReceiver();
            IntentFilter filter = new IntentFilter("com.youku.crm.action.TASK_RESPONSE");
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(playerContext.getActivity());
            manager.registerReceiver(crmReceiver, filter);
        }

        if (Logger2.debugEnabled) {
            Logger2.d("SoundEffectPlugin", "SoundEffectPlugin initialized");
        }
    }

    /**
     * Builds a closable top tip. useLong picks 10000 over 3000 for duration, highlighted picks
     * style 4 over 5, and dailyLimited limits the tip to once per day instead of no limit. Every
     * call in this class passes false for useLong and dailyLimited and sets highlighted only for
     * VIP-logo items.
     */
    public final AdHost createTipMessage(boolean useLong, CharSequence message, boolean highlighted, boolean dailyLimited) {
        AdHost adMessage = new AdHost("86");
        adMessage.bizType = "sound_effect_change";
        adMessage.text = message;
        adMessage.priority = -1;
        adMessage.duration = useLong ? 10000 : 3000;
        adMessage.style = highlighted ? 4 : 5;
        adMessage.linkUrl = null;
        adMessage.closable = true;
        if (dailyLimited) {
            adMessage.frequencyCount = 1;
            adMessage.frequencyType = TipsConfig.FrequencyType.DAY;
        } else {
            adMessage.frequencyType = TipsConfig.FrequencyType.NO_LIMIT;
        }
        return adMessage;
    }

    /**
     * Returns null when the list is null or the index is past the end, for example index 3 in a
     * list of size 3, so callers check for null rather than catching exceptions.
     */
    public final SoundInfo getAudioInfo(int index) {
        if (audioInfoList != null && index < audioInfoList.size()) {
            return audioInfoList.get(index);
        }

        return null;
    }

    /**
     * Linear search for the first entry whose soundId equals audioId; entries with empty ids are
     * skipped, and a null or empty list or an empty audioId gives null.
     */
    public final SoundInfo findAudioInfoById(String audioId) {
        if (audioInfoList == null || audioInfoList.isEmpty() || TextUtils.isEmpty(audioId)) {
            return null;
        }

        for (SoundInfo audioInfo : audioInfoList) {
            if (!TextUtils.isEmpty(audioInfo.soundId)
                    && TextUtils.equals(audioId, audioInfo.soundId)) {
                return audioInfo;
            }
        }

        return null;
    }

    /**
     * True only for audioType "source" with an id other than "aac2.0": ("source", "aac2.0") and
     * ("client", anything) both give false.
     */
    public final boolean isSourceStream(SoundInfo audioInfo) {
        if (TextUtils.equals(audioInfo.audioType, "source")) {
            if (!TextUtils.equals(audioInfo.soundId, "aac2.0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends to the existing field list rather than replacing it, so the caller must create a
     * fresh list first, as onRealVideoStart does. A missing property or one that is not a List
     * leaves the list unchanged.
     */
    public final void loadAudioInfoList() {
        if (playerContext == null) {
            return;
        }

        OPVideoInfo videoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
        if (videoInfo == null) {
            return;
        }

        Object audios = videoInfo.properties.get("audioInfoList");
        if (audios instanceof List) {
            // This local shadows the field; the add below goes to the field through this.
            List<AudioInfoData> audioInfoList = (List<AudioInfoData>) audios;
            for (AudioInfoData ai : audioInfoList) {
                SoundInfo soundInfo = new SoundInfo();
                soundInfo.soundId = ai.id;
                soundInfo.soundName = ai.name;
                soundInfo.soundSubtitle = ai.subtitle;
                soundInfo.soundCode = ai.code;
                soundInfo.hasBenefit = ai.hasBenefit;
                soundInfo.hasVipLogo = ai.hasVipLogo;
                // An item with no "audio_effect_type" extra is treated as "client", so
                // isSourceStream is false for it.
                Object effectType = ai.extras.get("audio_effect_type");
                if(effectType == null) {
                    effectType = "client";
                }
                soundInfo.audioType = (String) effectType;

                // Only the "aac2.0" item, compared case-insensitively, is shown without the info
                // icon.
                if (soundInfo.soundId.equalsIgnoreCase("aac2.0")) {
                    soundInfo.hasInfoIcon = false;
                } else {
                    soundInfo.hasInfoIcon = true;
                }

                this.audioInfoList.add(soundInfo);
            }
        }
    }

    /**
     * Persists the chosen id under the "sp_sound_effect_id" store and "sound_effect_id_record"
     * key; empty ids are not written.
     */
    public final void saveSoundEffectId(String soundId) {
        if (!TextUtils.isEmpty(soundId)) {
            if (Logger2.debugEnabled) {
                Logger2.d("SoundEffectPlugin", StringHelper.concat("change new sound id: ", soundId));
            }
            LoginHelper.putString("sp_sound_effect_id", "sound_effect_id_record",
                    soundId);
        }
    }

    /**
     * Does nothing when the id already matches the player's current audio. Otherwise it posts the
     * switch request, and the result arrives as the switch-finished event handled by
     * onAudioSwitchFinished.
     */
    public final void sendSwitchRequest(SoundInfo soundInfo) {
        if (TextUtils.equals(soundInfo.soundId, PlayerUtils.getCurrentAudioInfoId(playerContext))) {
            return;
        }

        StringHelper.appendAndLog(StringHelper.newBuilder("切换音效 "), soundInfo.soundId, "SoundEffectPlugin");

        String audioId = soundInfo.soundId;
        if (Logger2.debugEnabled) {
            Logger2.e("SoundEffectPlugin", StringHelper.concat("send message to middle layer! audio id: ", audioId));
        }
        Event event = new Event("kubus://player/request/switch_audio_info");
        event.data = StringHelper.mapOf(1, "audioId", audioId);
        playerContext.getEventBus().post(event);
    }

    /**
     * Marks that an option was clicked and sends click tracking. The spm is built from the screen
     * mode and id: full screen with id "x" gives "fullplayer.audioeffect_x" before getSpm.
     */
    public final void trackOptionClick(SoundInfo soundInfo) {
        if(null != playerContext && !TextUtils.isEmpty(soundInfo.soundId)) {
            LoginHelper.putBoolean("sp_sound_effect_id", "sound_option_is_clicked_record", true);

            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("vid", PlayerUtils.getVideoId(playerContext));
            properties.put("sid", PlayerUtils.getShowId(playerContext));
            final String spmTag = getSpm(StringHelper.newBuilder(ModeManager.isFullScreen(playerContext)? "fullplayer" : "smallplayer").append(".audioeffect_")
                    .append(soundInfo.soundId).toString());
            properties.put("spm", spmTag);
            properties.put("scm", crmScm);
            PlayerUtHelper.trackWithSpm(soundInfo.soundId, properties, spmTag);
        }
    }

    // interface

    @Override
    public void onSoundPanelToggled(boolean showExplain) {
        if (Logger2.debugEnabled) {
            Logger2.d("SoundEffectPlugin", "show info about HEAR");
        }

        // true pauses playback and tracks exposure of the explain content; false resumes playback
        // only if the player is not already playing.
        if(showExplain) {
            if(null != playerContext && null != playerContext.getPlayer()) {
                playerContext.getPlayer().pause();
                if (playerContext != null && player != null) {
                    PlayerUtHelper.trackShowContentSpm(player, "fullplayer.audioeffect_explain");
                }
            }
        } else {
            if(null != playerContext && null != playerContext.getPlayer()) {
                if(!playerContext.getPlayer().isPlaying()) {
                    playerContext.getPlayer().start();
                }
            }
        }
    }

    /**
     * Called by the panel when the user picks position newValue; oldValue is not used here. It
     * does nothing before the list is built.
     */
    @Override
    public void onSoundSelected(int oldValue, int newValue) {
        if (Logger2.debugEnabled) {
            Logger2.d("SoundEffectPlugin", StringHelper.concat("option changed now: ", newValue));
        }

        if (audioInfoList == null || audioInfoList.isEmpty()) {
            return;
        }

        // Exceptions are printed and swallowed, so a failure here does not reach the panel
        // callback that invoked it.
        try {
            SoundInfo soundInfo = getAudioInfo(newValue);
            if (soundInfo != null) {
                trackOptionClick(soundInfo);

                // For an entitled item the order is save id, update AudioInfoStore, send switch,
                // then mark pending, so the later finished event knows to show a tip.
                // sendSwitchRequest may skip sending when the id is already current, but the
                // pending flag is still set.
                if(soundInfo.hasBenefit) {
                    saveSoundEffectId(soundInfo.soundId);
                    String soundId = soundInfo.soundId;
                    AudioInfoStore.putFlag("audioinfo", true);
                    AudioInfoStore.putValue("audioinfo", soundId);
                    sendSwitchRequest(soundInfo);
                    audioSwitchPending = true;
                } else {
                    // Without a benefit, an online user goes to the pay page with spm such as
                    // "fullplayer.<id>" (no "audioeffect_" part, unlike trackOptionClick) plus
                    // crmLink; offline, a short fixed top tip is shown instead.
                    if (DeviceUtils.isNetworkAvailable()) {
                        String spmTag = getSpm((ModeManager.isFullScreen(playerContext) ?
                                "fullplayer" : "smallplayer") + "." + soundInfo.soundId);
                        PlayerUtils3.jumpToVipPayWithLink(playerContext, soundInfo.soundId, spmTag, crmLink);
                    } else {
                        app.player.helpers.PlayerHelper.showTopTip(playerContext, createTipMessage(false, "\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e",
                                false, false));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getHolderView() {
        return mHolderView;
    }

    /**
     * Syncs the panel to the current audio by stopping at the first non-empty id that matches and
     * has a benefit. Entries with empty ids are counted but never matched.
     */
    @Override
    public void onPanelShown() {
        if (audioInfoList == null || audioInfoList.isEmpty()) {
            return;
        }

        String currentAudioInfoId = PlayerUtils.getCurrentAudioInfoId(playerContext);
        int position = 0;
        int size = 0;
        if (audioInfoList != null) {
            for (SoundInfo soundInfo : audioInfoList) {
                if (TextUtils.isEmpty(soundInfo.soundId)) {
                    ++position;
                    continue;
                }
                if (TextUtils.equals(currentAudioInfoId, soundInfo.soundId)) {
                    if(soundInfo.hasBenefit) {
                        if (Logger2.debugEnabled) {
                            Logger2.d("SoundEffectPlugin", StringHelper.concat("sound option matched: ", currentAudioInfoId));
                        }
                        break;
                    }
                }
                ++position;
            }
            size = this.audioInfoList.size();
        }
        // With no match the loop ends at position == size, which this clamps to the last item:
        // list [a, b, c] with current b entitled gives 1, and with no entitled match it gives 3,
        // then 2.
        position = position < size ? position : size - 1;
        if (this.lazyView != null && this.lazyView.modeSwitcher != null
                && this.lazyView.modeSwitcher.activePanel != null) {
            // setcurrentitem
            this.lazyView.modeSwitcher.activePanel.setSelection(position);
        }

        // The panel receives this same list object, not a copy made here; the selection is set
        // before the list.
        List<SoundInfo> audioInfoList = this.audioInfoList;
        PanelModeSwitcher modeSwitcher;
        if (this.lazyView != null && (modeSwitcher = this.lazyView.modeSwitcher) != null
                && modeSwitcher.activePanel != null) {
            modeSwitcher.activePanel.setSoundList(audioInfoList);
        }
    }

    /**
     * Shows a "switching" tip only when the new item exists, has a name and has a benefit, and
     * only when both items exist and at least one is a source stream. An out-of-range oldValue
     * therefore means no tip.
     */
    @Override
    public void reportSoundSelected(int oldValue, int newValue, int displayPosition) {
        if (newValue < 0 || playerContext == null) {
            return;
        }

        SoundInfo newEffect = getAudioInfo(newValue);
        if (newEffect == null) {
            return;
        }
        String audioName = newEffect.soundName;
        if (TextUtils.isEmpty(audioName) || !newEffect.hasBenefit) {
            return;
        }

        SoundInfo oldEffect = getAudioInfo(oldValue);
        newEffect = getAudioInfo(newValue);

        boolean isSwitchAudioStreamOperation = false;
        if(null != oldEffect && newEffect != null) {
            if (isSourceStream(oldEffect) || isSourceStream(newEffect)) {
                isSwitchAudioStreamOperation = true;
            }
            if (Logger2.debugEnabled) {
                Logger2.d("SoundEffectPlugin", StringHelper.concat("is stream switched operation: ", isSwitchAudioStreamOperation));
            }
        }

        if(isSwitchAudioStreamOperation) {
            // VIP-logo items get a highlighted plain-text tip; others get an HTML tip with the
            // name in #F84637.
            if(newEffect.hasVipLogo) {
                String tipMessage = StringHelper.concat(
                        "\u6b63\u5728\u5f00\u542fVIP\u4f1a\u5458\u5c0a\u4eab",
                        audioName,
                        "\u97f3\u6548");
                app.player.helpers.PlayerHelper.showTopTip(playerContext, createTipMessage(false, tipMessage, true, false));
            } else {
                StringBuilder builder = StringHelper.newBuilder("\u6b63\u5728\u5207\u6362\u5230<font color=");
                Integer defaultColor = ColorConstants.DEFAULT_COLOR;
                StringHelper.appendAll(builder, "#F84637", ">", audioName, "\u97f3\u6548");
                // Html.fromHtml turns the font tag into a styled CharSequence for the tip.
                CharSequence tipMessage = Html.fromHtml(builder.append("</font>").toString());
                app.player.helpers.PlayerHelper.showTopTip(playerContext, createTipMessage(false, tipMessage, false, false));
            }
        }
    }

    /**
     * The event data is a map with a boolean "success" and a String "msg". Tips appear only while
     * a switch is pending from onSoundSelected.
     */
    @Subscribe(eventType = "kubus://player/notification/on_audio_info_switch_finished",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onAudioSwitchFinished(Event event) {
        if (playerContext == null) {
            return;
        }

        Map<String, Object> data = (Map<String, Object>) event.data;
        boolean success = (boolean) data.get("success");
        String msg = (String) data.get("msg");
        if (!audioSwitchPending) {
            return;
        }

        if (success) {
            // On success the tip describes the item the player now reports in "curAudioInfoId",
            // which may differ from the one requested; no tip is shown if that id is empty or not
            // in the list.
            OPVideoInfo videoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
            if (videoInfo != null) {
                String audioId = (String) videoInfo.properties.get("curAudioInfoId");
                if (!TextUtils.isEmpty(audioId)) {
                    SoundInfo soundInfo = findAudioInfoById(audioId);
                    if (soundInfo != null) {
                        if(soundInfo.hasVipLogo) {
                            String tipMessage = StringHelper.appendAll(
                                    StringHelper.newBuilder("\u5df2\u4e3a\u60a8\u5f00\u542f\u4f1a\u5458\u5c0a\u4eab"),
                                    soundInfo.soundName,
                                    "\u97f3\u6548");
                            app.player.helpers.PlayerHelper.showTopTip(playerContext, createTipMessage(false, tipMessage, true, false));
                        } else {
                            StringBuilder builder = StringHelper.newBuilder("\u5df2\u4e3a\u60a8\u5207\u6362\u5230<font color=");
                            Integer defaultColor = ColorConstants.DEFAULT_COLOR;
                            CharSequence tipMessage =
                                    Html.fromHtml(builder.append("#F84637").append(">").append(soundInfo.soundName)
                                            .append("\u97f3\u6548").append("</font>").toString());
                            app.player.helpers.PlayerHelper.showTopTip(playerContext, createTipMessage(false, tipMessage, false, false));
                        }
                    }
                }
            }
        } else {
            // On failure the item is looked up by PlayerUtils.getSoundEffectId rather than the
            // current audio id; msg is only logged.
            String soundEffectId = PlayerUtils.getSoundEffectId();
            SoundInfo soundInfo = findAudioInfoById(soundEffectId);
            if (soundInfo != null) {
                if(soundInfo.hasVipLogo) {
                    String message = StringHelper.appendAll(
                            StringHelper.newBuilder("\u5f88\u62b1\u6b49\uff0c\u4e3a\u60a8\u5f00\u542fVIP\u4f1a\u5458\u5c0a\u4eab"),
                            soundInfo.soundName,
                            "\u97f3\u6548\u5931\u8d25\u4e86\uff5e");
                    app.player.helpers.PlayerHelper.showTopTip(playerContext, createTipMessage(false, message, true, false));
                } else {
                    StringBuilder builder = StringHelper.newBuilder("\u5f88\u62b1\u6b49\uff0c\u4e3a\u60a8\u5207\u6362\u5230<font color=");
                    Integer defaultColor = ColorConstants.DEFAULT_COLOR;
                    CharSequence message =
                            Html.fromHtml(builder.append("#F84637").append(">").append(soundInfo.soundName)
                                    .append("\u97f3\u6548").append("</font>").append("\u5931\u8d25\u4e86").toString());
                    app.player.helpers.PlayerHelper.showTopTip(playerContext, createTipMessage(false, message, false, false));
                }
            }
            if (Logger2.debugEnabled) {
                Logger2.d("SoundEffectPlugin", StringHelper.concat("change sound option failed: ", msg));
            }
        }
    }

    /**
     * Priority 240 lets this run ahead of the priority-1 and priority-2 handlers in this class. It
     * acts only while the panel is visible: it hides the panel, restores the half controls through
     * onHide and releases the event; otherwise the back press is left alone.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press",
            priority = 240,
            threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        if (lazyView.isShow()) {
            lazyView.hide();
            onHide();
            playerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy",
            priority = 2, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        // crmReceiver is set to null after unregistering, so a second destroy event skips this
        // block.
        try {
            if (crmReceiver != null && null != playerContext && null != playerContext.getActivity()) {
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(playerContext.getActivity());
                manager.unregisterReceiver(crmReceiver);
                crmReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any of these gestures closes a visible panel; unlike onHide, this does not call
     * showControlHalf.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
            "kubus://gesture/notification/on_gesture_double_tap",
            "kubus://gesture/notification/on_gesture_scroll_start",
            "kubus://gesture/notification/request/on_touch_flip_next",
            "kubus://gesture/notification/request/on_touch_flip_pre"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if (lazyView != null && lazyView.isShow()) {
            lazyView.hide();
        }
    }

    /**
     * showControlHalf runs whether or not the panel was visible.
     */
    @Override
    public void onHide() {
        if (lazyView != null && lazyView.isShow()) {
            lazyView.hide();
        }
        PlayerUtils3.showControlHalf(playerContext);
    }

    /**
     * A new request drops the list and the pending switch; the list is rebuilt at the next real
     * video start.
     */
    @Subscribe(eventType = "kubus://player/notification/on_new_request",
            priority = 1, threadMode = ThreadMode.MAIN)
    @Override
    public void onNewRequest(Event event) {
        if (lazyView.isShow()) {
            lazyView.hide();
        }
        audioInfoList = null;
        audioSwitchPending = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChanged(Event event) {
        qualityChanged = true;
    }

    /**
     * With sound effects disabled, the store flag becomes false, or true once if a quality change
     * came first, and no list is built. Otherwise the list is rebuilt, the panel is synced, and
     * the current item is recorded in AudioInfoStore if it is in the list.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (context == null || playerContext == null) {
            return;
        }
        try {
            if (!PlayerUtils.isSoundEffectEnabled(playerContext)) {
                AudioInfoStore.putFlag("audioinfo", false);
                if (qualityChanged) {
                    AudioInfoStore.putFlag("audioinfo", true);
                    qualityChanged = false;
                }
                return;
            }

            // A fresh list each start, because loadAudioInfoList appends and would otherwise
            // duplicate entries.
            audioInfoList = new ArrayList<SoundInfo>();
            loadAudioInfoList();

            // Runs before the empty check below; onPanelShown returns early on an empty list.
            onPanelShown();

            if (audioInfoList == null || audioInfoList.isEmpty()) {
                return;
            }

            SoundInfo soundInfo = findAudioInfoById(PlayerUtils.getCurrentAudioInfoId(playerContext));
            if (soundInfo != null) {
                String soundId = soundInfo.soundId;
                AudioInfoStore.putFlag("audioinfo", true);
                AudioInfoStore.putValue("audioinfo", soundId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed",
            priority = 1, threadMode = ThreadMode.POSTING)
    @Override
    public void onScreenModeChange(Event event) {
        // Mode 0 hides the panel outright. The check after it hides a full-screen panel when not
        // full screen, or a vertical panel when not vertical full screen, by setting the inflated
        // view GONE and hiding that panel.
        Integer mode = (Integer) event.data;
        if (mode != null && mode == 0) {
            lazyView.hide();
        }
        if(lazyView != null
                && lazyView.modeSwitcher != null
                && lazyView.modeSwitcher.presenter != null){
            if((!ModeManager.isFullScreen(lazyView.modeSwitcher.presenter.getPlayerContext())
                        && lazyView.modeSwitcher.activePanel == lazyView.modeSwitcher.fullScreenPanel)
                    || (!ModeManager.isVerticalFullScreen(lazyView.modeSwitcher.presenter.getPlayerContext())
                            && lazyView.modeSwitcher.activePanel == lazyView.modeSwitcher.verticalPanel)){
                if(lazyView.modeSwitcher.inflatedView != null) {
                    lazyView.modeSwitcher.inflatedView.setVisibility(View.GONE);
                }
                if(lazyView.modeSwitcher.activePanel != null) {
                    lazyView.modeSwitcher.activePanel.hide();
                }
            }
        }
    }

    /**
     * Shows the panel, syncs selection only if the view is already inflated, then broadcasts a CRM
     * request whose reply CrmResultReceiver turns into crmLink and crmScm.
     */
    @Subscribe(eventType = "kubus://function/notification/sound_effect_show",
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowView(Event event) {
        if (lazyView == null) {
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.d("SoundEffectPlugin", "show SoundEffect View!");
        }

        if (!lazyView.isShow()) {
            lazyView.show();
        }

        if (lazyView.isInflated()) {
            onPanelShown();
        }

        FlowTracker.track();
        if(playerContext != null && null != playerContext.getActivity()) {
            // The request carries touchPointCode, device, utdid, appkey and ytid as a JSON object
            // under "crm_params".
            Intent reqPushIntent = new Intent("com.youku.crm.action.TASK_REQUEST");
            JSONObject params = new JSONObject(StringHelper.mapOf(4, "touchPointCode", "sound_change",
                    "device", "6"));
            params.put("utdid", app.util3.UtdidHelper.getUtdid());
            params.put("appkey", app.core.service.api.config.DebugConfig.getAppKey());
            params.put("ytid", PlanetUtils.getUid());
            reqPushIntent.putExtra("crm_params", params);
            LocalBroadcastManager.getInstance(playerContext.getActivity()).sendBroadcast(reqPushIntent);
            TLogReporter.getInstance().reportTLog("\u64ad\u653e\u5668\u63d2\u4ef6", "\u97f3\u6548",
                    "\u8bf7\u6c42crm\u652f\u4ed8\u94fe\u63a5\u5e7f\u64ad\u5df2\u53d1\u9001");
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_start",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        // Hides the panel when the post-VIP-ad play start event arrives.
        if (lazyView.isShow()) {
            lazyView.hide();
        }
    }

    /**
     * Exposure tracking runs only for a non-empty code while the panel is visible and the player
     * exists. The spm is always "fullplayer.audioeffect_<code>", whatever the screen mode.
     */
    @Override
    public void showTip(String tipCode) {
        if (TextUtils.isEmpty(tipCode) || !lazyView.isShow() || playerContext == null || player == null) {
            return;
        }

        String fullpage = StringHelper.concat("fullplayer.audioeffect_", tipCode);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("spm", getSpm(fullpage));
        properties.put("vid", PlayerUtils.getVideoId(playerContext));
        properties.put("sid", PlayerUtils.getShowId(playerContext));
        properties.put("scm", crmScm);
        trackExposure(properties);
    }

    /**
     * Handles the CRM reply to the broadcast sent in onShowView. Only a JSONObject under
     * "crm_result" is read. When "ret" is "success" and "firstContent" is present, link and scm
     * are stored; "success" without firstContent keeps the earlier values, and any other ret only
     * logs "error".
     */
    public class CrmResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("SoundEffectPlugin", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            TLogReporter.getInstance().reportTLog("\u64ad\u653e\u5668\u63d2\u4ef6", "\u97f3\u6548",
                    "\u6536\u5230crm\u652f\u4ed8url\u94fe\u63a5");
            if(null != intent) {
                Serializable seriable = intent.getSerializableExtra("crm_result");
                if(seriable instanceof JSONObject) {
                    JSONObject jResult = (JSONObject)seriable;
                    if(null != jResult) {
                        String ret = jResult.getString("ret");
                        if("success".equals(ret)) {
                            JSONObject firstContent = jResult.getJSONObject("firstContent");
                            if (null != firstContent) {
                                Logger2.d("SoundEffectPlugin", "onReceive()请求成功firstContent = [" + firstContent + "]");
                                crmLink = firstContent.getString("link");
                                crmScm = firstContent.getString("scm");
                                LogReportService service = TLogReporter.getInstance();
                                service.reportTLog("\u64ad\u653e\u5668\u63d2\u4ef6", "\u97f3\u6548",
                                        StringHelper.newBuilder("crm\u652f\u4ed8\u94fe\u63a5\u8bf7\u6c42\u6210\u529f").append(crmLink).toString());
                            }
                        } else {
                            String error = jResult.getString("error");
                            TLogReporter.getInstance().reportTLog("\u64ad\u653e\u5668\u63d2\u4ef6", "\u97f3\u6548",
                                    StringHelper.concat("crm\u8bf7\u6c42\u5931\u8d25", error));
                            Logger2.d("SoundEffectPlugin", StringHelper.concat("onReceive()请求失败error = [", error, "]"));
                        }
                    }
                }
            }
        }
    }

}
