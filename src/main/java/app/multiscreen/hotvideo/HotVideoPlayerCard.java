/*
 * Player controller for the hot video flow: it plays the card in focus, reports playback
 * parameters and forwards position changes to the list card. startPlayback and bindData both lead
 * to playCard, which records currentCard, builds a PlayVideoInfo from the card's HotVideoItemBean
 * and sets the video gravity. The vv start and end reports share updateCommonArgs, which reads
 * currentCard for the A/B test value and autoTrigger for the trigger type. autoPlay, set through
 * HotVideoController, decides whether the first onVideoReady starts playback. Handlers that touch
 * views post their work to the host recycler.
 */
package app.multiscreen.hotvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.immersion.pullguide.RecommendPlayerController;
import app.core.service.lookup.TLogReporter;
import app.multiscreen.business.MultiScreenFlowTracker;
import app.player.helpers.PlayerFeatureFlags;
import app.player.util3.PlayerUtils;
import app.player.util.PlayerHelper;
import app.video.playback.error.GoPlayException;
import app.player2.stream.MaterialTiming;
import app.core.arch.report.ReportUtils;
import stats.animation.MultiScreenUtils;
import multiscreen.exp.data.MultiScreenExpDataManager;

import com.alibaba.fastjson.JSON;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoItemBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotVideoPlayerCard extends RecommendPlayerController {

    /**
     * Data of the card last passed to playCard; getAbTestParams reads its report extend.
     */
    public ZalnoRixCardData currentCard;
    /**
     * Reported as playtrigger "2" while true and "1" once false; a vv_end report clears it after
     * writing its own value, and each playCard sets it again.
     */
    public boolean autoTrigger = true;
    public boolean enabled = false;

    public MultiScreenExpRequestBean requestBean;
    /**
     * Lets onVideoReady act only on its first call.
     */
    public boolean initialized;
    /**
     * Set by HotVideoController.setActive and checked only on that first onVideoReady.
     */
    public boolean autoPlay;

    public HotVideoPlayerCard(View view, PlayerContext playerContext, EventBus eventBus, Bundle bundle) {
        super(view, playerContext, null);
        if (bundle != null) {
            // Without a bundle requestBean stays null; updateCommonArgs then logs that and uses
            // the end-single-recommend fallback for businessType.
            this.requestBean = (MultiScreenExpRequestBean) bundle.getSerializable("intent.key.request.params");
        }
        this.enabled = true;
    }

    @Override
    public void bindData(ZalnoRixCardData data, ItemCard<ZalnoRixCardData> card, boolean fromScroll) {
        super.bindData(data, card, fromScroll);
        // Stops the current video before the bound data is played, so binding replaces it.
        if (this.playerContext != null && playerContext.getPlayer() != null) {
            playerContext.getPlayer().stop();
        }
        playCard(data);
    }

    @Override
    public void addVvEndParams(Map<String, String> params) {
        updateCommonArgs(params, "vv_end");
        this.autoTrigger = false;
    }

    @Override
    public void addVvStartParams(Map<String, String> params) {
        updateCommonArgs(params, "vv_start");
    }

    /**
     * Returns "" when currentCard has no ReportBean or the bean has no track info; any exception,
     * including currentCard still being null before the first playCard, also yields "".
     */
    public final String getAbTestParams() {
        try {
            HashMap<String, String> reportParams = new HashMap<>();
            ReportBean reportBean = (ReportBean) currentCard.getReportExtend();
            if (reportBean == null) {
                return "";
            }
            ReportBean.TrackInfoBean trackinfo = reportBean.getTrackInfo();
            if (trackinfo == null) {
                return "";
            }
            reportParams.put("spmAB", reportBean.getSpmAB());
            reportParams.put("spm", reportBean.getSPMABCD());
            reportParams.put("scm", ReportUtils.nullToEmpty(reportBean.getSCMABCD()));
            String ext = "";
            // Example: with no component id and scm "a.b.c.d", splitting on dots gives ext "c"; an
            // scm with fewer than three parts leaves ext empty.
            if (TextUtils.isEmpty(reportBean.getComponentId())) {
                // Without a component id, the third part of the scm is used instead
                String scm = reportParams.get("scm");
                if (scm != null) {
                    String[] scmArray = scm.split("\\.");
                    if (scmArray.length >= 3) {
                        ext = scmArray[2];
                    }
                }
            } else {
                ext = reportBean.getComponentId();
            }
            // addNobelParams returns a map whose "utparam" entry is a JSON string; its "yk_abtest"
            // value, or "", is the result.
            Map nobelParams = detail.common.util.DetailViewUtils.addNobelParams(reportParams, trackinfo.getPageid(), trackinfo.getDrawerid(), ext);
            return app.modules.common.json.JsonUtils.getString(JSON.parseObject((String) nobelParams.get("utparam")), "yk_abtest", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int getCurrentDuration() {
        // 0 while there is no player context or player.
        if (this.playerContext == null || playerContext.getPlayer() == null) {
            return 0;
        }
        return playerContext.getPlayer().getDuration();
    }

    public void startPlayback() {
        // Nothing happens when the host has no current card.
        final ItemCard<ZalnoRixCardData> card = this.host.currentCard;
        if (card != null) {
            attachCard(card);
            if (this.playerContext != null) {
                PlayerTrackerHelper.setupTracker(this.playerContext);
            }
            // The flag is static, so the start stage is reported once, by whichever card starts
            // first.
            if (!MultiScreenFlowTracker.enabled) {
                MultiScreenFlowTracker.enabled = true;
                MultiScreenFlowTracker.reportStage("MultiScreenPlay.start");
            }
            playCard(card.data);
        }
    }

    public void playCard(ZalnoRixCardData zalnoRixCardData) {
        this.currentCard = zalnoRixCardData;
        // Assumes the card's item value is a HotVideoItemBean.
        HotVideoItemBean hotVideoItemBean = (HotVideoItemBean) zalnoRixCardData.getItemValue();
        String videoId = hotVideoItemBean.getVideoId();
        PlayerHelper.reportMultiScreenConsume("热看 Tab：播放当前视频，videoId=" + videoId);
        PlayVideoInfo playVideoInfo = new PlayVideoInfo(videoId);
        // Playback starts at position 0 with autoplay on and playScene 1.
        playVideoInfo.feedPlay = true;
        playVideoInfo.autoPlay = true;
        playVideoInfo.startPosition = 0;
        playVideoInfo.playScene = 1;
        if (hotVideoItemBean.getUpsStreamBean() != null) {
            MaterialTiming materialTiming = hotVideoItemBean.getUpsStreamBean().playerState;
            List<MaterialTiming.UpsSegment> segments = materialTiming.segments;
            // The UPS stream is attached only when it has at least one segment.
            if (segments != null && !segments.isEmpty()) {
                playVideoInfo.upsStream = materialTiming;
                PlayerHelper.logMultiScreenTag("设置 Stream：" + materialTiming);
            }
        }
        if (!(this.playerContext == null || playerContext.getPlayer() == null)) {
            this.playerContext.getPlayer().setFeedMode(true);
        }
        updatePlayerState(true);
        // Playback starts only when playerContext and its player exist.
        if (this.playerContext != null && playerContext.getPlayer() != null) {
            this.playerContext.getPlayer().playVideo(playVideoInfo);
        }
        this.autoTrigger = true;
        // Gravity is 0 when a fold screen is hovered or when the video is horizontal with a
        // positive rate; a horizontal video with rate 0 still gets CENTER_HORIZONTAL.
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            setGravity(0);
        } else if (zalnoRixCardData.isHorizontal() && zalnoRixCardData.getVideoRate() > 0.0f) {
            setGravity(0);
        } else {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public final void setGravity(int gravity) {
        if (this.playerContext != null) {
            Event event = new Event("kubus://player/request/set_gravity");
            event.data = gravity;
            // postSticky keeps the event on the bus, so a subscriber that registers later still
            // receives the latest gravity.
            playerContext.getEventBus().postSticky(event);
        }
    }

    public final void updateCommonArgs(Map<String, String> params, String tag) {
        // Every vv report gets play_style "9".
        params.put("play_style", "9");
        params.put("playtrigger", this.autoTrigger ? "2" : "1");
        // The flag is read once from the "multiscreen_data" setting, defaulting to "1", and cached
        // in a static.
        if (PlayerFeatureFlags.noAbTest == null) {
            PlayerFeatureFlags.noAbTest = MiscUtils.readBoolean("multiscreen_data", "is_no_abtest", "1");
        }
        // With the flag set, newabtest is skipped in end-single-recommend mode; without it,
        // newabtest is always added.
        if (PlayerFeatureFlags.noAbTest) {
            if (!MultiScreenUtils.isEndSingleRecommend()) {
                String abTestParams = getAbTestParams();
                params.put("newabtest", abTestParams);
            }
        } else {
            String abTestParams = getAbTestParams();
            params.put("newabtest", abTestParams);
        }
        // businessType comes from requestBean; without it, only end-single-recommend mode sets
        // "endsingleRecommend" and other modes send none.
        if (this.requestBean != null) {
            params.put("businessType", this.requestBean.getBusinessType());
            PlayerHelper.reportMultiScreenConsume(tag + "，updateCommonArgs：" + params);
        } else {
            if (MultiScreenUtils.isEndSingleRecommend()) {
                params.put("businessType", "endsingleRecommend");
            }
            PlayerHelper.reportMultiScreenConsume(tag + "，updateCommonArgs：requestBean is null !");
        }
    }

    @Override
    public void onVideoReady(Object data) {
        if (!this.initialized) {
            this.initialized = true;
            if (this.autoPlay) {
                // Posting defers startPlayback to the recycler's message queue until after this
                // callback returns.
                this.host.recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        HotVideoPlayerCard.this.startPlayback();
                    }
                });
            }
        }
    }

    /**
     * Runs on a background thread, so the card update is posted to the recycler.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onCurrentPosChange(Event event) {
        final ItemCard itemCard = this.host.currentCard;
        if (event != null && itemCard != null) {
            HashMap positionData = (HashMap) event.data;
            int position = 0;
            if (positionData != null) {
                Object positionValue = positionData.get("currentPosition");
                // A missing or non-Integer currentPosition is sent as 0; a null data map sends
                // nothing.
                if (positionValue instanceof Integer) {
                    position = ((Integer) positionValue).intValue();
                }
                final int currentPosition = position;
                // The card is captured when the event arrives, so the update goes to that card
                // even if focus moves before the post runs.
                this.host.recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        itemCard.onPositionChanged(currentPosition);
                    }
                });
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onError(Event event) {
        try {
            // Expects a Map with Integer "what" and "extra" and String "msg"; a null map or a
            // wrong type is caught and printed, and the error stage is then not reported.
            Map errorData = (Map) event.data;
            Integer what = (Integer) errorData.get("what");
            Integer extra = (Integer) errorData.get("extra");
            String message = (String) errorData.get("msg");
            PlayerHelper.reportMultiScreenConsume("同屏播放错误码：" + what + ",错误信息：message：" + message + "，extra：" + extra);
            MultiScreenFlowTracker.reportStage("MultiScreenPlayer.player.error");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_get_video_info_failed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetVideoInfoFailed(Event event) {
        try {
            // The failure stage is reported whether or not the exception entry is present.
            GoPlayException goPlayException = (GoPlayException) ((Map) event.data).get("go_play_exception");
            if (goPlayException != null) {
                PlayerHelper.reportMultiScreenConsume("同屏获取videoInfoFailed：" + goPlayException.code + ",错误信息：" + goPlayException.message);
            }
            MultiScreenFlowTracker.reportStage("MultiScreenPlayer.getVideoInfo.failed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void decorateExtend(ReportExtend reportExtend, ItemCard<ZalnoRixCardData> card) {
        // Example: spmAB "a.b" at adapter position 3 gives spm "a.b.fullplayer.tongping_feed3"; an
        // empty spmAB leaves spm unchanged.
        if (!TextUtils.isEmpty(reportExtend.spmAB)) {
            reportExtend.spm = reportExtend.spmAB + ".fullplayer.tongping_feed" + card.getAdapterPosition();
            PlayerHelper.reportMultiScreenConsume(MiscUtils.newStringBuilder("tongping_feed getAdapterPosition：").append(card.getAdapterPosition()).toString());
        }
    }
}
