/*
 * Decides whether to show one of four top tips, for experience-VIP, VIP, content-experience or
 * ad-experience users, when the real video plays without a pre-ad. Bus subscriptions track, per
 * request, whether a pre-ad played, whether the real video started and the latest video info; a
 * tip is attempted when the real-video start or the video-info event arrives after the other, with
 * no pre-ad. A new request resets this state. requestWillShowSkipVipAd separately adds the
 * matching tip host to a caller's event map without showing it. Chosen tips go to runDelay with a
 * 6000 ms delay before being posted as top-tip requests.
 */
package c.q0.n4.p0.viptip;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import app.format.PlanetUtils;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.PlayerHelper;
import app.player.core.plugin.overlay.AdHost;
import app.player.util3.PlayerUtils;
import app.util.time.TimeFormatter;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;
import java.util.Map;

public class VipTipPlugin extends BasePlugin2 implements BasePresenter {

    public final Player player;

    public VipTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        this.player = playerContext.getPlayer();

        // Registration here is what lets the @Subscribe methods below receive bus events.
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    /**
     * Set by a pre-ad start event or by onStart seeing a type-5 or type-15 state, cleared by
     * onNewRequest; while true, no tip is shown or registered.
     */
    public boolean hasPreAd = false;
    /**
     * Both are cleared by the new-request event, so each request needs a fresh real-video start
     * and fresh video info before a tip.
     */
    public boolean realVideoStarted;
    public VideoUrlInfo videoUrlInfo;

