/*
 * Drives the player's audio-language and subtitle panel, a lazily inflated SubtitleLanguagePanel
 * that calls back into this plugin as its presenter. Player events on the kubus bus trigger
 * refreshLanguageList, refreshSubtitleVisibility and refreshSubtitleList, which rebuild the
 * language pairs and the filtered subtitle list and push them into the panel's adapters once it is
 * inflated. Subtitle size choices go through applySubtitleSize, which sets the player size, stores
 * the mode in PlayerPreferences and posts switch and size notifications. In DLNA mode the chosen
 * language travels as a sticky bus event that getDlnaLanguage reads back. An optional
 * SubtitleTracker receives each mode and language change and is flushed when the view ends.
 */
package app.player.subtitle;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.config.ConfigCenter;
import app.dlna.proj.model.DlnaPlayInfo;
import app.log3.Logger2;
import app.player.audio.lang.AudioLang;
import lib.player.ups.model.SubtitleInfo2;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils3;
import app.player.core.plugin.overlay.AdHost;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.player2.FlowPlayer;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.plugin3.BasePlugin2;
import tlog.report.TLogReporter;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.youku.arch.beast.apas.remote.ApasServiceManager;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player.goplay.Language;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChangeLanguagePlugin extends BasePlugin2 implements BasePresenter, InflateListener {
    /**
     * Each pair holds a language's display name first and its language code second; selection
     * matching in this class compares against the display name.
     */
    public List<Pair<String, String>> languagePairs;
    public final SubtitleLanguagePanel languageView;
    public final Player player;
    /**
     * Last subtitle language found to match the player's current one in refreshSubtitleList,
     * handed to the tracker together with subtitleMode.
     */
    public String subtitleLang = null;
    /**
     * One of "close", "small", "standard" or "big", set only by updateSubtitleMode.
     */
    public String subtitleMode = null;
    /**
     * Stays null when the tracker is switched off by config, so every use checks for null.
     */
    public SubtitleTracker subtitleTracker;
    /**
     * Filtered copies of the video's subtitle entries; the same list is given to the panel's
     * subtitle adapter, so its selectedIndex indexes into this list.
     */
    public List<SubtitleInfo2> subtitles;

    public ChangeLanguagePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        Player player = getPlayerContext().getPlayer();
        this.player = player;
        // The car-mode layout is chosen once here, so a change of car mode after construction does
        // not switch the panel layout.
        SubtitleLanguagePanel subtitleLanguagePanel = new SubtitleLanguagePanel(playerContext, playerContext.getLayerManager(), this.mLayerId, DeviceUtils.isCarMode() ? R.layout.player2_change_language_view_carmode : R.layout.player2_change_language_view, playerContext.getPluginManager().getViewPlaceholder(this.mName), pluginConfig);
        this.languageView = subtitleLanguagePanel;
        // The panel reads the current subtitle language back through this presenter reference when
        // refreshing its adapter.
        subtitleLanguagePanel.presenter = this;
        subtitleLanguagePanel.setOnInflateListener(this);
        this.mAttachToParent = true;
        // The tracker is built only when the "enable_tracker" config equals "1"; a missing value
        // defaults to "1", so it is on unless the config turns it off.
        if ("1".equals(ConfigCenter.getInstance().getConfig("subtitle_v2_namespace", "enable_tracker", "1"))) {
            this.subtitleTracker = new SubtitleTracker(playerContext);
        }
        // Registration comes last so that no subscribed handler runs before player, languageView
        // and the tracker are assigned.
        getPlayerContext().getEventBus().register(this);
    }

    /**
     * Does nothing outside DLNA mode. The language is posted as a sticky event so getDlnaLanguage
     * can read it later, then a change notification marked "fromDlna" is posted with the code and
     * name.
     */
    public void sendDlnaLanguage(Language language) {
        if (!ModeManager.isDlna(getPlayerContext())) {
            return;
        }
        Event event = new Event("kubus://function/dlna/change_language");
        // The Language is copied into an AudioLang, the type getDlnaLanguage and
        // onChangDlnaLanguage accept first.
        AudioLang audioLang = new AudioLang();
        audioLang.vid = language.vid;
        audioLang.langcode = language.langcode;
        audioLang.lang = language.lang;
        event.data = audioLang;
        getPlayerContext().getEventBus().postSticky(event);
        Event event2 = new Event("kubus://player/notification/on_change_language");
        HashMap eventData = new HashMap();
        eventData.put("language_code", language.langcode);
        eventData.put("language_name", language.lang);
        event2.message = "fromDlna";
        event2.data = eventData;
        getPlayerContext().getEventBus().post(event2);
    }

    /**
     * Any exception from the language change or the tracking call is caught and printed, so a
     * failed switch does not propagate to the caller.
     */
    public void switchLanguage(String langCode, String langName) {
        try {
            TLogReporter.getInstance().reportTLog("播放器插件", "语言切换", "切换语言为:" + langCode + ",语言：" + langName);
            this.player.changeLanguage(langCode, langName);
            if (this.player.getVideoInfo() != null) {
                HashMap trackArgs = new HashMap();
                trackArgs.put("vid", this.player.getVideoInfo() != null ? this.player.getVideoInfo().getVid() : "");
                trackArgs.put("sid", this.player.getVideoInfo() != null ? this.player.getVideoInfo().getSid() : "");
                // The tracked event uses "yy" and a name built from the code, e.g. code "en" gives
                // "yy_en"; vid and sid fall back to "" when no video info is present.
                PlayerUtHelper.trackPlayerEvent("yy", langCode, "yy_" + langCode, trackArgs, true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Stores the switch as 1 or 0, posts the switch-changed notification, updates subtitleMode and
     * the tracker, and posts the size mode only when subtitles are switched on.
     */
    public final void updateSubtitleSwitch(boolean isOpen, int sizeMode) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.concatBoolean("doClickSubtitle() called with: open = [", isOpen, "]"));
        }
        PlayerPreferences.putInt("subtitle_switch", isOpen ? 1 : 0);
        Event event = new Event("kubus://player/notification/on_subtitle_switch_changed");
        HashMap switchData = new HashMap(2);
        switchData.put("value", Boolean.valueOf(isOpen));
        event.data = switchData;
        getPlayerContext().getEventBus().post(event);
        // Runs before the size event so the tracker already holds the new mode when listeners
        // react to the size change.
        updateSubtitleMode(sizeMode, isOpen);
        if (isOpen) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.concatInt("setSubtitleSize() called with: mode = [", sizeMode, "]"));
            }
            Event event2 = new Event("kubus://player/notification/on_subtitle_size_change_mode");
            HashMap sizeData = new HashMap(2);
            sizeData.put("value", Integer.valueOf(sizeMode));
            event2.data = sizeData;
            getPlayerContext().getEventBus().post(event2);
        }
    }

    /**
     * Converts through MiscUtils.applyDimension with unit 1; applySubtitleSize truncates the
     * result to an int size.
     */
    public final float scaleSize(float dp) {
        return MiscUtils.applyDimension(1, dp);
    }

    /**
     * Never returns null. A FlowPlayer reads "currentSubtitleLang" from its flow's video info,
     * defaulting to "default"; other players read sdkVideoInfo.subtitleLang, and a null info or
     * null language yields "".
     */
    public String getCurrentSubtitleLang() {
        Player player = this.player;
        String lang;
        if (player instanceof FlowPlayer) {
            lang = ((FlowPlayer) player).flow.videoInfo.getString("currentSubtitleLang", "default");
        } else {
            SdkVideoInfo sdkVideoInfo = player.getMediaInfo().sdkVideoInfo;
            if (sdkVideoInfo != null) {
                lang = sdkVideoInfo.subtitleLang;
            } else {
                lang = "";
            }
        }
        return lang != null ? lang : "";
    }

    /**
     * Returns null only when no sticky DLNA language event exists. AudioLang data is converted
     * into a new Language, Language data is returned as is, and any other data gives an empty
     * Language.
     */
    public Language getDlnaLanguage() {
        Event stickyEvent = getPlayerContext().getEventBus().getStickyEvent("kubus://function/dlna/change_language");
        if (stickyEvent == null) {
            return null;
        }
        Language language = new Language();
        Object data = stickyEvent.data;
        if (!(data instanceof AudioLang)) {
            return data instanceof Language ? (Language) data : language;
        }
        AudioLang audioLang = (AudioLang) data;
        Language language2 = new Language();
        if (audioLang == null) {
            return language2;
        }
        language2.lang = audioLang.lang;
        language2.langcode = audioLang.langcode;
        language2.vid = audioLang.vid;
        return language2;
    }

    /**
     * Synchronously requests the DLNA video info over the bus; null when no response comes back,
     * otherwise the response body of whatever type it has.
     */
    public Object getDlnaVideoInfo() {
        Response request = getPlayerContext().getEventBus().request(new Event("kubus://player/dlna/get_video_info"));
        if (request == null) {
            return null;
        }
        return request.body;
    }

    /**
     * All three must hold: function "35" enabled, subtitle support for the player, and no
     * restriction on the player context.
     */
    public boolean canShowSubtitle() {
        return isFuncEnable("35") && PlayerHelper.supportsSubtitle(this.player) && !PlayerHelper.isRestricted(getPlayerContext());
    }

    @Override
    public Activity getHostActivity() {
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null) {
            return playerContext.getActivity();
        }
        return null;
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    /**
     * Handles back presses only while the panel is shown: it hides the panel, brings back the half
     * control bar and releases the event on the bus; otherwise the press is left alone.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_back_press"}, priority = 240, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        if (this.languageView.isShow()) {
            this.languageView.hide();
            PlayerUtils3.showControlHalf(this.mPlayerContext);
            this.mPlayerContext.getEventBus().release(event);
        }
    }

    /**
     * Mapping: closed gives "close", 1 gives "small", 4 gives "big" and every other value gives
     * "standard"; e.g. an open state with mode 3 ends as "standard".
     */
    public final void updateSubtitleMode(int sizeMode, boolean isOpen) {
        if (!isOpen) {
            this.subtitleMode = "close";
        } else if (sizeMode == 1) {
            this.subtitleMode = "small";
        } else if (sizeMode == 2) {
            this.subtitleMode = "standard";
        } else if (sizeMode != 4) {
            this.subtitleMode = "standard";
        } else {
            this.subtitleMode = "big";
        }
        // The tracker always gets the latest mode together with the last known language.
        SubtitleTracker subtitleTracker = this.subtitleTracker;
        if (subtitleTracker != null) {
            subtitleTracker.updateSubtitle(this.subtitleMode, this.subtitleLang);
        }
    }

    /**
     * Acts only when a player exists and its state is none of 0, 10 or 11; in those states the
     * setting row is left as it was.
     */
    public void refreshSubtitleVisibility() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", "screen_mode ON_PLAYER_REAL_VIDEO_START");
        }
        if (this.player != null && Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.newBuilder("screen_mode ON_PLAYER_REAL_VIDEO_START changeCanvas mPlayer.getCurrentState() :").append(this.player.getCurrentState()).toString());
        }
        if (this.player != null && this.mPlayerContext.getPlayer().getCurrentState() != 0 && this.player.getCurrentState() != 10 && 11 != this.mPlayerContext.getPlayer().getCurrentState()) {
            if (!canShowSubtitle()) {
                // 8 and 0 match View.GONE and View.VISIBLE; when subtitles cannot be shown the row
                // is hidden and the stored size is not applied.
                this.languageView.setSettingVisibility(8);
                return;
            }
            this.languageView.setSettingVisibility(0);
            // Reapplies the stored subtitle size for the current screen size, which also sets
            // subtitleMode before refreshSubtitleList reports to the tracker.
            updateExternalSubtitle(ModeManager.isSmallScreen(this.mPlayerContext));
        }
    }

    /**
     * Builds languagePairs from the player's language info, adds DLNA audio languages when
     * casting, marks the selected entry, and shows or hides the panel's language row.
     */
    public void refreshLanguageList() {
        List<Language> languageList;
        // A list is built only for more than one language; otherwise languagePairs keeps whatever
        // value it had before.
        if (this.player.getVideoInfo() != null && PlayerUtils2.getLanguageInfo(getPlayerContext()) != null && (languageList = PlayerUtils2.getLanguageInfo(getPlayerContext()).languageList) != null && languageList.size() > 1) {
            String videoLang = this.player.getVideoInfo().getCurrentLang();
            this.languagePairs = new ArrayList();
            int position = 0;
            for (Language language : languageList) {
                this.languagePairs.add(Pair.create(language.lang, language.langcode));
                // The selection follows the language whose code equals the video's current
                // language; e.g. current "en" selects the index of the pair whose code is "en".
                if (videoLang != null && videoLang.equals(language.langcode)) {
                    this.languageView.setSelectedPosition(position);
                }
                position++;
            }
        }
        // For DLNA the list is extended and the selection is moved to the sticky DLNA language,
        // overriding the code-based selection above.
        if (ModeManager.isDlna(this.mPlayerContext) && getDlnaLanguage() != null) {
            if (this.languagePairs == null) {
                this.languagePairs = new ArrayList();
            }
            // DLNA audio languages are merged only when the video uses local UPS data and more
            // than one audio language is reported.
            if (this.player.getVideoInfo() != null && this.player.getVideoInfo().isUsingLocalUps()) {
                Object dlnaVideoInfo = getDlnaVideoInfo();
                if (dlnaVideoInfo instanceof DlnaPlayInfo) {
                    List<AudioLang> list = ((DlnaPlayInfo) dlnaVideoInfo).audioLangs;
                    if (list != null && list.size() > 1) {
                        for (AudioLang audioLang : ((DlnaPlayInfo) dlnaVideoInfo).audioLangs) {
                            // Entries are deduplicated by display name, so an audio language
                            // already listed by name is skipped even if its code differs.
                            if (audioLang != null && !containsLanguage(audioLang.lang)) {
                                this.languagePairs.add(Pair.create(audioLang.lang, audioLang.langcode));
                            }
                        }
                    }
                }
            }
            Language dlnaLanguage = getDlnaLanguage();
            int position = 0;
            // The first pair whose display name equals the DLNA language's name is selected; with
            // no match the previous selection stays.
            for (Pair<String, String> pair : this.languagePairs) {
                if (pair.first.equals(dlnaLanguage.lang)) {
                    this.languageView.setSelectedPosition(position);
                    break;
                }
                position++;
            }
        }
        SubtitleLanguagePanel subtitleLanguagePanel = this.languageView;
        // The row is visible only for non-local video with the "player_language_settings" plugin
        // present, function "19" enabled, the language switch feature on and a non-empty list.
        if (!this.player.getMediaInfo().isLocalVideo() && getPlayerContext().getPluginManager().hasPlugin("player_language_settings") && isFuncEnable("19") && FeatureSwitch.isLanguageSwitchEnabled() && this.languagePairs != null && !this.languagePairs.isEmpty()) {
            if (subtitleLanguagePanel.isInflated()) {
                subtitleLanguagePanel.languageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (subtitleLanguagePanel.isInflated()) {
                subtitleLanguagePanel.languageLayout.setVisibility(View.GONE);
            }
        }
        // The adapter is refreshed whenever the panel is inflated, even when the row is hidden or
        // the list is null.
        if (subtitleLanguagePanel.isInflated()) {
            LanguageAdapter languageAdapter = subtitleLanguagePanel.languageAdapter;
            languageAdapter.items = this.languagePairs;
            languageAdapter.notifyDataSetChanged();
        }
    }

    // Whether a language with this display name is already in languagePairs
    private boolean containsLanguage(String lang) {
        // Linear scan comparing with TextUtils.equals, so a null name matches a pair whose name is
        // also null.
        for (Pair<String, String> pair : this.languagePairs) {
            if (TextUtils.equals(pair.first, lang)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Safe to call in any state; it only hides the panel when it is currently showing.
     */
    public final void hideLanguageView() {
        if (this.languageView.isShow()) {
            this.languageView.hide();
        }
    }

    /**
     * Rebuilds subtitles from the "subtitleList" extra of the video info, picks up the current
     * language for the tracker, and shows the subtitle row only when more than one entry remains.
     */
    public void refreshSubtitleList() {
        SubtitleInfo2[] subtitleInfoArr;
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(this.mPlayerContext);
        // When any precondition fails, subtitles keeps its previous value and control falls
        // through to hiding the subtitle row below.
        if (opVideoInfo != null && opVideoInfo.extraInfo.get("subtitleList") != null && canShowSubtitle() && (subtitleInfoArr = (SubtitleInfo2[]) opVideoInfo.extraInfo.get("subtitleList")) != null && subtitleInfoArr.length >= 1) {
            this.subtitles = new ArrayList();
            for (SubtitleInfo2 subtitleInfo2 : subtitleInfoArr) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.newBuilder("subtitles[i].vid: ").append(subtitleInfo2.vid).toString());
                }
                // Each entry is copied into a new SubtitleInfo2 with vid, language, url and
                // subtitle_info only, so the list holds no other fields of the source entries.
                SubtitleInfo2 subtitleInfo22 = new SubtitleInfo2();
                subtitleInfo22.vid = subtitleInfo2.vid;
                String lang = subtitleInfo2.subtitle_lang;
                subtitleInfo22.subtitle_lang = lang;
                subtitleInfo22.url = subtitleInfo2.url;
                subtitleInfo22.subtitle_info = subtitleInfo2.subtitle_info;
                // Apart from "default", only subtitles with a display name are listed
                if (!lang.equalsIgnoreCase("default") && (subtitleInfo22.subtitle_info == null || subtitleInfo22.subtitle_info.length == 0 || TextUtils.isEmpty(subtitleInfo22.subtitle_info[0]))) {
                    continue;
                }
                this.subtitles.add(subtitleInfo22);
                // The match ignores case, e.g. a current language "Default" matches an entry
                // "default"; an empty matched language is not stored.
                if (getCurrentSubtitleLang().equalsIgnoreCase(subtitleInfo22.subtitle_lang)) {
                    String matchedLang = subtitleInfo22.subtitle_lang;
                    if (!TextUtils.isEmpty(matchedLang)) {
                        this.subtitleLang = matchedLang;
                        SubtitleTracker subtitleTracker = this.subtitleTracker;
                        if (subtitleTracker != null) {
                            subtitleTracker.updateSubtitle(this.subtitleMode, matchedLang);
                        }
                    }
                }
            }
            List<SubtitleInfo2> list = this.subtitles;
            // A single remaining entry is kept in subtitles but the row is hidden, since one
            // choice gives nothing to switch to.
            if (list != null && list.size() > 1) {
                SubtitleLanguagePanel subtitleLanguagePanel = this.languageView;
                if (subtitleLanguagePanel.isInflated()) {
                    subtitleLanguagePanel.subtitleLanguageLayout.setVisibility(View.VISIBLE);
                    subtitleLanguagePanel.refreshSubtitleAlpha();
                }
                // The adapter's VIP flag comes from the subtitle right of the active UPS result
                // and is false when no rights info is present.
                boolean isVip = this.player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getRightsInfo() != null && this.player.getMediaInfo().sdkVideoInfo.getActiveUpsResult().getRightsInfo().subtitle;
                if (subtitleLanguagePanel.isInflated()) {
                    subtitleLanguagePanel.subtitleAdapter.isVip = isVip;
                }
                List<SubtitleInfo2> list2 = this.subtitles;
                if (subtitleLanguagePanel.isInflated()) {
                    ChangeLanguagePlugin plugin = subtitleLanguagePanel.presenter;
                    if (plugin != null) {
                        // The adapter's current language is read through the presenter so it
                        // matches what getCurrentSubtitleLang reports.
                        subtitleLanguagePanel.subtitleAdapter.currentLanguage = plugin.getCurrentSubtitleLang();
                    }
                    SubtitleAdapter subtitleAdapter = subtitleLanguagePanel.subtitleAdapter;
                    subtitleAdapter.subtitles = list2;
                    subtitleAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        SubtitleLanguagePanel subtitleLanguagePanel = this.languageView;
        if (subtitleLanguagePanel.isInflated()) {
            subtitleLanguagePanel.subtitleLanguageLayout.setVisibility(View.GONE);
            subtitleLanguagePanel.refreshSubtitleAlpha();
        }
    }

    /**
     * Posts a top-tip request with business type "change_language_plugin", style 5 and immediate
     * display; callers pass -1 for confirmations and 55 for the failure tip.
     */
    public final void showTopTip(CharSequence charSequence, int priority) {
        AdHost adHost = new AdHost();
        adHost.bizType = "change_language_plugin";
        adHost.style = 5;
        adHost.text = charSequence;
        adHost.priority = priority;
        adHost.immediate = true;
        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.mapOf("object", adHost);
        this.mPlayerContext.getEventBus().post(event);
    }

    /**
     * Mode 0 turns subtitles off; modes 1, 2 and 4 read a size from the "palyer_subtitle" config,
     * apply it and store the mode; any other mode returns without change.
     */
    public void applySubtitleSize(int sizeMode, boolean isUserChoice) {
        if (sizeMode != 0) {
            if (sizeMode != 1) {
                if (sizeMode != 2) {
                    if (sizeMode != 4) {
                        return;
                    }
                    if (Logger2.debugEnabled) {
                        Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.newBuilder("external_subtitle_size_large ").append((int) getPlayerContext().getContext().getResources().getDimension(R.dimen.external_subtitle_size_large)).toString());
                    }
                    // With no config value, "8.5" is parsed to 8.5f, scaled by scaleSize and
                    // truncated to an int before being passed to the player.
                    String config = ApasServiceManager.getInstance().getConfig("palyer_subtitle", "size_large", "8.5");
                    this.player.setSpeedTier((int) scaleSize(Float.parseFloat(config)));
                    // Storing the mode lets updateExternalSubtitle restore the same size after
                    // quality or screen-mode changes.
                    PlayerPreferences.putInt("external_subtitles_mode", sizeMode);
                    updateSubtitleSwitch(true, sizeMode);
                    // isUserChoice is true only for a choice made by the user. Restores from
                    // updateExternalSubtitle pass false, so no tip appears then.
                    if (isUserChoice) {
                        showTopTip("已为你将字幕设置到最大", -1);
                        return;
                    }
                    return;
                }
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.newBuilder("external_subtitle_size_normal ").append((int) getPlayerContext().getContext().getResources().getDimension(R.dimen.external_subtitle_size_normal)).toString());
                }
                // Mode 2 default is "7"; this is the same mode updateExternalSubtitle falls back
                // to when nothing is stored.
                String config2 = ApasServiceManager.getInstance().getConfig("palyer_subtitle", "size_normal", "7");
                this.player.setSpeedTier((int) scaleSize(Float.parseFloat(config2)));
                PlayerPreferences.putInt("external_subtitles_mode", sizeMode);
                updateSubtitleSwitch(true, sizeMode);
                if (isUserChoice) {
                    showTopTip("已为你将字幕设置到标准大小", -1);
                    return;
                }
                return;
            }
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.newBuilder("external_subtitle_size_small ").append((int) getPlayerContext().getContext().getResources().getDimension(R.dimen.external_subtitle_size_small)).toString());
            }
            // Mode 1 default is "5.5", the smallest of the three configured sizes.
            String config3 = ApasServiceManager.getInstance().getConfig("palyer_subtitle", "size_small", "5.5");
            this.player.setSpeedTier((int) scaleSize(Float.parseFloat(config3)));
            PlayerPreferences.putInt("external_subtitles_mode", sizeMode);
            updateSubtitleSwitch(true, sizeMode);
            if (isUserChoice) {
                showTopTip("已为你将字幕设置到最小", -1);
                return;
            }
            return;
        }
        // For mode 0 the switch is turned off first; the size event is not posted because
        // updateSubtitleSwitch sends it only when open.
        updateSubtitleSwitch(false, sizeMode);
        PlayerPreferences.putInt("external_subtitles_mode", sizeMode);
        if (isUserChoice) {
            showTopTip("已为你关闭字幕显示", -1);
        }
    }

    /**
     * Hides the panel before applying, so the confirming tip is not shown while the panel is up,
     * and then refreshes the panel's subtitle alpha for the new mode.
     */
    public void selectSubtitleSize(int sizeMode) {
        this.languageView.hide();
        applySubtitleSize(sizeMode, true);
        this.languageView.refreshSubtitleAlpha();
    }

    /**
     * The arg1 value goes into the event's second argument and pageName into its last. hashMap is not
     * used.
     */
    public void reportYyEvent(String pageName, String arg1, HashMap<String, String> hashMap) {
        // Nothing is reported without video info; vid and sid are read from the media info, and
        // the event id is 2201.
        if (getPlayerContext().getPlayer().getVideoInfo() != null) {
            HashMap<String, String> args = new HashMap<>();
            args.put("vid", getPlayerContext().getPlayer().getMediaInfo().getVid());
            args.put("sid", getPlayerContext().getPlayer().getMediaInfo().getShowId());
            PlayerUtHelper.utCustomEvent(2201, arg1, "", "", args, pageName);
        }
    }

    /**
     * Restores the stored size mode, defaulting to 2; mode 0 or a missing player, video info or
     * subtitle support leaves everything unchanged.
     */
    public final void updateExternalSubtitle(boolean isSmall) {
        int intWithDefault = PlayerPreferences.getIntWithDefault("external_subtitles_mode", 2);
        if (getPlayerContext() != null && this.player != null && this.player.getVideoInfo() != null && intWithDefault != 0 && canShowSubtitle()) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("ChangeLanguagePlugin", MiscUtils.concatBoolean("updateExexternalSubtitle() called with: small = [", isSmall, "]"));
            }
            // Sets the tracker mode here because the small-screen branch returns without going
            // through applySubtitleSize.
            updateSubtitleMode(intWithDefault, true);
            if (isSmall) {
                // On the small screen a fixed size from the external_subtitle_size_screensmall
                // dimension is used and the stored mode is not rewritten.
                this.player.setSpeedTier((int) getPlayerContext().getContext().getResources().getDimension(R.dimen.external_subtitle_size_screensmall));
                return;
            }
            // false suppresses the confirmation tip, since this is a restore and not a user
            // choice.
            applySubtitleSize(intWithDefault, false);
        }
    }

    @Override
    public void onInflate() {
        // The holder view is only available after inflation, so it is taken from the panel here
        // rather than in the constructor.
        this.mHolderView = this.languageView.getInflatedView();
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event event) {
        hideLanguageView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", "ON_PLAYER_REAL_VIDEO_START");
        }
        // Order matters: the visibility refresh sets subtitleMode through updateExternalSubtitle
        // before refreshSubtitleList reports the mode and language to the tracker.
        refreshLanguageList();
        refreshSubtitleVisibility();
        refreshSubtitleList();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayAfterVideo(Event event) {
        hideLanguageView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangeSuccess(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", "ON_VIDEO_QUALITY_CHANGE_SUCCESS");
        }
        if (canShowSubtitle()) {
            updateExternalSubtitle(ModeManager.isSmallScreen(this.mPlayerContext));
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_youku_video_info_success"}, priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", "ON_GET_YOUKU_VIDEO_INFO_SUCCESS");
        }
        // Same refresh sequence as on real video start, run again once video info arrives; this
        // subscription is marked sticky.
        refreshLanguageList();
        refreshSubtitleVisibility();
        refreshSubtitleList();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    @Override
    public void onScreenModeChange(Event event) {
        // Screen mode 0 takes the small-screen size and hides the panel; mode 1 restores the full
        // size; any other value or null data is ignored.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null) {
            int intValue = screenMode.intValue();
            if (intValue != 0) {
                if (intValue == 1) {
                    updateExternalSubtitle(false);
                }
            } else {
                updateExternalSubtitle(true);
                this.languageView.hide();
            }
        }
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGestureSingleTap(Event event) {
        hideLanguageView();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_fold_screen_folded_mode_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        // The panel is viewed as a LazyInflatedView here; its view is relaid out for the new fold
        // state.
        LazyInflatedView lazyInflatedView = this.languageView;
        if (lazyInflatedView != null) {
            FoldScreenHelper.updateLayout(this.mPlayerContext, lazyInflatedView.getView());
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_switch_failed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSubtitleLangChangeFailed(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", "onSubtitleLangChangeFailed");
        }
        // Priority 55 is used for this failure tip, unlike the -1 used for confirmations.
        showTopTip("啊哦，字幕选择失败，请稍后重试", 55);
    }

    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        // Flushes the tracker at the end of a view: accumulates the current span, reports the
        // built record, then clears the tracks and the current key so the next view starts empty.
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null) {
            try {
                SubtitleTracker subtitleTracker2 = this.subtitleTracker;
                if (subtitleTracker2 != null && subtitleTracker2.playerContext != null) {
                    try {
                        subtitleTracker2.accumulateCurrent();
                        subtitleTracker2.reportSubtitleInfo(subtitleTracker2.buildTrackReport());
                        ConcurrentHashMap<String, SubtitleTracker.DurationRecord> concurrentHashMap = subtitleTracker2.tracks;
                        if (concurrentHashMap != null) {
                            concurrentHashMap.clear();
                        }
                        subtitleTracker2.currentKey = "";
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_switch_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSubtitleLangChangeSuccess(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ChangeLanguagePlugin", "onSubtitleLangChangeSuccess");
        }
        try {
            // Returns early without a player, media info or SDK video info; any exception below is
            // caught and printed.
            if (this.player == null || this.player.getMediaInfo() == null || this.player.getMediaInfo().sdkVideoInfo == null) {
                return;
            }
            if (this.languageView != null) {
                if (this.languageView.subtitleAdapter == null) {
                    return;
                }
                // The adapter's selected index must fall within subtitles; negative or
                // out-of-range indices end the handler without a tip.
                int selectedSubtitlePosition = this.languageView.subtitleAdapter.selectedIndex;
                if (this.subtitles == null || this.subtitles.size() == 0) {
                    return;
                }
                if (selectedSubtitlePosition >= this.subtitles.size()) {
                    return;
                }
                if (selectedSubtitlePosition < 0) {
                    return;
                }
                SubtitleInfo2 subtitleInfo2 = this.subtitles.get(this.languageView.subtitleAdapter.selectedIndex);
                String currentSubtitleLang = getCurrentSubtitleLang();
                // A tip appears only when the player's current language equals the selected
                // entry's language, ignoring case.
                if (subtitleInfo2 != null && currentSubtitleLang.equalsIgnoreCase(subtitleInfo2.subtitle_lang)) {
                    String[] strArr = subtitleInfo2.subtitle_info;
                    if (strArr == null || strArr.length == 0) {
                        return;
                    }
                    // Names are joined with "+", e.g. subtitle_info ["A", "B"] gives "A+B" in the
                    // tip.
                    String langNames = strArr[0];
                    int length = strArr.length;
                    for (int i = 1; i < length; i++) {
                        langNames = langNames + "+" + strArr[i];
                    }
                    showTopTip("已为你切换" + langNames + "语言字幕", -1);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Subscribe(eventType = {"kubus://function/dlna/change_language"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onChangDlnaLanguage(Event event) {
        // Matches the incoming AudioLang or Language by display name and selects the first
        // matching pair; other data types, a null list or no match leave the selection unchanged.
        if (ModeManager.isDlna(this.mPlayerContext)) {
            Object data = event.data;
            if (data != null && this.languagePairs != null) {
                int position = 0;
                if (data instanceof AudioLang) {
                    AudioLang audioLang = (AudioLang) data;
                    Iterator<Pair<String, String>> it = this.languagePairs.iterator();
                    while (it.hasNext()) {
                        if (!it.next().first.equals(audioLang.lang)) {
                            position++;
                        } else {
                            this.languageView.setSelectedPosition(position);
                            return;
                        }
                    }
                } else if (data instanceof Language) {
                    Language language = (Language) data;
                    Iterator<Pair<String, String>> it2 = this.languagePairs.iterator();
                    while (it2.hasNext()) {
                        if (!it2.next().first.equals(language.lang)) {
                            position++;
                        } else {
                            this.languageView.setSelectedPosition(position);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh sequence runs on start only while the player is in a request state.
        if (PlayerUtils.isRequestState(this.player.getCurrentState())) {
            refreshLanguageList();
            refreshSubtitleVisibility();
            refreshSubtitleList();
        }
        int currentState = this.player.getCurrentState();
        // The panel is hidden for any state of 2 or above except 3.
        if ((currentState >= 2 && currentState != 3) != false) {
            hideLanguageView();
        }
    }

    @Subscribe(eventType = {"kubus://function/notification/change_language_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void show(Event event) {
        // In DLNA mode the list is refreshed first so the selection reflects the latest sticky
        // DLNA language before the panel appears.
        if (ModeManager.isDlna(this.mPlayerContext)) {
            refreshLanguageList();
        }
        this.languageView.show();
        doActionResult(6);
        if (this.player.getVideoInfo() != null && PlayerUtils2.getLanguageInfo(getPlayerContext()) != null) {
            List<Language> languageList = PlayerUtils2.getLanguageInfo(getPlayerContext()).languageList;
            // One report per language is sent only when more than one language exists, e.g. code
            // "en" gives page "fullplayer.yy_en" and argument "yy_en".
            if (languageList != null && languageList.size() > 1) {
                for (Language language : languageList) {
                    reportYyEvent(MiscUtils.newBuilder("fullplayer.yy_").append(language.langcode).toString(), "yy_" + language.langcode, null);
                }
            }
        }
        List<SubtitleInfo2> list = this.subtitles;
        if (list != null && list.size() > 1) {
            for (SubtitleInfo2 subtitleInfo2 : this.subtitles) {
                String[] strArr = subtitleInfo2.subtitle_info_code;
                if (strArr != null && strArr.length != 0) {
                    // Codes are concatenated without a separator, e.g. ["a", "b"] gives "ab" and
                    // page "fullplayer.yy_zimu_ab".
                    String codes = strArr[0];
                    int length = strArr.length;
                    for (int i = 1; i < length; i++) {
                        codes = codes + subtitleInfo2.subtitle_info_code[i];
                    }
                    if (!TextUtils.isEmpty(codes)) {
                        reportYyEvent(MiscUtils.concat("fullplayer.yy_zimu_", codes), "yy_" + codes, null);
                        continue;
                    }
                }
                // Entries without codes, or whose joined codes are empty, are reported under their
                // subtitle language instead.
                reportYyEvent(MiscUtils.newBuilder("fullplayer.yy_zimu_").append(subtitleInfo2.subtitle_lang).toString(), "yy_" + subtitleInfo2.subtitle_lang, null);
            }
        }
    }
}
