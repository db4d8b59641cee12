/*
 * Drives an external subtitle module for the player: it picks a subtitle track from the current
 * video info, configures and starts the module, and keeps its font size and on-screen position in
 * step with player events. Player notifications such as start, pause, stop, release and quality
 * change feed loadSubtitle and the pause, resume and stop calls. The inner receiver reacts to
 * control-bar, screen-mode, size, speed, colour and track-switch events. Layout state (screenMode,
 * bottomInset, topOffset) is shared by all handlers and combined in refreshSubtitlePosition.
 * Failures go through reportSubtitleError, which posts a switch-failed notification and then
 * re-requests playback with subtitles closed.
 */
package com.youku.player.plugins.subtitleOPR;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.subtitle.SubtitleContainer;
import app.subtitle.SubtitleOprCallback;
import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;
import app.player.util4.AppUtils2;
import app.player.util4.DebugLog;
import app.plugin.config.PluginConfig;
import core.lib.engine.info.AudioTrackInfo;
import app.util3.PlayerPreferences;
import lib.player.ups.model.PlayStart;
import lib.player.ups.model.SubtitleInfo2;
import lib.player.ups.model.UpsInfo;
import app.common.helpers.MiscUtils;

import com.youku.android.subtitle.AbsOPRSubtitle;
import com.youku.android.subtitle.OPRSubtitleModule;
import com.youku.android.subtitle.OPRSubtitleParams;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.axp.utils.ClientType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubtitleOPRPlugin extends AbsPlugin {
    /**
     * Passed as the "key" entry of the getParameterString command to read the video render id that
     * is handed to the subtitle module.
     */
    public static final Integer RENDER_ID_KEY = 2031;
    /**
     * Fixed at construction: a render type argument of 0 selects RENDER_OPR and any other value
     * selects RENDER_SDK.
     */
    public final RenderType renderType;
    /**
     * Cast to PlayerService in loadSubtitle to query the render id; when null, the render id stays
     * null and loadSubtitle reports RENDER_ID_NULL.
     */
    public final PlayInfoTarget videoRender;
    /**
     * Height of the visible player controls, set by onControlShow and reset to 0 by onControlHide;
     * refreshSubtitlePosition keeps subtitles above it.
     */
    public int bottomInset;
    /**
     * Set by onPause so that onPlayerStart resumes only a module it paused.
     */
    public boolean pausedByPlayer = false;
    public OPRSubtitleModule subtitleModule;
    /**
     * Last screen mode received; modes 0, 1 and 2 pick sizes in the font getters, and mode 3 uses
     * width-based sizing in onVideoViewLayout.
     */
    public int screenMode = 0;
    /**
     * Snapshot of the video info, refreshed by loadSubtitle; isSubtitleDisabled reads this field
     * rather than requesting a new one.
     */
    public OPVideoInfo videoInfo;
    /**
     * Vertical gap between the player area and the video picture, computed in onVideoViewLayout as
     * half the height difference.
     */
    public int topOffset;

    /**
     * Builds the module and its callback, attaches a full-size SubtitleContainer to the
     * "layer_control" layer, and registers for events. Any exception while building the views is
     * caught, so the plugin still registers its handlers.
     */
    public SubtitleOPRPlugin(PlayerContext playerContext, PluginConfig pluginConfig, EventBus eventBus, PlayInfoTarget playInfoTarget, int mYoukuRenderType) {
        super(playerContext, pluginConfig);
        videoRender = playInfoTarget;
        renderType = mYoukuRenderType == 0 ? RenderType.RENDER_OPR : RenderType.RENDER_SDK;
        subtitleModule = new OPRSubtitleModule();
        videoInfo = getVideoInfo();
        subtitleModule.SetOPRSubtitleCallback(new SubtitleOprCallback(this));
        try {
            ViewGroup layerContainer = mPlayerContext.getLayerManager().getLayer("layer_control", mContext).getUIContainer();
            Context context = mPlayerContext.getContext();
            SubtitleContainer iSubtitleView = new SubtitleContainer(context);
            if (layerContainer != null) {
                layerContainer.addView(iSubtitleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (renderType.equals(RenderType.RENDER_SDK)) {
                TextView subtitleView = subtitleModule.GetSubtitleView();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                // Converts 20 dp to pixels with rounding, e.g. density 3.0 gives 60.5, which
                // truncates to 60.
                layoutParams.bottomMargin = (int) (context.getResources().getDisplayMetrics().density * 20 + 0.5f);
                subtitleView.setLayoutParams(layoutParams);
                // In SDK mode the module draws into its own TextView, so that view is placed
                // bottom-centre inside the container; in OPR mode the container stays empty.
                iSubtitleView.addView(subtitleView);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
            if (DebugLog.verbose) {
            }
        }

        // Picks the bus for the plugin's own handlers: the bus passed in, else the
        // "axpCoreEventBus" stored in the player context, else the player context bus.
        if (eventBus == null) {
            eventBus = (EventBus) playerContext.get("axpCoreEventBus");
        }

        if (eventBus == null) {
            eventBus = playerContext.getEventBus();
        }
        eventBus.register(this);

        // The inner receiver is always registered on the player context bus, even when the plugin
        // itself listens on a different bus.
        playerContext.getEventBus().register(new SubtitleEventReceiver());
    }

    /**
     * Returns true only when the cached video info has audio track info whose "hasSubtitle"
     * property is present and not "1". A missing property counts as "1", giving false, and missing
     * video info or track info also gives false.
     */
    public final boolean isSubtitleDisabled() {
        if (this.videoInfo != null) {
            AudioTrackInfo audioTrackInfo = this.videoInfo.audioTrackInfo;
            if (audioTrackInfo != null) {
                String hasSubtitle = audioTrackInfo.properties.get("hasSubtitle");
                return !"1".equals(hasSubtitle == null ? "1" : hasSubtitle);
            }
        }
        return false;
    }

    /**
     * @param titleSize    title 号的大小
     * @param subtitleSize subtitle 号的大小
     */
    public final void applyFontSize(int titleSize, int subtitleSize) {
        if (this.mContext == null) return;
        if (this.subtitleModule == null) return;

        // Callers pass dp values, such as those from getFontSize, and the module receives pixels.
        int title = (int) DetailPlayerUtils.dpToPx(this.mContext, titleSize);
        int subTitle = (int) DetailPlayerUtils.dpToPx(this.mContext, subtitleSize);
        this.subtitleModule.SetOPRSubtitleFontSize(title, subTitle);
    }

    /**
     * @param bottomMargin   与底部的距离
     * @param horizontalDiff 与左右的距离
     */
    public final void applyPosition(int bottomMargin, int horizontalDiff) {
        if (this.subtitleModule != null) {
            // The same horizontal value is applied as both the left and the right margin, with the
            // text aligned centre-bottom.
            this.subtitleModule.SetSubtitlePosition(AbsOPRSubtitle.OPRSubtitleLayoutAlignment.Center_Bottom,
                    horizontalDiff,
                    horizontalDiff,
                    bottomMargin
            );
        }
    }

    /**
     * Stores the chosen track in the video info extras under "subtitle" and its language under
     * "currentSubtitleLang". A null subtitle only removes "subtitle" and leaves the previous
     * language in place. videoInfo must be non-null.
     */
    public final void setCurrentSubtitle(SubtitleInfo2 subtitle, OPVideoInfo videoInfo) {
        // 1. 设置当前字幕
        if (subtitle != null) {
            videoInfo.extras.put("subtitle", subtitle);
        } else {
            videoInfo.extras.remove("subtitle");
        }

        // 2. 设置当前字幕 lang 信息
        if (subtitle != null) {
            if (subtitle.subtitle_lang != null) {
                videoInfo.extras.put("currentSubtitleLang", subtitle.subtitle_lang);
            } else {
                videoInfo.extras.remove("currentSubtitleLang");
            }
        }
    }

    /**
     * Returns the first entry of the "subtitleList" extra whose language equals targetLang, where
     * two nulls also count as equal. It returns null only when the list is missing or empty, so a
     * null result never means merely "language not found".
     */
    public final SubtitleInfo2 findSubtitle(OPVideoInfo videoInfo, String targetLang) {

        SubtitleInfo2[] subtitleInfo2s = (SubtitleInfo2[]) videoInfo.extras.get("subtitleList");
        if (subtitleInfo2s != null && subtitleInfo2s.length > 0) {
            for (SubtitleInfo2 subtitleInfo2 : subtitleInfo2s) {
                if (TextUtils.equals(targetLang, subtitleInfo2.subtitle_lang)) {
                    return subtitleInfo2;
                }
            }
            // 当所需选择的语种字幕在列表中不存在，则指向列表第一条字幕
            return subtitleInfo2s[0];
        }
        return null;
    }

    /**
     * Reports a failure in two steps: first an on_switch_failed notification carrying the code,
     * the message and a "url" parsed from the extra message, then a replay request with subtitles
     * closed.
     */
    public final void reportSubtitleError(int errorCode, String errorMsg, Object errorExtraMsg) {
        RemoteLogger.log("SubtitleOPRPlugin", "onSubtitleError errorCode=" + errorCode + " errorMsg=" + errorMsg + " obj=" + errorExtraMsg);
        // 先发送 onSwitchFailed 事件
        {
            Event event = new Event("kubus://player/notification/on_switch_failed");
            Map<String, Object> map = new HashMap<>();
            map.put("extSubtitleType", 1);
            map.put("errorCode", errorCode);
            map.put("errorMsg", errorMsg);
            // The extra message is read as "key=value" pairs separated by ';'. For example
            // "URL=a;x=b=c" gives URL→a and x→b=c, because splitting is limited to the first '='.
            // A null object becomes the text "null", which holds no pair.
            String extraMsgText = String.valueOf(errorExtraMsg);
            Map<String, String> dataMap = new HashMap<>();
            if (!TextUtils.isEmpty(extraMsgText)) {
                String[] split = extraMsgText.split(";");
                for (String split1 : split) {
                    String[] split2 = split1.split("=", 2);
                    if (split2.length == 2) {
                        dataMap.put(split2[0], split2[1]);
                    }
                }
            }
            map.put("url", dataMap.get("URL"));
            event.data = map;
            mPlayerContext.getEventBus().post(event);
        }
        // 再重试
        {
            OPVideoInfo opVideoInfo = this.getVideoInfo();

            RemoteLogger.log("opr_subtitle", "retry!");
            if (opVideoInfo != null) {
                // Cached playback is not retried, so no replay request is posted for it.
                if (opVideoInfo.isCache) {
                    RemoteLogger.log("SubtitleOPRPlugin", "缓存播放不进行字幕重试");
                    return;
                }
                Boolean booleanValue = true;
                if (booleanValue != null) {
                    // Marks the replay so it runs without subtitles, which keeps a failing track
                    // from being loaded again in a loop.
                    opVideoInfo.extras.put("closeSubtitle", booleanValue);
                } else {
                    opVideoInfo.extras.remove("closeSubtitle");
                }

                // 设置字幕错误信息
                if (errorMsg != null) {
                    opVideoInfo.extras.put("subErrorInfo", errorMsg);
                } else {
                    opVideoInfo.extras.remove("subErrorInfo");
                }

                opVideoInfo.isRetry = true;
                opVideoInfo.progress = opVideoInfo.progress;
                // Tags the replay as coming from subtitles and drops the entry type before posting
                // the same video info as a sticky play request.
                opVideoInfo.extras.put("playFrom", "subtitle");
                opVideoInfo.extras.remove("enterType");
                Event event = new Event("kubus://player/request/play_video");
                event.data = opVideoInfo;
                mPlayerContext.getEventBus().postSticky(event);
            }
        }
    }

    public final void notifySubtitleSwitching(String url) {
        Event event = new Event("kubus://player/notification/on_subtitle_switching");
        event.data = MiscUtils.mapOf("url", url);
        mPlayerContext.getEventBus().post(event);
    }

    /**
     * Only reads the stored style and computes the sizes in debug builds; it does not apply them
     * to the module.
     */
    public final void refreshSubtitleSize(int screenMode) {
        if (DebugConfig.isDebug()) {

            int subtitleMode = PlayerPreferences.getInt("external_subtitles_mode", 0);

            float firstSize = getFontSize(subtitleMode, screenMode);
            float secondFontSize = getSecondFontSize(subtitleMode, screenMode);

            if (DebugLog.verbose) {

            }
        }
    }

    /**
     * Starts from the mode's default bottom margin and raises it so that margin plus topOffset
     * reaches at least bottomInset. For example margin 40, topOffset 10 and inset 120 give 40 + 70
     * = 110.
     */
    public final void refreshSubtitlePosition() {
        int bottomMargin = DetailPlayerUtils.getBottomMargin(this.mContext, this.screenMode);
        if (bottomMargin + this.topOffset < bottomInset) {
            bottomMargin += bottomInset - (bottomMargin + this.topOffset);
        }

        int horizontalMargin = DetailPlayerUtils.getHorizontalMargin(this.mContext, this.screenMode);
        applyPosition(bottomMargin, horizontalMargin);
    }

    /**
     * Full (re)start of subtitles for the current video, run on real video start and after a
     * quality change. Each check that fails stops the module, and most of them also report an
     * error before returning.
     */
    public final void loadSubtitle() {
        OPVideoInfo videoInfo = getVideoInfo();
        if (videoInfo == null) {
            RemoteLogger.log("SubtitleOPRPlugin", "opVideoInfo is null");
            return;
        }

        if (this.subtitleModule == null) {
            RemoteLogger.log("SubtitleOPRPlugin", "opr module is null");
            return;
        }
        // Caches the fresh info so that isSubtitleDisabled and the pause and start handlers see
        // this video.
        this.videoInfo = videoInfo;

        AudioTrackInfo audioTrackInfo = videoInfo.audioTrackInfo;
        // The module is stopped and loading ends when there is no audio track info or its
        // "hasSubtitle" property is "1"; loading goes on only for any other value, including a
        // missing property.
        if (audioTrackInfo == null || "1".equals(audioTrackInfo.properties.get("hasSubtitle"))) {

            if (DebugConfig.isDebug()) {

                if (DebugLog.verbose) {

                }
            }

            subtitleModule.StopOPRSubtitle();
            return;
        }

        if (DebugConfig.isDebug()) {

            if (DebugLog.verbose) {

            }
        }

        // 1. 获取当前使用的字幕语种 和 所有语种列表
        String currentSubtitleLang = videoInfo.getExtra("currentSubtitleLang", null);

        // An empty current language falls back to the "requestSubtitleLangCode" extra, and
        // findSubtitle then falls back to the first list entry.
        String targetLang = TextUtils.isEmpty(currentSubtitleLang) ? videoInfo.getExtra("requestSubtitleLangCode", null) : currentSubtitleLang;
        SubtitleInfo2 targetSubtitle = findSubtitle(videoInfo, targetLang);

        if (targetSubtitle == null) {
            this.subtitleModule.StopOPRSubtitle();
            reportSubtitleError(SubtitleErrorCode.SUBTITLE_IS_NULL, "字幕对象为空", null);
            return;
        } else {
            setCurrentSubtitle(targetSubtitle, videoInfo);
        }

        String fps = audioTrackInfo.properties.get("fps");
        // A missing or unparsable "fps" becomes 0, and then the module keeps its own frame rate.
        int parseInt = AppUtils2.parseIntOrDefault((fps == null) ? "0" : fps, 0);
        if (parseInt > 0) {
            this.subtitleModule.SetFps(parseInt);
        }

        if (TextUtils.isEmpty(targetSubtitle.url)) {
            subtitleModule.StopOPRSubtitle();
            reportSubtitleError(SubtitleErrorCode.URL_IS_NULL, "字幕地址为空", null);
            return;
        }

        String url = targetSubtitle.url;
        RenderType renderType = this.renderType;
        {
            OPRSubtitleParams params = new OPRSubtitleParams();
            params.mSoPath = null;

            switch (renderType) {
                case RENDER_OPR:
                    params.mRenderType = 2;
                    break;
                case RENDER_SDK:
                    params.mRenderType = 1;
                    break;
            }
            params.mUrl = url;

            HashMap<String, Object> requestBuilder = new HashMap<>();
            requestBuilder.put("key", RENDER_ID_KEY);
            // Asks the player service for the render id using RENDER_ID_KEY. The result is turned
            // into text and checked below before the module is started.
            params.mVideoRenderId = videoRender != null ? String.valueOf(((PlayerService) videoRender).handleCommand("getParameterString", requestBuilder)) : null;
            params.mContext = mPlayerContext.getContext();

            int subtitle_styletype = PlayerPreferences.getInt("external_subtitles_mode", 0);
            // Sizes are taken from the stored "external_subtitles_mode" style and the current
            // screen mode, then converted from dp to pixels.
            params.mFontSize = (int) DetailPlayerUtils.dpToPx(this.mContext, this.getFontSize(subtitle_styletype, this.screenMode));
            params.mSecondFontSize = (int) DetailPlayerUtils.dpToPx(this.mContext, this.getSecondFontSize(subtitle_styletype, this.screenMode));

            Context context = this.mContext;
            String tag = AppUtils2.tag;
            // Google market clients also get text-style parsing and the V4 style.
            if (ClientType.getClientType(context) == ClientType.GOOGLE) {
                //说明是google市场版本
                params.mbParseTextStyle = true;
                params.mbApplyV4Style = true;
            }

            refreshSubtitleSize(this.screenMode);

            RemoteLogger.log("opr_subtitle", "build opr params!! " +
                    ",so path: " + params.mSoPath +
                    " render type: " + params.mRenderType +
                    " url: " + params.mUrl +
                    "render id: " + params.mVideoRenderId
            );

            if (TextUtils.isEmpty(params.mVideoRenderId)) {
                subtitleModule.StopOPRSubtitle();
                reportSubtitleError(SubtitleErrorCode.RENDER_ID_NULL, "renderId为空", null);
                return;
            }

            // Order matters: listeners are told of the switch, then the params are set before
            // start, and the position is applied once the module is running.
            notifySubtitleSwitching(params.mUrl);
            subtitleModule.SetOPRSubtitle(params);
            subtitleModule.StartOPRSubtitle();
            applyPosition(
                    DetailPlayerUtils.getBottomMargin(this.mContext, this.screenMode),
                    DetailPlayerUtils.getHorizontalMargin(this.mContext, this.screenMode)
            );

            RemoteLogger.log("opr_subtitle", "start subtitle!");

            // Skipped-segment ranges are sent only when isSubtitleDisabled is true for this video.
            if (this.isSubtitleDisabled()) {
                this.constructSubtitleExclusiveTimeRange();
            }
        }
    }

    /**
     * Returns the second-line size in dp. In mode 1 it uses a fixed table scaled by getScaledSize;
     * modes 0 and 2 delegate to DetailPlayerUtils, and any other mode gives 22.
     */
    public final float getSecondFontSize(int subtitle_styletype, int screenMode) {
        float subtitleSize = 0.0f;
        if (1 == screenMode) {
            PlayerContext playerContext = mPlayerContext;

            int subtitleSize_New = 24;

            // Pads use 20, 24 or 28 for styles 1, 2 and 4, and 24 for any other style. Phones use
            // 14, 18 or 22, and 18 otherwise. An exception gives 0.
            try {
                boolean isPad = DeviceUtils.isPad();
                if (isPad) {
                    if (1 == subtitle_styletype) {
                        subtitleSize_New = 20;
                    } else if (2 == subtitle_styletype) {
                    } else if (4 == subtitle_styletype) {
                        subtitleSize_New = 28;
                    }
                } else {
                    if (1 == subtitle_styletype) {
                        subtitleSize_New = 14;
                    } else if (2 == subtitle_styletype) {
                        subtitleSize_New = 18;
                    } else if (4 == subtitle_styletype) {
                        subtitleSize_New = 22;
                    } else {
                        subtitleSize_New = 18;
                    }
                }

                float adjustedSize = 0.0f;
                // The size stays 0 when the player context or its Android context is missing.
                // Google clients add 2, e.g. phone style 4 becomes 24 before scaling.
                if (!(subtitleSize_New < 0) && playerContext != null && playerContext.getContext() != null) {
                    Context context = playerContext.getContext();
                    String tag = AppUtils2.tag;
                    // google 市场版本字号 +2
                    adjustedSize = ClientType.getClientType(context) == ClientType.GOOGLE ? subtitleSize_New + 2.0f : subtitleSize_New;
                }
                subtitleSize = (int) DetailPlayerUtils.getScaledSize((int) adjustedSize, playerContext);
            } catch (Exception e) {
                e.printStackTrace();
                subtitleSize = 0;
            }
        } else if (2 == screenMode) {
            subtitleSize = DetailPlayerUtils.getSubtitleSize(subtitle_styletype, mPlayerContext);
        } else if (0 == screenMode) {
            subtitleSize = DetailPlayerUtils.getSubtitleSize(subtitle_styletype, mPlayerContext);
        } else {
            subtitleSize = 22;
        }
        return subtitleSize;
    }

    /**
     * Same scheme as getSecondFontSize for the first line, without the Google +2.
     */
    public final float getFontSize(int subtitle_styletype, int screenMode) {
        float titleSize = 0.0f;
        if (1 == screenMode) {
            PlayerContext playerContext = mPlayerContext;

            int titleFontSize = 28;

            // Pads use 24, 28 or 32 for styles 1, 2 and 4, and 28 for any other style. Phones use
            // 18, 22 or 26, and 22 otherwise.
            try {
                boolean isPad = DeviceUtils.isPad();
                if (isPad) {
                    if (1 == subtitle_styletype) {
                        titleFontSize = 24;
                    } else if (2 == subtitle_styletype) {
                    } else if (4 == subtitle_styletype) {
                        titleFontSize = 32;
                    }
                } else {
                    if (1 == subtitle_styletype) {
                        titleFontSize = 18;
                    } else if (2 == subtitle_styletype) {
                        titleFontSize = 22;
                    } else if (4 == subtitle_styletype) {
                        titleFontSize = 26;
                    } else {
                        titleFontSize = 22;
                    }
                }

                titleSize = (int) DetailPlayerUtils.getScaledSize(titleFontSize, playerContext);
            } catch (Exception e) {
                e.printStackTrace();
                titleSize = 0;
            }
        } else if (2 == screenMode) {
            titleSize = DetailPlayerUtils.getTitleSize(subtitle_styletype, mPlayerContext);
        } else if (0 == screenMode) {
            titleSize = DetailPlayerUtils.getTitleSize(subtitle_styletype, mPlayerContext);
        } else {
            titleSize = 22;
        }
        return titleSize;
    }

    /**
     * Builds "start:length" pairs for every play point with a non-empty cut_vid and passes them to
     * the module as exclusive time ranges.
     */
    private void constructSubtitleExclusiveTimeRange() {
        OPVideoInfo opVideoInfo = getVideoInfo();
        if (opVideoInfo == null) {
            return;
        }

        UpsInfo upsInfo = opVideoInfo.upsInfo;
        if (upsInfo == null || upsInfo.getVideo() == null) {
            return;
        }

        PlayStart[] playStartArr = upsInfo.getVideo().point;
        if (playStartArr == null || playStartArr.length <= 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        int length = playStartArr.length;
        int cutTotalDuration = 0;
        for (int i = 0; i < length; i++) {
            PlayStart playStart = playStartArr[i];
            if (playStart != null) {
                if (!TextUtils.isEmpty(playStart.cut_vid)) {
                    // 片段起点需减去前面已剪辑片段的总时长
                    String startString = String.valueOf(Integer.valueOf(playStart.start).intValue() - cutTotalDuration);
                    String cutDuration = playStart.al;
                    MiscUtils.appendAll(sb, startString, ":", cutDuration, ",");
                    cutTotalDuration += Integer.parseInt(cutDuration);
                }
            }
        }

        // Removes the trailing comma left by the loop.
        if (sb.length() > 0) {
            //去掉最后的','
            sb.deleteCharAt(sb.length() - 1);
        }

        String value = sb.toString();
        if (subtitleModule != null && !TextUtils.isEmpty(value)) {
            subtitleModule.SetOPRExclusiveTimeRange(value);
        }
        RemoteLogger.log("SubtitleOPRPlugin", "constructSubtitleExclusiveTimeRange vdo list: " + value);
    }

    /**
     * Requests the current video info over the player event bus, and returns null when there is no
     * player context.
     */
    public OPVideoInfo getVideoInfo() {
        if (this.mPlayerContext == null) {
            return null;
        }
        return (OPVideoInfo) MiscUtils.request("kubus://player/request/get_op_video_info", this.mPlayerContext);
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.POSTING)
    public void onPause(Event event) {
        if (this.isSubtitleDisabled()) {
            if (DebugLog.verbose) {

            }

            this.pausedByPlayer = true;
            if (this.subtitleModule != null) {
                this.subtitleModule.PauseOPRSubtitle();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.POSTING)
    public void onPlayerRealVideoStart(Event event) {
        loadSubtitle();

    }

    @Subscribe(eventType = "kubus://player/notification/on_player_start", threadMode = ThreadMode.POSTING)
    public void onPlayerStart(Event event) {
        if (isSubtitleDisabled()) {

            hashCode();
            if (DebugLog.verbose) {

            }

            if (this.pausedByPlayer) {
                this.subtitleModule.ResumeOPRSubtitle();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_release", threadMode = ThreadMode.POSTING)
    public void onRelease(Event event) {
        if (this.subtitleModule != null) {

            if (DebugLog.verbose) {

            }

            if (this.subtitleModule != null) {
                this.subtitleModule.StopOPRSubtitle();
                this.subtitleModule.DestroyOPRSubtitle();

            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_stop", threadMode = ThreadMode.POSTING)
    public void onStop(Event event) {
        if (this.subtitleModule != null) {

            if (DebugLog.verbose) {

            }

            if (this.subtitleModule != null) {
                this.subtitleModule.StopOPRSubtitle();
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_video_quality_change_success"}, threadMode = ThreadMode.POSTING)
    public void onVideoQualityChangeSuccess(Event event) {
        loadSubtitle();
    }

    @Subscribe(eventType = "kubus://player/notification/query_video_view_layout", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoViewLayout(Event event) {
        if (event == null || event.data == null) {
            return;
        }

        Map map = (Map) event.data;
        // A missing "w", "h", "pw" or "ph" entry throws while unboxing, and the handler then stops
        // at that point.
        int w = ((Integer) map.get("w")).intValue();
        int h = ((Integer) map.get("h")).intValue();
        ((Integer) map.get("pw")).intValue();
        int ph = ((Integer) map.get("ph")).intValue();

        if (DebugConfig.isDebug()) {

            if (DebugLog.verbose) {

            }
        }

        if (ph <= h) {
            this.topOffset = 0;
        } else {
            this.topOffset = (ph - h) / 2;
        }
        if (3 == this.screenMode) {
            // In mode 3 sizes are 16 and 12 scaled by the video width in dp, with a fixed 20
            // margin on each side; bottomInset and topOffset are not used.
            int title = DetailPlayerUtils.computeScaledValue(16, (int) DetailPlayerUtils.pxToDp(this.mContext, w));
            int subTitle = DetailPlayerUtils.computeScaledValue(12, (int) DetailPlayerUtils.pxToDp(this.mContext, w));
            if (DebugConfig.isDebug()) {
                DetailPlayerUtils.pxToDp(this.mContext, w);
                if (DebugLog.verbose) {

                }
            }
            applyFontSize(title, subTitle);
            applyPosition(20, 20);
            return;
        }
        refreshSubtitlePosition();
    }

    /**
     * Inner handler set registered on the player context bus; it shares the plugin's module and
     * layout fields.
     */
    public final class SubtitleEventReceiver {
        public SubtitleEventReceiver() {
        }

        @Subscribe(eventType = "kubus://player/request/get_opr_subtitle_info", threadMode = ThreadMode.POSTING)
        public void getOprSubtitleInfo(Event event) {
            // Answers the request with the module's render info string.
            String renderInfo = subtitleModule.GetRenderInfo();

            mPlayerContext.getEventBus().response(event, renderInfo);
        }

        @Subscribe(eventType = {"kubus://player/notification/on_control_hide"}, priority = 1, threadMode = ThreadMode.POSTING)
        public void onControlHide(Event event) {
            // With the controls gone, no inset is kept and subtitles fall back to the mode's
            // default margin.
            bottomInset = 0;

            refreshSubtitlePosition();
        }

        @Subscribe(eventType = {"kubus://player/notification/on_control_show"}, priority = 1, threadMode = ThreadMode.POSTING)
        public void onControlShow(Event event) {
            if (event != null && event.data != null) {
                // on_control_show
                Object data = event.data;
                // The event's "height" entry becomes the inset that subtitles must clear.
                int height = ((Integer) ((Map) data).get("height")).intValue();
                bottomInset = height;

                refreshSubtitlePosition();
            }
        }

        @Subscribe(eventType = "kubus://player/notification/get_subtitle_shot", threadMode = ThreadMode.POSTING)
        public void getSubtitleShot(Event event) {

        }

        @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING)
        public void onScreenModeChange(Event event) {
            Integer num = (Integer) event.data;

            if (DebugConfig.isDebug()) {
                String log = "屏幕状态切换 screen mode = " + num;
                if (DebugLog.verbose) {

                }
            }
            if (num != null) {
                int newAa = num.intValue();
                if (newAa != screenMode) {
                    // screenMode is updated before the module check, so a later layout event uses
                    // the new mode even when the module is null.
                    screenMode = num.intValue();
                    int subtitle_styletype = PlayerPreferences.getInt("external_subtitles_mode", 0);

                    if (subtitleModule == null) return;

                    refreshSubtitleSize(screenMode);

                    if (3 != screenMode) {
                        int title = (int) getFontSize(subtitle_styletype, screenMode);
                        int subTitle = (int) getSecondFontSize(subtitle_styletype, screenMode);
                        applyFontSize(title, subTitle);

                        applyPosition(
                                DetailPlayerUtils.getBottomMargin(mContext, screenMode),
                                DetailPlayerUtils.getHorizontalMargin(mContext, screenMode)
                        );
                    }
                }
            }
        }

        @Subscribe(eventType = "kubus://player/notification/on_subtitle_size_change_mode", threadMode = ThreadMode.POSTING)
        public void onSetSubtitleSize(Event event) {
            int data = (int) ((Map) event.data).get("value");
            if (DebugConfig.isDebug()) {

                if (DebugLog.verbose) {

                }
            }
            int titleSize = (int) getFontSize(data, screenMode);
            int secondSize = (int) getSecondFontSize(data, screenMode);
            applyFontSize(titleSize, secondSize);
            refreshSubtitleSize(screenMode);
        }

        @Subscribe(eventType = {"kubus://player/notification/on_subtitle_switch_changed"}, threadMode = ThreadMode.POSTING)
        @SuppressWarnings("unchecked")
        public void onSwitchSubtitle(Event event) {
            boolean enableSubtitle = (boolean) ((Map) event.data).get("value");
            // Enables or hides subtitle output without reloading the track.
            subtitleModule.SetEnableSubtitle(enableSubtitle);
        }

        @Subscribe(eventType = {"kubus://player/request/set_play_speed"}, priority = 1, threadMode = ThreadMode.POSTING)
        public void setPlaySpeed(Event event) {
            if (subtitleModule != null) {
                // The event data must be a Double; it is narrowed to float for the module.
                double speed = (double) event.data;
                subtitleModule.SetPlaySpeed((float) speed);
            }
        }

        /**
         * 设置字幕背景颜色和透明度
         *
         * @param event data值就是color值
         */
        @Subscribe(eventType = {"kubus://player/request/request/set_subtitle_background_color"}, priority = 1, threadMode = ThreadMode.POSTING)
        public void setSubtitleBackgroundColor(Event event) {
            int color = (int) event.data;
            // The log keeps only the low 24 bits, e.g. 0x80FF0000 logs "#FF0000", while the module
            // receives the full value with alpha.
            RemoteLogger.log("SubtitleOPRPlugin",  "setSubtitleBackgroundColor=" + String.format("#%06X", 0xFFFFFF & color));
            if (subtitleModule != null) {
                subtitleModule.SetBackgroundColor(color);
            }
        }

        //切换字幕
        @Subscribe(eventType = "kubus://player/request/switch_subtitle", threadMode = ThreadMode.POSTING)
        public void switchSubtitle(Event event) {
            Map map = (Map) event.data;
            SubtitleInfo2 subtitle = (SubtitleInfo2) map.get("subtitle");
            //获取当前视频信息类
            OPVideoInfo opVideoInfo = getVideoInfo();
            if (subtitle != null && opVideoInfo != null) {
                String subtitle_lang = subtitle.subtitle_lang;
                //增加切换历史列表
                List<String> switchSubtitleList = (List<String>) opVideoInfo.extras.get("switchSubtitleList");//获取播放过程中，重复切换字幕的列表
                if (switchSubtitleList == null) {
                    switchSubtitleList = new ArrayList<>();
                    opVideoInfo.extras.put("switchSubtitleList", switchSubtitleList);
                }
                switchSubtitleList.add(subtitle_lang);

                // Looks the track up again in the list, so an unknown language falls back to the
                // first entry; a null result means the list is missing or empty.
                SubtitleInfo2 targetSubtitleInfo2 = findSubtitle(opVideoInfo, subtitle.subtitle_lang);

                if (targetSubtitleInfo2 != null) {
                    if (TextUtils.isEmpty(targetSubtitleInfo2.url)) {
                        subtitleModule.StopOPRSubtitle();
                        reportSubtitleError(SubtitleErrorCode.URL_IS_NULL, "字幕地址为空2", null);
                    } else {
                        setCurrentSubtitle(targetSubtitleInfo2, opVideoInfo);

                        notifySubtitleSwitching(targetSubtitleInfo2.url);

                        subtitleModule.SwitchOPRSubtitle(targetSubtitleInfo2.url);
                    }
                } else {
                    subtitleModule.StopOPRSubtitle();
                    reportSubtitleError(SubtitleErrorCode.SUBTITLE_IS_NULL, "字幕对象为空2", null);
                }
            } else {
                subtitleModule.StopOPRSubtitle();
                reportSubtitleError(SubtitleErrorCode.OTHER_ERROR, "切字幕的时候,subtitle or opVideoInfo为空", null);
            }
        }

    }

    /**
     * Error codes passed to reportSubtitleError and forwarded as "errorCode" in the
     * on_switch_failed event.
     */
    public @interface SubtitleErrorCode {
        int URL_IS_NULL = 1;            //字幕地址为空
        int SUBTITLE_IS_NULL = 4;       //字幕实体类为空
        int OTHER_ERROR = 3;          //其他
        int RENDER_ID_NULL = 5;         //render_id为空
    }

    /**
     * Chooses the module's render mode in loadSubtitle and, for RENDER_SDK, adds the module's
     * TextView to the layer in the constructor.
     */
    public enum RenderType {
        RENDER_OPR,
        RENDER_SDK
    }

}