    @Override
    public void onStart() {
        super.onStart();
        // A valid stream state triggers the same reset as a new request, but this no-argument form
        // leaves videoUrlInfo and realVideoStarted untouched.
        if (PlayerUtils.isStreamVersionValid(player.getCurrentState())) {
            onNewRequest();
        }
        // Checked after the reset, so an ad state already active at start still ends up recorded
        // in hasPreAd.
        if (PlayerUtils.isType5(player.getCurrentState())
                || PlayerUtils.isType15(player.getCurrentState())) {
            hasPreAd = true;
            if (DebugConfig.isDebug()) {
                Log.e("VipTipPlugin", "onStartPlayPreAD: ");
            }
        }
    }


    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_pre_vipad_play_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayPreVideo(Event event) {
        // Either ad-start event blocks the tip for the rest of this request.
        hasPreAd = true;
        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "onStartPlayPreAD: ");
        }
    }

    @Subscribe(eventType = "kubus://player/notification/request/toptip/happen/one/vv", priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWillShowSkipVipAd(Event event) {

        SdkVideoInfo videoInfo = null;
        // Before any video-info event, videoInfo stays null and canShowSkipTip rejects the
        // request.
        if (null != videoUrlInfo) {
            videoInfo = videoUrlInfo.videoInfo;
        }

        if (!canShowSkipTip(videoInfo))
            return;

        String tipName = "vip_tip_plugin";
        String featureId = null;

        // Same order as showSkipTip: experience VIP registers -2, VIP -1, then content experience
        // 76 before ad experience 77; a user matching none leaves featureId null and nothing is
        // added.
        if (isExperienceVip2()) {
            featureId = "-2";
        } else if (PlanetUtils.isVip()) {
            featureId = "-1";
        } else {
            if (PlayerHelper.hasContentExperience(videoInfo) ||
                    PlayerHelper.hasAdExperience(videoInfo)) {
                if (PlayerHelper.hasContentExperience(videoInfo)) {
                    tipName = "content_experience_tip_plugin";
                    featureId = "76";
                } else {
                    tipName = "ad_experience_tip_plugin";
                    featureId = "77";
                }
            }
        }

        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "requestWillShowSkipVipAd: tipName = " + tipName + ",featureId = " + featureId);
        }

        if (!TextUtils.isEmpty(featureId)) {
            AdHost host = new AdHost(featureId);
            host.bizType = tipName;
            host.frequencyCount = 1;
            host.frequencyType = TipsConfig.FrequencyType.DAY;

            Object eventData = event.data;
            // The host is added under its featureId to an existing HashMap; null data is replaced
            // by a new map, and data of any other type is kept without the host.
            if (eventData == null) {
                eventData = new HashMap<String, AdHost>();
            }
            if (eventData instanceof HashMap) {
                ((HashMap<String, AdHost>) eventData).put(featureId, host);
            }
            event.data = eventData;
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // hasPreAd is cleared inside onNewRequest(), after the base reset; the two request fields
        // are cleared here.
        onNewRequest();
        videoUrlInfo = null;
        realVideoStarted = false;
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        hasPreAd = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        realVideoStarted = true;
        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "onRealVideoStart: mHasPreAD = " + hasPreAd + ",mYoukuVideoInfo = " + videoUrlInfo);
        }
        // If the info has not arrived yet, the video-info handler shows the tip later, since
        // realVideoStarted is now true.
        if (!hasPreAd && null != videoUrlInfo) {
            showSkipTip(videoUrlInfo.videoInfo);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, sticky = true,
            threadMode = ThreadMode.POSTING)
    public void onGetYoukuVideoInfoSuccess(Event event) {
        // The map entry becomes the new videoUrlInfo on every such event, replacing any earlier
        // one.
        videoUrlInfo = (VideoUrlInfo) ((Map) event.data).get("video_url_info");
        // Covers the order where the real video started before the info arrived.
        if (!hasPreAd && realVideoStarted) {
            showSkipTip(videoUrlInfo.videoInfo);
        }
    }

    /**
     * Returns false for null info, a played pre-ad, a true hasIden100008 check, a local source, a
     * trial, or any of four other tips showing; otherwise it needs an ad stream on a supported
     * device, or source type net.
     */
    public final boolean canShowSkipTip(SdkVideoInfo videoInfo) {
        if (videoInfo == null) {
            return false;
        }
        if (hasPreAd) {
            return false;
        }

        boolean isTinyVip = PlayerHelper.hasIden100008(videoInfo);

        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "isSatisfyShowSkipAdBaseCondition: isTinyVip = " + isTinyVip
                    + ",isVip = " + PlanetUtils.isVip()
                    + ",getUserTitle = " + PlayerHelper.getVipUserTitle()
                    + ",isAdExperience = " + PlayerHelper.hasAdExperience(videoInfo)
                    + ",isContentExperience = " + PlayerHelper.hasContentExperience(videoInfo)
                    + ",isClarity1080Experience = " + PlayerHelper.hasClarity1080Experience(videoInfo)
            );

        }

        // Precedence reads as not((hasAdStream and isSupported) or net): a net source passes
        // without an ad stream, while a non-net source with an ad stream fails on an unsupported
        // device.
        if (
                isTinyVip
                        || videoInfo.isLocalSource() || PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://quality/request/is_showing_change_quality_tip")
                        || PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://tip3g/request/is_showing_player_3g_data_tip")
                        //护眼模式
                        || PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://eyesProtection/request/is_showing_protect_eyes_tip")
                        || PlayerUtils.requestBooleanByName(mPlayerContext, "kubus://playNextTip/request/is_showing_player_next_tip")
                        || !(videoInfo.hasAdStream() &&
                        DeviceUtils.isSupported()
                        || "net".equals(videoInfo.getSourceType()))) {
            return false;
        }

        // Any trial info object blocks the tip, whatever it holds.
        if (videoInfo.getTrialInfo() != null) {
            return false;
        }

        return true;
    }

    public void showSkipTip(SdkVideoInfo mYoukuVideoInfo) {

        // The filter runs again here, so both event paths apply the same conditions at scheduling
        // time, not when the delayed post fires.
        boolean satisfyShowSkipAdBaseCondition = canShowSkipTip(mYoukuVideoInfo);

        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "showSkipTip: isSatisfyShowSkipAdBaseCondition = " + satisfyShowSkipAdBaseCondition);
        }

        if (!satisfyShowSkipAdBaseCondition)
            return;

        // Branches run in priority order and each return ends the method: experience VIP, then
        // VIP, then content experience, then ad experience; a user matching none gets no tip.
        boolean isExperienceVip = isExperienceVip2();

        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "showSkipTip: isExperienceVip = " + isExperienceVip);
        }

        if (isExperienceVip) {
            if (Logger2.DEBUG) Logger2.logVerbose("VipTipPlugin", "showExperienceVipSkipTip");

            // The counter is bumped when the tip is scheduled, not when it appears after the
            // delay.
            TimeFormatter.increaseCount(mYoukuVideoInfo.getVideoId() + "_ExperienceVipSkipTipNum", "ExperienceVipSkipTipDate");

            Spanned tipText = Html.fromHtml("<font color=#F7C3A7>" + mContext.getString(R.string.player_experience_vip_enjoy_skip_pre_ad_tip) + "</font>");
            if (Logger2.DEBUG)
                Logger2.logVerbose("PluginFuncTip", "tipText" + "=====" + tipText);
            // Feature id -2 matches the host requestWillShowSkipVipAd registers for experience
            // VIP; style 11 and priority 4 go into the tip host.
            showTip(tipText, "-2", "vip_tip_plugin", 11, 4, null);

            return;
        }

        boolean isVip = PlanetUtils.isVip();

        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "showSkipTip: isVip = " + isVip);
        }

        if (isVip) {
            if (Logger2.DEBUG) {
                Logger2.logVerbose("VipTipPlugin", "showVipSkipTip");
            }
            StringBuilder tipTextBuilder = new StringBuilder();
            tipTextBuilder.append("<font color=#F7C3A7>");
            if (DebugConfig.isDebug()) {
                int vipServiceFlag = VipUserService.initTrigger;
                Log.e("VipTipPlugin", "showVipSkipTip: is88Vip = " + VipUserService.Holder.INSTANCE.is88VipActive());
            }
            String userTitle = PlayerHelper.getVipUserTitle();

            if (DebugConfig.isDebug()) {
                Log.e("VipTipPlugin", "showVipSkipTip: 1 userTitle = " + userTitle);
            }
            // Only null falls back to the default title; an empty title is kept and yields text
            // starting with the comma.
            if (userTitle == null) {
                String defaultTag = PlayerHelper.TAG;
                userTitle = "尊贵的VIP";
            }

            if (DebugConfig.isDebug()) {
                Log.e("VipTipPlugin", "showVipSkipTip: 2 userTitle = " + userTitle);
            }

            // For title T the markup is the opening font tag, then T, a full-width comma, the
            // resource text and the closing tag, parsed by Html.fromHtml into styled text.
            tipTextBuilder.append(userTitle)
                    .append("，")
                    .append(mContext.getString(R.string.player_vip_enjoy_skip_pre_ad_tip_one))
                    .append("</font>");
            Spanned tipText = Html.fromHtml(tipTextBuilder.toString());
            if (Logger2.DEBUG)
                Logger2.logVerbose("PluginFuncTip", "tipText" + "=====" + tipText);
            // Feature id -1 matches what requestWillShowSkipVipAd registers for VIP users.
            showTip(tipText, "-1", "vip_tip_plugin", -1, 4, null);
            return;
        }

        boolean hasContentExperience = PlayerHelper.hasContentExperience(mYoukuVideoInfo);
        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "showSkipTip: isContentExperience = " + hasContentExperience);
        }
        if (hasContentExperience) {
            // Content experience is checked first, so a video with both experiences gets the
            // content tip and the freeprivilege.show link.
            showExperienceSkipTip(true, "freeprivilege.show");
            return;
        }

        boolean hasAdExperience = PlayerHelper.hasAdExperience(mYoukuVideoInfo);

        if (DebugConfig.isDebug()) {
            Log.e("VipTipPlugin", "showSkipTip: isAdExperience = " + hasAdExperience);
        }

        if (hasAdExperience) {
            showExperienceSkipTip(false, "freeprivilege.adv");
        }
    }

    public final void showExperienceSkipTip(boolean isCForContent, String link) {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("VipTipPlugin", "showExperienceSkipTip");
        }

        String tipText;
        // The tip text is the plain resource string with no font markup; content picks feature 76,
        // otherwise 77, and both use style -1 and priority 5.
        String videoDuration = mContext.getString(isCForContent ? R.string.player_user_content_experience_skip_pre_ad_tip_one : R.string.player_user_ad_experience_skip_pre_ad_tip_one);
        if (Logger2.DEBUG)
            Logger2.logVerbose("PluginFuncTip", "showExperienceSkipTip tipText" + "=====" + videoDuration);
        tipText = videoDuration;
        String featureId;
        String featureName;
        if (isCForContent)
        {
            featureName = "content_experience_tip_plugin";
            featureId = "76";
        } else {
            featureName = "ad_experience_tip_plugin";
            featureId = "77";
        }
        showTip(tipText, featureId, featureName, -1, 5, link);
    }

    /**
     * Any null along the video-info and ups-info chain throws and is caught, giving false; only a
     * user whose depths equals 8 gives true.
     */
    public final boolean isExperienceVip2() {
        try {
            if (player.getVideoInfo().getUpsInfo().getUser() != null) {
                if (Logger2.DEBUG)
                    Logger2.logVerbose("VipTipPlugin", "mPlayer.getVideoInfo().getVideoInfo().getUser().depths" + player.getVideoInfo().getUpsInfo().getUser().depths);
            }

            //经验都是8
            if (player.getVideoInfo().getUpsInfo().getUser() != null && player.getVideoInfo().getUpsInfo().getUser().depths == 8) {
                return true;
            }
        } catch (Exception e) {
            if (Logger2.DEBUG) Logger2.logVerbose("VipTipPlugin", "isExperienceVip() error");
        }
        return false;
    }

    public final void showTip(CharSequence tipText, String featureId, String tipName, int i, int i2, String moreUri) {
        // A null tipName falls back to vip_tip_plugin; all other arguments are captured unchanged
        // by the delayed runnable.
        String name = tipName == null ? "vip_tip_plugin" : tipName;
        // The host is built and posted only when the runnable fires; nothing such as hasPreAd or a
        // newer request is rechecked then.
        runDelay(new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebug()) {
                    Log.e("VipTipPlugin", "run: targetTipName = " + name);
                }
                AdHost tip = new AdHost(featureId);
                tip.bizType = name;
                tip.priority = i2;
                tip.text = tipText;
                tip.style = i;
                // Shown for 3000 ms, not persistent, with a frequency of one per DAY, the same
                // frequency limits requestWillShowSkipVipAd sets on its hosts.
                tip.duration = 3000;
                tip.persistent = false;
                tip.frequencyCount = 1;
                tip.frequencyType = TipsConfig.FrequencyType.DAY;
                tip.linkUrl = moreUri;
                Event tipEvent = new Event("kubus://player/request/request_toptip_show");
                // The request carries the host in a one-entry map under the key object.
                HashMap<String, Object> tipData = new HashMap<>(1);
                tipData.put("object", tip);
                tipEvent.data = tipData;
                mPlayerContext.getEventBus().post(tipEvent);
            }
            // The tip's own 1 s show delay is added to the 5 s wait.
        }, 6000L);
    }
}
