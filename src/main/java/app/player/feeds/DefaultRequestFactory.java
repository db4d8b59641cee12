/*
 * Picks the video-info request object for one playback by acting as the player's
 * VideoInfoRequest.Listener factory. createRequest first checks for a finished local download that
 * matches the video and password, and if it finds one it rewrites the PlayVideoInfo to cache
 * playback. It then branches on play type, player type, the interactive and pugv flags, remote
 * config switches, VIP power, retry state and requested quality to choose a cache, feed,
 * interactive, minset or UPS request. Along the way it writes codes into the "useMinSet" param,
 * and later writes overwrite earlier ones. The caller's PlayVideoInfo is changed in place.
 */
package app.player.feeds;

import android.content.Context;
import android.text.TextUtils;

import app.core.common.net.ApiUrls;
import app.util3.Logger2;
import app.util3.OrangeConfigProxy;
import app.common.log.LogConfig;
import app.task.util.AppUtils2;
import app.player2.UpsVideoInfoRequest;
import app.melrovik.ups.MinsetUpsRequest;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.preload.FeedVideoRequest;
import app.player.preload.InteractVideoRequest;
import app.player2.VideoInfoRequest;
import app.player2.VideoParams;
import app.player2.tracking.MelroVikTracker;
import app.evnelor.util.GpuSupport;
import app.evnelor.util.PlayLog;
import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;
import com.youku.player2.PlayerImpl;
import com.youku.player2.request.CacheVideoInfoRequest;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.vip.info.VipUserService;

public final class DefaultRequestFactory implements VideoInfoRequest.Listener {

    /**
     * Supplies the player type and the playerSource extra, and is handed to every request type
     * except the cache request.
     */
    public VideoParams playParams;
    public Context context;
    public PlayerImpl player;
    /**
     * May be null: each mark call is null-checked, but the tracker is passed to requests
     * unchecked.
     */
    public MelroVikTracker tracker;

    public DefaultRequestFactory(Context context, PlayerImpl player, VideoParams playParams, MelroVikTracker tracker) {
        this.context = context;
        this.player = player;
        this.tracker = tracker;
        this.playParams = playParams;
    }

