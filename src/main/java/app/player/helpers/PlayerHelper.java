package app.player.helpers;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.config.ConfigCenter;
import core.lib.engine.info.AudioTrackInfo;
import app.core.playback.OnePlayerImpl;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.core.player.data.VideoUrlInfo;
import app.player.core.plugin.overlay.AdHost;
import app.player.util3.PlayerUtils;
import lib.player.ups.model.ExperienceInfo;
import lib.player.ups.model.UpsInfo;
import app.util.LogUtils;
import app.util3.PlayerPreferences;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static helpers that read playback state from a PlayerContext, a Player or its video info, and
 * post tip or query events on the context's event bus. The getters return false when any link in
 * the chain is null, except where a method says otherwise.
 */
public class PlayerHelper {
    public static final String TAG = "m1";

    /** Puts the player's control bar back to its resting state (hidden) after a mode change. */
    public static void resetControl(PlayerContext playerContext) {
        if (playerContext != null && playerContext.getEventBus() != null) {
            playerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
        }
    }

    /**
     * 查询播放器状态
     *
     * @param playerContext PlayerContext对象
     * @return boolean 没有播放器时返回false
     */
    public static boolean isPlayingState(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        Player player = playerContext.getPlayer();
        return player != null && (player.isPlaying());
    }


    /**
     * 视频的showKinds是否包含指定tag
     *
     * @param videoUrlInfo VideoUrlInfo对象
     * @param tag          要查找的tag
     * @return boolean true 如果包含
     */
    public static boolean hasTagInList(VideoUrlInfo videoUrlInfo, String tag) {
        // A missing VideoUrlInfo, video info or showKinds list all count as the tag being absent.
        if (videoUrlInfo == null || videoUrlInfo.videoInfo == null)
            return false;
        return videoUrlInfo.videoInfo.showKinds != null
                && videoUrlInfo.videoInfo.showKinds.contains(tag);
    }