    @Override
    public VideoInfoRequest createRequest(PlayVideoInfo playVideoInfo) {

        boolean hasDrmFile = false;

        // The download lookup is skipped when the player is muted or playFirst is set, so playType
        // stays as the caller gave it.
        if (!player.isMuted() && !playVideoInfo.getBoolean("playFirst", false)) {
            // 检查本地是否有可用的缓存视频
            MelroVikTracker melroVikTracker = tracker;
            if (melroVikTracker != null) {
                // These marks bracket the DownloadManager lookup so the tracker can time it.
                melroVikTracker.mark("downloadStateRead");
            }
            String videoId = playVideoInfo.vid;
            String password = playVideoInfo.password;
            DownloadInfo dlInfo = DownloadManager.getInstance().getDownloadInfo(videoId);
            // Needs download state 1 plus a password match: the stored password is "default", or
            // the caller's password is null, empty, "null", "default" or equal to the stored one.
            // The null test comes last, but the equals calls before it tolerate null.
            if (dlInfo != null && dlInfo.state == 1 && ("default".equals(dlInfo.password)
                    || "default".equals(password) || "".equals(password)
                    || "null".equals(password) || password == null
                    || TextUtils.equals(password, dlInfo.password))) {
                hasDrmFile = true;
            }
            MelroVikTracker t = tracker;
            if (t != null) {
                t.mark("downloadStateReadDone");
            }
            // This only logs; playType 1 still selects CacheVideoInfoRequest below even without a
            // download.
            if (!hasDrmFile && playVideoInfo.playType == 1) {
                PlayLog.log(playVideoInfo.playTrace,
                        "没有downloadinfo，但业务方仍然调用离线播放");
            }
            // Setting playType to 1 routes this call to CacheVideoInfoRequest in the next branch.
            if (hasDrmFile && playVideoInfo.playType != 1) {
                // 有缓存时改为缓存播放
                playVideoInfo.playType = 1;
                playVideoInfo.autoCachePlay = true;
                PlayLog.log(playVideoInfo.playTrace, "播放器检查到有缓存视频，进行缓存播放");
            }
        }

        VideoInfoRequest request;

        if (playVideoInfo.playType == 1) {
            request = new CacheVideoInfoRequest(context);
        } else {
            // Player types 0x1, 0x2 and 0x4 always get FeedVideoRequest, whatever the other flags
            // are.
            if (this.playParams.playerType == 0x1
                    || this.playParams.playerType == 0x2
                    || this.playParams.playerType == 0x4) {

                request = new FeedVideoRequest(context, playParams, tracker);

            }else {
                boolean enablePugvOpt =
                        playVideoInfo.getBoolean("enablePugvOpt", true);

                // The remote switch defaults to "1", so pugv minset stays on unless config turns
                // it off; enablePugvOpt defaults to true.
                boolean enablePugvMinSet = "1"
                        .equals(OrangeConfigProxy
                                .OrangeConfigProxyHolder.INSTANCE
                                .getConfig("middle_play_config", "enable_pugv_minset", "1"));

                // Interactive material is tested before pugv, so it wins when both apply.
                if (playVideoInfo.getBoolean("isInteractiveVideoMaterial", false)) {
                    request = new InteractVideoRequest(context, playParams, tracker);
                } else if ("pugv".equals(playVideoInfo.params.get("playMode")) && enablePugvMinSet && enablePugvOpt) {//pugv 优先选择minset

                    String playRetry = playVideoInfo.params.get("playRetry");

                    // Minset is used only when playRetry is absent or empty; for example,
                    // playRetry "1" makes this false and selects UpsVideoInfoRequest.
                    boolean useMinSet = TextUtils.isEmpty(playRetry == null ? "" : playRetry);

                    playVideoInfo.params.put("useMinSet", "-55");

                    if (playVideoInfo.autoCachePlay) {
                        playVideoInfo.params.put("useMinSet", "-13");
                        useMinSet = false;
                    }
                    if (useMinSet) {
                        request = new MinsetUpsRequest(context, playParams, tracker);
                    } else {
                        request = new UpsVideoInfoRequest(context, playParams, tracker);
                    }
                } else {
                    // 客户端侧判断是否能走minset

                    boolean muf = "1".equals(OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE
                            .getConfig("minset_config",
                                    "multi_ups_enabled", "1"));

                    boolean mufa = "1".equals(OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE
                            .getConfig("minset_config",
                                    "multi_ups_enabled_auto", "1"));
                    // With the auto switch off, a request for quality 3 loses minset and records
                    // "-51".
                    if (!mufa && playVideoInfo.requestQuality == 3) {
                        muf = false;
                        playVideoInfo.params.put("useMinSet", "-51");
                    }

                    // checkVip runs here and again below, and each non-VIP call writes "-54".
                    // Minset needs muf plus VIP power or minSetIgnoreUserType.
                    boolean useMinSet = muf && (checkVip(playVideoInfo)
                            || playVideoInfo.getBoolean("minSetIgnoreUserType", false));

                    // A non-VIP with minSetIgnoreUserType can still have useMinSet true here; the
                    // "-55" write just below then replaces this "-54".
                    if (!checkVip(playVideoInfo)) {
                        playVideoInfo.params.put("useMinSet", "-54");
                    }

                    if (useMinSet) {
                        String playRetry = playVideoInfo.params.get("playRetry");
                        useMinSet = TextUtils.isEmpty(playRetry == null ? "" : playRetry);

                        playVideoInfo.params.put("useMinSet", "-55");
                    }

                    boolean dfdf = "1".equals(OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE
                            .getConfig("minset_config",
                                    "multi_ups_freeflow_disable", "0"));

                    // All four conditions must hold; the freeflow disable switch defaults to "0",
                    // so this stays off unless config enables it.
                    if (useMinSet && MultiScreenUtils.isFreeFlowEnabled() && app.player.util2.FadeUtils.isMultiScreenEnabled() && dfdf) {
                        playVideoInfo.params.put("useMinSet", "-52");
                        useMinSet = false;
                    }

                    if (playVideoInfo.autoCachePlay) {
                        useMinSet = false;
                        playVideoInfo.params.put("useMinSet", "-13");
                    }

                    if (useMinSet) {
                        // The requested quality is tested against a list of stream types; values
                        // below 9 always pass this filter.
                        int videoType = playVideoInfo.requestQuality;

                        boolean f = true;

                        // With the filter on, a quality of 9 or more is rejected unless it is 57
                        // with hbrSwitch on, or one of the listed values with hdrSwitch on. For
                        // example, 57 with hbrSwitch "0" gives "-53", 16 with hdrSwitch "1"
                        // passes, and 9 is always rejected.
                        if ("1".equals(OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE
                                .getConfig("minset_config", "app_filter_special_stream", "1"))) {
                            boolean hdr =
                                    "1".equals(OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE
                                            .getConfig("minset_config", "hdrSwitch", "1"));
                            boolean hbr =
                                    "1".equals(OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE
                                            .getConfig("minset_config", "hbrSwitch", "1"));
                            // 类型 >= 9 的码流只在对应开关打开时放行
                            if (videoType >= 9
                                    && !(hbr && videoType == 57)
                                    && !(hdr && (videoType == 16
                                    || videoType == 10
                                    || videoType == 14
                                    || videoType == 11
                                    || videoType == 12
                                    || videoType == 26
                                    || videoType == 20
                                    || videoType == 24
                                    || videoType == 46
                                    || videoType == 40
                                    || videoType == 44
                                    || videoType == 56
                                    || videoType == 50
                                    || videoType == 54))) {
                                f = false;
                            }
                        }
                        if (!f) {
                            playVideoInfo.params.put("useMinSet", "-53");
                            useMinSet = false;
                        }
                    }
                    // This runs after every other write, so "-4" replaces any earlier code when
                    // playerSource is not "1".
                    if (!"1".equals(playParams.extras.getString("playerSource"))) {
                        playVideoInfo.params.put("useMinSet", "-4");
                    }
                    // A limited GPU forces the UPS request without writing any useMinSet code.
                    if (!GpuSupport.isLimited() && useMinSet &&
                            "1".equals(playParams.extras.getString("playerSource"))) {
                        request = new MinsetUpsRequest(context, playParams, tracker);
                    } else {
                        request = new UpsVideoInfoRequest(context, playParams, tracker);
                    }
                }
            }
        }
        // Applied to whichever request was built, based only on the video id.
        request.setEnabled(ApiUrls.isEnabled(playVideoInfo.vid));
        return request;
    }

    /**
     * Returns true only when VipUserService grants power for the given arguments; otherwise it
     * writes "-54" into useMinSet as a side effect.
     */
    public final boolean checkVip(PlayVideoInfo playVideoInfo) {
        boolean isVip = false;

        if (VipUserService.InstanceHolder.instance.hasPower(100000, "10000")) {
            isVip = true;
            Logger2.debug(LogConfig.TAG, "minset isvip ");
        } else {
            playVideoInfo.params.put("useMinSet", "-54");
        }
        return isVip;
    }
}