    /**
     * 是否有可用的Hdr码流
     *
     * @param playerContext PlayerContext对象
     * @return boolean true 如果有可用的Hdr码流
     */
    public static boolean hasPlayableHdr(PlayerContext playerContext) {
        // A stream counts as HDR when its name contains "HDR" in any case, so "hdr10" matches. It
        // must also pass MiscUtils.isStreamAvailable, which is only asked once the player already
        // has video info.
        List<StreamInfo> streams = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));
        if (streams.size() > 0) {
            for (StreamInfo stainfo : streams) {
                if (!TextUtils.isEmpty(stainfo.name)) {
                    String name = stainfo.name;
                    if (name.toUpperCase().contains("HDR")) {
                        int code = stainfo.code;
                        if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                            if (QualityUtils.hasStream(playerContext.getPlayer().getVideoInfo(), code)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否有Hdr码流
     *
     * @param playerContext PlayerContext对象
     * @return boolean true 如果有
     */
    public static boolean hasHdrStream(PlayerContext playerContext) {
        // Uses the same name test as hasPlayableHdr but skips the availability check, so an HDR
        // stream the player cannot play still gives true.
        List<StreamInfo> streams = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));
        if (streams.size() > 0) {
            for (StreamInfo stainfo : streams) {
                if (!TextUtils.isEmpty(stainfo.name)) {
                    String name = stainfo.name;
                    if (name.toUpperCase().contains("HDR")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * tags中是否包含130015
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean true 如果包含
     */
    public static boolean isBeginager(SdkVideoInfo sdkVideoInfo) {
        if (sdkVideoInfo != null &&
                sdkVideoInfo.getActiveUpsResult() != null &&
                sdkVideoInfo.getActiveUpsResult().getTagInfo() != null &&
                sdkVideoInfo.getActiveUpsResult().getTagInfo().tags != null) {
            // The tags are boxed Long values. Comparing one with the int literal unboxes it, so
            // the match is by value, not by reference.
            List<Long> tags = sdkVideoInfo.getActiveUpsResult().getTagInfo().tags;
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i) == 130015) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有指定码流
     *
     * @param playerContext  PlayerContext对象
     * @param wantStreamCode int 码流代码
     * @return boolean true 如果有
     */
    public static boolean hasStreamCode(PlayerContext playerContext, int wantStreamCode) {
        List<StreamInfo> streams = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));
        if (streams.size() > 0) {
            for (StreamInfo stainfo : streams) {
                // Null entries in the list are skipped.
                if (stainfo != null && wantStreamCode == stainfo.code) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查找介于两个码流之间的码流
     *
     * @param streamMin     int 码流最小代码
     * @param streamMax     int 码流最大代码
     * @param playerContext PlayerContext对象
     * @return 查找到的码流, 没有则返回-1
     */
    public static int findStreamBetween(int streamMin, int streamMax, PlayerContext playerContext) {
        // Returns -1 unless streamMin orders strictly below streamMax by QualityUtils.compare.
        // Equal bounds leave no room between them.
        int index = QualityUtils.compare(streamMin, streamMax);
        if (index >= 0) {
            return -1;
        }

        StreamInfo groupValue = null;
        List<StreamInfo> streams = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));
        if (streams.size() > 0) {
            for (StreamInfo stainfo : streams) {
                // Among streams strictly between the bounds, keeps the one that compares lowest,
                // i.e. the nearest above streamMin. With an ordering a < b < c < d, bounds a and d
                // and streams b and c give b. A stream equal to either bound is never picked.
                if (QualityUtils.compare(streamMin, stainfo.code) < 0
                        && QualityUtils.compare(streamMax, stainfo.code) > 0
                        && (groupValue == null
                        || QualityUtils.compare(groupValue.code, stainfo.code) > 0)) {
                    groupValue = stainfo;
                }
            }
        }
        if (null != groupValue) {
            return groupValue.code;
        }
        return -1;
    }

    /**
     * 检查码流是否已知
     *
     * @param streamId int 码流Id
     * @return boolean true 如果是已知码流
     */
    public static boolean isKnownStreamCode(int streamId) {
        // Any code outside this fixed set is reported as unknown. The order of the case labels has
        // no effect.
        switch (streamId) {
            case 10:
            case 11:
            case 12:
            case 14:
            case 16:
            case 20:
            case 24:
            case 26:
            case 40:
            case 50:
            case 44:
            case 54:
            case 46:
            case 56:
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否是电影
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean true 如果是电影
     */
    public static boolean isMovieCategory(SdkVideoInfo sdkVideoInfo) {
        // The AxpSwitch gate is checked first, so with it off nothing is classified as a movie.
        // Otherwise the show category must equal "电影" ignoring case, or category_id must be 96.
        if (!AxpSwitch.isEnabled()) {
            return false;
        } else {
            return sdkVideoInfo != null
                    && sdkVideoInfo.getActiveUpsResult() != null
                    && ((sdkVideoInfo.getActiveUpsResult().getShowInfo() != null && "电影".equalsIgnoreCase(sdkVideoInfo.getActiveUpsResult().getShowInfo().showcategory)) || sdkVideoInfo.getActiveUpsResult().getCategoryInfo().category_id == 96);
        }

    }

    /**
     * 是否有adExperience
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean adExperience的值
     */
    public static boolean hasAdExperience(SdkVideoInfo sdkVideoInfo) {
        // Each missing link gives false, so false means either the flag is off or the info is
        // absent.
        if (sdkVideoInfo == null) {
            return false;
        }
        UpsInfo activeUpsInfo = sdkVideoInfo.getActiveUpsResult();
        if (activeUpsInfo == null) {
            return false;
        }
        ExperienceInfo expInfo = activeUpsInfo.getExperience();
        if (expInfo == null) {
            return false;
        }
        return expInfo.adExperience;
    }

    /**
     * 是否有clarity1080Experience
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean clarity1080Experience的值
     */
    public static boolean hasClarity1080Experience(SdkVideoInfo sdkVideoInfo) {
        // Same null chain as hasAdExperience.
        if (sdkVideoInfo == null) {
            return false;
        }
        UpsInfo activeUpsInfo = sdkVideoInfo.getActiveUpsResult();
        if (activeUpsInfo == null) {
            return false;
        }
        ExperienceInfo expInfo = activeUpsInfo.getExperience();
        if (expInfo == null) {
            return false;
        }
        return expInfo.clarity1080Experience;
    }

    /**
     * 是否有contentExperience
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean contentExperience的值
     */
    public static boolean hasContentExperience(SdkVideoInfo sdkVideoInfo) {
        // Same null chain as hasAdExperience.
        if (sdkVideoInfo == null) {
            return false;
        }
        UpsInfo activeUpsInfo = sdkVideoInfo.getActiveUpsResult();
        if (activeUpsInfo == null) {
            return false;
        }
        ExperienceInfo expInfo = activeUpsInfo.getExperience();
        if (expInfo == null) {
            return false;
        }
        return expInfo.contentExperience;
    }

    /**
     * Whether the user may play the video in HDR: a VIP, or one to whom the stream service
     * granted this video's content experience.
     */
    public static boolean hasHdrRights(SdkVideoInfo sdkVideoInfo) {
        return VipUserService.Holder.INSTANCE.isVip() || hasContentExperience(sdkVideoInfo);
    }

    /**
     * 是否是原版视频
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean true 如果是
     */
    public static boolean isOriginalVideo(SdkVideoInfo sdkVideoInfo) {
        // Same null chain as hasAdExperience, reading the original flag.
        if (sdkVideoInfo != null
                && sdkVideoInfo.getActiveUpsResult() != null
                && sdkVideoInfo.getActiveUpsResult().getExperience() != null) {
            return sdkVideoInfo.getActiveUpsResult().getExperience().original;
        }
        return false;
    }

    /**
     * 是否是HvRotating
     * @param playerContext PlayerContext对象
     * @return boolean true 如果是
     */
    public static  boolean isHvRotating(PlayerContext playerContext) {
        if (playerContext != null) {
            // The answer is read from event.data right after post, so it depends on a subscriber
            // setting a Boolean during the post. No reply, or a reply that is not a Boolean, gives
            // false.
            Event event = new Event("kubus://player/notification/request/is/hv_rotating");
            playerContext.getEventBus().post(event);
            if (event.data instanceof Boolean) {
                return (Boolean) event.data;
            }
        }
        return false;
    }
    /**
     * 是否是HvWatch
     * @param playerContext PlayerContext对象
     * @return boolean true 如果是
     */
    public static boolean isDordeNiaMode(PlayerContext playerContext) {
        if (playerContext != null) {
            // Same request pattern as isHvRotating: only a Boolean placed in event.data during
            // post counts.
            Event event = new Event("kubus://player/notification/request/is/hv_watch/mode");
            playerContext.getEventBus().post(event);
            if (event.data instanceof Boolean) {
                return (Boolean) event.data;
            }
        }
        return false;
    }
    /**
     * 码流是否支持
     *
     * @param playerContext PlayerContext对象
     * @param streamId      int 码流Id
     * @return boolean true 如果支持
     */
    public static boolean containsStreamCode(PlayerContext playerContext, int streamId) {
        // Matches by exact code only.
        List<StreamInfo> streams = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));
        if (streams.size() > 0) {
            for (StreamInfo stainfo : streams) {
                if (stainfo.code == streamId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取会员用户称号
     *
     * @return 会员用户称号, 没有用户信息时为null
     */
    /** Whether the video plays on a free trial privilege (a trial of a member quality). */
    public static boolean hasFreePrivilege(com.youku.playerservice.data.SdkVideoInfo videoInfo) {
        return videoInfo != null && videoInfo.isTrial;
    }

    public static String getVipUserTitle() {
        // Null when there is no current user info. Otherwise the title is returned as stored.
        VipUserInfo vipUserInfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();

        return vipUserInfo == null || vipUserInfo.userTitle == null ? null : String.valueOf(vipUserInfo.userTitle);
    }

    /**
     * 重置视频过滤类别
     *
     * @param player Player对象
     * @return boolean true 如果设置成功
     */
    public static boolean resetFilterType(Player player) {
        if (player == null) {
            return false;
        }
        // Filter 3 with type "0". A setFilter result of 0 counts as success.
        // applyHdrAlgorithmFilter writes the same filter 3, so this reset and the HDR algorithm
        // share one filter slot.
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("type", String.valueOf(0));
        return player.setFilter(3, parameters)
                == 0;
    }


    /**
     * 是否开启弹幕设置
     *
     * @param showType 显示类型
     * @return boolean true 如果开启
     */
    public static boolean isDanmuEnabled(String showType) {
        int switchVal;
        // "2.4" selects the small-video key. Both keys default to 1, so danmu stays on until a 0
        // is stored.
        if (!TextUtils.isEmpty(showType) && "2.4".equals(showType)) {
            switchVal = PlayerPreferences.getIntWithDefault("small_video_danmu_switch", 1);
        } else {
            switchVal = PlayerPreferences.getIntWithDefault("danmu_switch", 1);
        }
        DebugConfig.isDebug();
        return switchVal != 0;
    }


    /**
     * 获取视频码流信息
     *
     * @param playerContext PlayerContext
     * @return VideoUrlInfo对象
     */
    public static VideoUrlInfo getStreamList(PlayerContext playerContext) {
        return PlayerUtils2.getVideoUrlInfo(playerContext);
    }

    /**
     * 获取推荐码流
     *
     * @param info VideoUrlInfo对象
     * @return 推荐码流代码, 没有则返回-1
     */
    public static int pickPreferredStreamCode(VideoUrlInfo info) {
        // Returns the first code found in this fixed priority order, not the numerically largest.
        // For example, a list of 14 and 50 gives 14. An empty list, or one with none of these
        // codes, gives -1.
        List<StreamInfo> streams = QualityUtils.buildStreamList(info);
        int maxStreamCode = -1;
        ArrayList<Integer> simpleStreamList = new ArrayList<>();
        for (StreamInfo streamInfo : streams) {
            simpleStreamList.add(streamInfo.code);
        }
        if (!PlayerUtils.isEmptyList(simpleStreamList)) {
            if (simpleStreamList.contains(56)) {
                maxStreamCode = 56;
            } else if (simpleStreamList.contains(26)) {
                maxStreamCode = 26;
            } else if (simpleStreamList.contains(46)) {
                maxStreamCode = 46;
            } else if (simpleStreamList.contains(16)) {
                maxStreamCode = 16;
            } else if (simpleStreamList.contains(54)) {
                maxStreamCode = 54;
            } else if (simpleStreamList.contains(24)) {
                maxStreamCode = 24;
            } else if (simpleStreamList.contains(44)) {
                maxStreamCode = 44;
            } else if (simpleStreamList.contains(14)) {
                maxStreamCode = 14;
            } else if (simpleStreamList.contains(50)) {
                maxStreamCode = 50;
            } else if (simpleStreamList.contains(20)) {
                maxStreamCode = 20;
            } else if (simpleStreamList.contains(40)) {
                maxStreamCode = 40;
            } else if (simpleStreamList.contains(10)) {
                maxStreamCode = 10;
            } else if (simpleStreamList.contains(11)) {
                maxStreamCode = 11;
            } else if (simpleStreamList.contains(12)) {
                maxStreamCode = 12;
            }

        }
        return maxStreamCode;

    }

    /**
     * 控制条是否显示
     *
     * @param playerContext 提供页面信息数据
     *
     * @return 没有粘性事件或数据时返回true
     */
    public static boolean isControlShown(PlayerContext playerContext) {
        // No sticky event, or no data on it, counts as shown. Unlike the other getters,
        // playerContext must not be null here.
        Event event = playerContext.getEventBus()
                .getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (event == null || event.data == null) {
            return true;
        }
        return (boolean) event.data;
    }

    /**
     * 按配置设置Hdr算法
     *
     * @param player 播放器对象
     * @return boolean true 如果设置成功
     */
    public static boolean applyHdrAlgorithmFilter(Player player) {
        if (player == null) {
            return false;
        }
        // The type comes from config namespace "app_hdr", key "app_hdr_algorithm". It falls back
        // to "1" both when the key is absent and when ConfigCenter has no instance.
        HashMap<String, String> parameters = new HashMap<>();
        LogUtils.logInfo("getConfig, namespace=%s, key=%s, defVal=%s", "app_hdr",
                "app_hdr_algorithm", "1");
        String type = "1";
        if (ConfigCenter.getInstance() != null) {
            type = ConfigCenter.getInstance()
                    .getString("app_hdr", "app_hdr_algorithm", "1");
        }
        parameters.put("type", type);
        // Writes filter 3, the same slot resetFilterType clears. Only a setFilter result of 0
        // counts as success.
        return player.setFilter(3, parameters)
                == 0;
    }

    /**
     * 返回是否开启安全模式开关
     *
     * @param playerContext 播放参数
     */
    public static boolean isPoliticsSensitive(PlayerContext playerContext) {
        // Every failure counts as sensitive: a null context, a non-200 response, an empty body, or
        // a missing or non-Boolean "politics_sensitive" value.
        if (playerContext == null) {
            return true;
        }
        Event event = new Event("kubus://player/request/request_cover_loading_data");
        Response response = playerContext.getEventBus().request(event);
        if (response.code == 200 && response.body != null) {
            boolean isSensitive = true;
            // The body is expected to be a HashMap; any other type throws ClassCastException.
            Object object = ((HashMap) response.body).get("politics_sensitive");
            if (object instanceof Boolean) {
                isSensitive = (boolean) object;
            }
            return isSensitive;
        }
        return true;
    }

    /**
     * True where the remote switch (namespace "player_screenshot", key "hide_screenshot") is "1":
     * the screenshot buttons are then not shown.
     */
    public static boolean shouldHideScreenShot(PlayerContext playerContext) {
        ConfigCenter config = ConfigCenter.getInstance();
        return config != null && "1".equals(config.getString("player_screenshot", "hide_screenshot", "0"));
    }

    /** Screenshots are not allowed for a DRM-protected (secure) stream. */
    public static boolean isScreenShotForbidden(PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getMediaInfo() != null && playerContext.getPlayer().getMediaInfo().isSecure();
    }

    /** The cut layer keeps its layout in picture-in-picture and in multi-window. */
    public static boolean shouldSkipCutLayout(PlayerContext playerContext) {
        return ModeManager.isPictureInPicture(playerContext) || ModeManager.isInMultiWindowMode(playerContext);
    }

    /** True where the remote switch ("player_pip_config"/"hide_pip_entrance") is "1": no PiP button. */
    public static boolean isPipEntranceHidden() {
        ConfigCenter config = ConfigCenter.getInstance();
        return config != null && "1".equals(config.getString("player_pip_config", "hide_pip_entrance", "0"));
    }


    /**
     * 发送common_action点击事件
     *
     * @param playerContext 播放器context
     * @param commonAction  common_action数据
     */
    public static void postPlayerCommonAction(PlayerContext playerContext,
                                              Object commonAction) {
        // Does nothing for a null context.
        if (playerContext != null) {
            Event event = new Event("kubus://player/notification/player_common_action_click");
            event.data = commonAction;
            playerContext.getEventBus().post(event);
        }
    }


    /** An interactive story video draws its own choices over the picture, so the top bar stays hidden. */
    public static boolean isTopBarSuppressed(PlayerContext playerContext) {
        return PlayerUtils2.isInteractiveMode(playerContext);
    }

    /** Eye protection (a filter on the local picture) cannot apply while the video is cast to a TV. */
    public static boolean isTalvaDexUnavailable(PlayerContext playerContext) {
        return playerContext == null || com.youku.oneplayer.ModeManager.isDlna(playerContext);
    }

    /** The player plays a downloaded (offline) copy of the video. */
    public static boolean isOfflinePlay(PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getMediaInfo() != null
                && playerContext.getPlayer().getMediaInfo().isOfflinePlayback();
    }

    /** Whether the video may go on playing with the screen locked: any online video but VR ones. */
    public static boolean canLockPlay(SdkVideoInfo videoInfo) {
        return videoInfo != null && !videoInfo.isPanorama;
    }

    /** Casting is forbidden for the page's play: the "isDlnaForbidden" value its context holds. */
    public static boolean isDlnaForbidden(PlayerContext playerContext) {
        return playerContext != null && Boolean.TRUE.equals(playerContext.get("isDlnaForbidden"));
    }

    /**
     * 是否锁屏播放或音频模式
     *
     * @param playerContext 播放器context
     * @return boolean true 如果是
     */
    public static boolean isAudioLockPlay(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        // True when the lock-play sticky event carries true, or when the player is in audio mode.
        Event event =
                playerContext.getEventBus()
                        .getStickyEvent("kubus://audio/request/response_lock_play_change");
        if (DebugConfig.isDebug()) {
            if (event == null || !Boolean.TRUE.equals(event.data)) {
                isAudioMode(playerContext);
            }
        }
        return (event != null && Boolean.TRUE.equals(event.data)) || isAudioMode(playerContext);
    }

    /**
     * 当前视频的音轨信息中hasSubtitle是否不为"1"
     *
     * @param player 播放器对象
     * @return boolean true 如果没有字幕标记
     */
    public static boolean hasNoSubtitle(Player player) {
        // Only OnePlayerImpl carries opVideoInfo. Any other player, a null video info or a null
        // track info gives false.
        boolean noSubtitle = false;
        if (player instanceof OnePlayerImpl) {
            OPVideoInfo opVideoInfo = ((OnePlayerImpl) player).opVideoInfo;
            if (opVideoInfo == null) {
                return false;
            }
            AudioTrackInfo trackInfo = opVideoInfo.audioTrackInfo;
            // Any "hasSubtitle" value other than "1", including an absent one, counts as no
            // subtitle.
            if (trackInfo != null && !"1".equals((String) trackInfo.extras.get("hasSubtitle"))) {
                noSubtitle = true;
            }
        }
        return noSubtitle;
    }

    /** Whether the video has subtitles to choose from: its track info does not say it has none. */
    public static boolean supportsSubtitle(Player player) {
        return !hasNoSubtitle(player);
    }

    /** The player's extras (e.g. subtitles) are restricted while teen mode is on. */
    public static boolean isRestricted(PlayerContext playerContext) {
        return app.core.service.api.util.DeviceUtils.isRestricted();
    }

    /** Listening (audio only) is switched off for this app. */
    public static boolean isAudioBlocked(PlayerContext playerContext) {
        return app.base.api.config.LoginHelper.isListenDisabled();
    }

    /** Shows text at the top of the player for duration ms, with a close button when closable. */
    public static void showTip(PlayerContext playerContext, CharSequence text, int duration, boolean closable, View.OnClickListener clickListener) {
        if (playerContext == null) {
            return;
        }
        AdHost host = new AdHost();
        host.style = 5;
        host.text = text;
        host.duration = duration;
        host.closable = closable;
        host.clickListener = clickListener;
        showTopTip(playerContext, host);
    }

    /**
     * Tells whether the current playback is audio only. A null context or player gives false.
     */
    public static boolean isAudioMode(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        Player player = playerContext.getPlayer();
        if (player == null) {
            return false;
        }

        // In local player mode the intent MIME type decides, e.g. "audio/mpeg" gives true. A
        // missing type defaults to "" and gives false.
        if (ModeManager.isInLocalPlayerMode(playerContext)) {
            OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(playerContext);
            if (opVideoInfo == null) {
                return false;
            } else {
                String intentType = opVideoInfo.getString("local_player_intent_type", "");
                return intentType.startsWith("audio/");
            }
        }

        // Outside local mode, the video info's audio-only flag decides.
        SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
        if (sdkVideoInfo == null) {
            return false;
        }
        if (DebugConfig.isDebug()) {
            sdkVideoInfo.isAudioOnly();
        }
        return sdkVideoInfo.isAudioOnly();
    }

    /**
     * 检查Player flag
     *
     * @param playerContext 播放器context
     * @return boolean 没有播放器或媒体信息时返回false
     */
    public static boolean isPlayerFlagOn(PlayerContext playerContext) {
        // Returns the media info's live flag. Any missing link gives false.
        if (playerContext == null) {
            return false;
        }
        Player player = playerContext.getPlayer();
        if (player == null) {
            return false;
        }
        VideoInfoAccessor mediaInfo = player.getMediaInfo();
        if (mediaInfo == null) {
            return false;
        }
        return mediaInfo.isLive();
    }

    /**
     * 判断是否需要skip视频
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean true 如果需要
     */
    public synchronized static boolean shouldSkipVideo(SdkVideoInfo sdkVideoInfo) {

        // Static synchronized, so calls lock PlayerHelper.class; no other method here takes that
        // lock. Any exception gives false, and it is logged only in debug builds.
        boolean needSkip = false;
        try {
            String videoId = null;
            if (sdkVideoInfo == null)
                return needSkip;
            boolean usingLocalUps = sdkVideoInfo.isUsingLocalUps();
            // Only eligible videos can be skipped.
            if (isEligibleVideo(sdkVideoInfo)) {
                // With local UPS, the video is skipped only when TaskScheduler.isSchedulable
                // accepts its id. A null id means no skip.
                if (usingLocalUps) {
                    videoId = sdkVideoInfo.getVideoId();
                    if (videoId != null) {
                        // Skippable only when the video's download is complete (state 1).
                        com.youku.service.download.DownloadInfo download =
                                com.youku.service.download.DownloadManager.getInstance().getDownloadInfo(videoId);
                        boolean schedulable = download != null && download.state == 1;
                        DebugConfig.isDebug();

                        if (schedulable) {
                            needSkip = true;
                        }
                    }
                }
                // Without local UPS, every eligible video is skipped.
                if (!usingLocalUps) {
                    needSkip = true;
                }
            }
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.e(TAG, "error", e);
            }
        }
        return needSkip;
    }


    /**
     * 是否是符合条件的视频
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @return boolean true 如果符合
     */
    public static boolean isEligibleVideo(SdkVideoInfo sdkVideoInfo) {
        // Downloading, panorama and encrypted videos are excluded first. After that, either
        // feature 9 or local UPS qualifies, so a local-UPS video needs no feature 9.
        if (sdkVideoInfo == null
                || sdkVideoInfo.isDownloading()
                || sdkVideoInfo.isPanorama
                || sdkVideoInfo.isEncryptedStream) {
            return false;
        }
        return hasFeature(sdkVideoInfo, 9) || sdkVideoInfo.isUsingLocalUps();
    }

    /**
     * 视频是否支持指定特性
     *
     * @param sdkVideoInfo SdkVideoInfo对象
     * @param feature      特性代码
     * @return boolean true 如果支持
     */
    public static boolean hasFeature(SdkVideoInfo sdkVideoInfo, int feature) {
        // A null video info never supports a feature.
        if (sdkVideoInfo != null) {
            return QualityUtils.supportsFeature(sdkVideoInfo, feature);
        }
        return false;
    }

    /**
     * 广告是否正在展示
     *
     * @param playerContext 提供页面信息数据
     * @return true| false;
     */
    public static  boolean isAdShowing(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        // A null context gives false. Otherwise the answer comes from PlayerUtils.requestBoolean
        // on this event.
        return PlayerUtils.requestBoolean(playerContext, new Event("kubus://advertisement/request/is_ad_showing"));
    }

    /**
     * 显示中间tip
     *
     * @param playerContext 配置数据
     * @param phoneTip      显示的字符序列
     */
    public static void showMiddleTip(PlayerContext playerContext, CharSequence phoneTip) {
        // Shows the middle tip for 3000 ms, i.e. 3 s. playerContext must not be null, as in every
        // tip method below.
        AdHost host = new AdHost();
        host.text = phoneTip;
        host.duration = 3000;
        Event tEvent = new Event("kubus://player/request/request_middletip_show");
        tEvent.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(tEvent);
    }

    /** Whether the page asked for instant play ("instantPlay" set to "1" or true on the player context). */
    public static boolean isInstantPlay(PlayerContext playerContext) {
        Object value = playerContext == null ? null : playerContext.get("instantPlay");
        return Boolean.TRUE.equals(value) || "1".equals(value);
    }

    /**
     * 发送顶部tip隐藏事件
     *
     * @param playerContext 配置数据
     */
    public static void hideTopTip(PlayerContext playerContext) {
        // playerContext must not be null.
        Event event = new Event("kubus://player/request/request_toptip_hide");
        playerContext.getEventBus().post(event);
    }

    /**
     * 用给定的tip信息显示顶部tip
     *
     * @param playerContext 配置数据
     * @param host          tip信息
     */
    public static void showTopTip(PlayerContext playerContext, AdHost host) {
        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(event);
    }

    /**
     * 顶部Tip显示指定tipId的tip
     *
     * @param playerContext playerContext对象
     * @param tipId         tipId
     * @param text          文本数据
     * @param gravity       gravity
     */
    public static void showTopTipWithId(PlayerContext playerContext, String tipId, CharSequence
            text, int gravity) {
        // Type 1001 and style 5 are fixed. No duration is set, so AdHost's initial value applies.
        AdHost host = new AdHost();
        host.tipId = tipId;
        host.type = 1001;
        host.style = 5;
        host.text = text;
        host.gravity = gravity;
        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(event);
    }


    /**
     * 顶部Tip显示默认tip
     *
     * @param playerContext         配置数据
     * @param phoneTip              显示的字符序列
     * @param dismissDelayDuration  隐藏的延迟时间
     * @param isShowCancelListener  是否显示取消监听
     * @param cancelDismissListener 不使用
     */
    public static void showDefaultTip(PlayerContext playerContext, CharSequence phoneTip, int
            dismissDelayDuration, boolean isShowCancelListener, View.OnClickListener
                                              cancelDismissListener) {
        showPluginTip(playerContext, "default_plugin", phoneTip, dismissDelayDuration,
                isShowCancelListener, null);
    }

    /**
     * 顶部tip显示插件tip
     *
     * @param playerContext        配置数据
     * @param tipId                tipId
     * @param text                 显示的字符序列
     * @param dismissDelayDuration 隐藏的延迟时间
     * @param isShowCancelListener 是否显示取消监听
     * @param clickListener        点击监听
     */
    public static void showPluginTip(PlayerContext playerContext, String tipId, CharSequence text,
                                     int dismissDelayDuration,
                                     boolean isShowCancelListener, View.OnClickListener
                                             clickListener) {
        // Passes -1 for both gravity and icon resource.
        showTopTipFull(playerContext, tipId, text, -1, -1, dismissDelayDuration, isShowCancelListener,
                clickListener);
    }


    /**
     * 事件通知顶部tip显示
     *
     * @param playerContext 配置数据
     * @param tipId         tipId
     * @param text          显示的字符序列
     * @param style         gravity
     * @param iconRes       iconRes
     */
    public static void showTopTipFull(PlayerContext playerContext, String tipId, CharSequence text,
                                      int style, int iconRes, int
                                              dismissDelayDuration, boolean isShowCancelListener, View.OnClickListener
                                              clickListener) {

        // The style argument goes into host.gravity, while host.style is always 5. The dismiss
        // listener is always cleared.
        AdHost host = new AdHost();
        host.tipId = tipId;
        host.style = 5;
        host.iconRes = iconRes;
        host.duration = dismissDelayDuration;
        host.text = text;
        host.gravity = style;
        host.closable = isShowCancelListener;
        host.clickListener = clickListener;
        host.dismissListener = null;
        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(event);
    }

    /**
     * 事件通知顶部tip显示, 持久显示
     *
     * @param playerContext         配置数据
     * @param tipId                 tipId
     * @param text                  显示的字符序列
     * @param style                 gravity
     * @param iconRes               iconRes
     * @param isShowCancelListener  isShowCancelListener
     * @param cancelDismissListener 点击监听
     */
    public static void showTopTipSticky(PlayerContext playerContext, String tipId, CharSequence
            text, int style, int iconRes, int dismissDelayDuration,
                                        boolean isShowCancelListener, View.OnClickListener
                                                cancelDismissListener) {
        // Same fields as showTopTipFull, plus persistent = true. The duration is still passed
        // along.
        AdHost host = new AdHost();
        host.tipId = tipId;
        host.style = 5;
        host.gravity = style;
        host.iconRes = iconRes;
        host.duration = dismissDelayDuration;
        host.text = text;
        host.closable = isShowCancelListener;
        host.clickListener = cancelDismissListener;
        host.persistent = true;
        host.dismissListener = null;
        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(event);
    }


    /**
     * 事件通知顶部tip显示, 带链接标题和隐藏监听
     *
     * @param playerContext         配置数据
     * @param tipId                 tipId
     * @param text                  显示的字符序列
     * @param dismissDelayDuration  隐藏的延迟时间
     * @param isShowCancelListener  是否显示取消监听
     * @param clickListener         不使用
     * @param cancelDismissListener 隐藏监听
     * @param cancelActionText      链接标题
     */
    public static void showTopTipWithAction(PlayerContext playerContext, String tipId, CharSequence
            text,
                                            int style, int iconRes,
                                            int dismissDelayDuration,
                                            boolean isShowCancelListener,
                                            View.OnClickListener clickListener,
                                            AdHost.DismissListener cancelDismissListener,
                                            String cancelActionText) {
        // Style 4 carries a link title and a dismiss listener. host.clickListener is always null.
        AdHost host = new AdHost();
        host.tipId = tipId;
        host.iconRes = iconRes;
        host.duration = dismissDelayDuration;
        host.linkTitle = (cancelActionText);
        host.style = 4;
        host.text = text;
        host.gravity = style;
        host.closable = isShowCancelListener;
        host.clickListener = null;
        host.dismissListener = cancelDismissListener;
        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(event);
    }


    /**
     * 事件通知顶部tip显示, 带链接
     *
     * @param playerContext        配置数据
     * @param tipId                tipId
     * @param post                 显示的字符序列
     * @param dismissDelayDuration 隐藏的延迟时间
     * @param isShowCancelListener 是否显示取消监听
     * @param url                  链接
     */
    public static void showTopTipWithLink(PlayerContext playerContext, String tipId, CharSequence
            post, int dismissDelayDuration, boolean isShowCancelListener, String url, String
            cancelPluginActionText, View.OnClickListener
                                                  cancelDismissListener) {
        // Style 6 with gravity and icon fixed at -1. Only the url, text, duration and closable
        // flag come from the arguments.
        AdHost host = new AdHost();
        host.tipId = tipId;
        host.style = 6;
        host.iconRes = -1;
        host.linkUrl = url;
        host.duration = dismissDelayDuration;
        host.text = post;
        host.gravity = -1;
        host.closable = isShowCancelListener;
        host.clickListener = null;
        host.dismissListener = null;

        Event event = new Event("kubus://player/request/request_toptip_show");
        event.data = MiscUtils.wrapObject("object", host);
        playerContext.getEventBus().post(event);
    }

    /**
     * 是否有代码为3的码流
     *
     * @param playerContext PlayerContext对象
     * @return boolean true 如果有
     */
    public static boolean hasStreamCodeThree(PlayerContext playerContext) {
        // Matches only the exact code 3.
        List<StreamInfo> streams = QualityUtils.buildStreamList(PlayerUtils2.getVideoUrlInfo(playerContext));
        if (streams.size() > 0) {
            for (StreamInfo stainfo : streams) {
                if (stainfo.code == 3) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True when idens contains 100002 or 100006. Each boxed Long is unboxed, so the comparison is
     * by value.
     */
    public static boolean hasSpecialIden(SdkVideoInfo sdkVideoInfo) {
        if (sdkVideoInfo != null && sdkVideoInfo.getActiveUpsResult() != null && sdkVideoInfo.getActiveUpsResult().getTagInfo() != null && sdkVideoInfo.getActiveUpsResult().getTagInfo().idens != null) {
            List<Long> tags = sdkVideoInfo.getActiveUpsResult().getTagInfo().idens;

            for (int i = 0; i < tags.size(); ++i) {
                if (tags.get(i) == (long) 100002 || tags.get(i) == (long) 100006) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the film pass of a film-pass video (see hasSpecialIden) already covers it: the
     * stream service granted the viewer this video's content experience.
     */
    public static boolean hasSpecialTag(SdkVideoInfo sdkVideoInfo) {
        return hasContentExperience(sdkVideoInfo);
    }

    /** Whether the viewer holds the right to the member streams: a VIP, or granted the content. */
    public static boolean hasSpecialRight(SdkVideoInfo sdkVideoInfo) {
        return VipUserService.Holder.INSTANCE.isVip() || hasContentExperience(sdkVideoInfo);
    }

    /**
     * Same check as hasSpecialIden, for the single value 100008.
     */
    public static boolean hasIden100008(SdkVideoInfo sdkVideoInfo) {
        if (sdkVideoInfo != null && sdkVideoInfo.getActiveUpsResult() != null && sdkVideoInfo.getActiveUpsResult().getTagInfo() != null && sdkVideoInfo.getActiveUpsResult().getTagInfo().idens != null) {
            List<Long> tags = sdkVideoInfo.getActiveUpsResult().getTagInfo().idens;

            for (int i = 0; i < tags.size(); ++i) {
                if (tags.get(i) == (long) 100008) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How long after one notification permission request the next may be made (30 days). */
    private static final long NOTIFICATION_REQUEST_INTERVAL = 30L * 24 * 60 * 60 * 1000;

    private static android.content.SharedPreferences notificationPrefs() {
        return DebugConfig.getAppContext().getSharedPreferences("player_notification_permission", android.content.Context.MODE_PRIVATE);
    }

    /** Whether 30 days passed since the request recorded under this key (true when none was). */
    public static boolean isNotificationPermissionExpired(String key) {
        long last = notificationPrefs().getLong(key, 0L);
        return System.currentTimeMillis() - last >= NOTIFICATION_REQUEST_INTERVAL;
    }

    /** Records now as the time of the request under this key. */
    public static void saveNotificationPermissionTime(String key) {
        notificationPrefs().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /** Whether the app may post notifications. */
    public static boolean hasNotificationPermission() {
        return androidx.core.app.NotificationManagerCompat.from(DebugConfig.getAppContext()).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings for the user to allow notifications. The callback
     * hears success when they are already allowed, failure when the settings page can't open.
     */
    public static void requestNotificationPermission(android.content.Context context, player.audio.notification.PermissionCallback callback) {
        if (hasNotificationPermission()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        try {
            notification.ToastHelper.openNotificationSettings(context);
        } catch (Exception e) {
            Log.e("PlayerHelper", "open notification settings failed", e);
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * A request to draw the play page's GaiaX template templateId (biz "yk-playdetail") with data
     * into container; the caller sets its size before building the params. Null without a
     * container, a template id or data.
     */
    public static com.youku.gaiax.GaiaX.m_2.a_2 createAlveNiaRequest(android.widget.FrameLayout container, PlayerContext playerContext,
                                                                  String templateId, com.alibaba.fastjson.JSONObject data) {
        if (container == null || playerContext == null || templateId == null || data == null) {
            return null;
        }
        com.youku.gaiax.GaiaX.m_2.a_2 request = new com.youku.gaiax.GaiaX.m_2.a_2();
        request.a = templateId;
        request.c_4 = "yk-playdetail";
        request.d = container;
        request.e = data;
        return request;
    }

    /** Whether the host activity blocks player gestures now (e.g. a page that takes the touches itself). */
    public static boolean isBlockingGesture(PlayerContext playerContext) {
        return playerContext != null && playerContext.getActivity() != null
                && c.q0.u2.api.app.stream.ServiceFacade.shouldBlockGesture(playerContext.getActivity());
    }

    /** Whether the playing video has a subtitle (an external file or url). */
    public static boolean hasSubtitles(app.player2.Player player) {
        com.youku.playerservice.data.SdkVideoInfo info = player != null ? player.getVideoInfo() : null;
        return info != null && (!android.text.TextUtils.isEmpty(info.subtitlePath) || !android.text.TextUtils.isEmpty(info.subtitleUrl));
    }

    /** Whether the video is cast to another screen (DLNA) now: the play request's "isDlna" flag. */
    public static boolean isScreenProjecting(PlayerContext playerContext) {
        return playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getMediaInfo() != null
                && playerContext.getPlayer().getMediaInfo().isScreenProjection();
    }
}
