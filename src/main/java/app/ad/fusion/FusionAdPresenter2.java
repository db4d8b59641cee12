/*
 * Drives one in-video fusion ad from point detection to teardown. On each position change it looks
 * for an ad point whose preload window contains the playhead, asks FusionAdDao's data to build and
 * hand off a scene request, and later decides whether to show the ad, make it clickable or close
 * it. setImageUrl builds an AdPlayer and wires playerListener and progressListener to it; their
 * callbacks call showAd, closeAd and releasePlayer. eventMask, shared by every path, gates each
 * step through consume, isSet and containsAny on numbered flags. Off-main-thread callbacks re-post
 * themselves to the container, so view and player changes run on the UI thread whenever a
 * container exists.
 */
package app.ad.fusion;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.noveladsdk.playerad.model.AdEvent;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.FloatAdLocInfo;
import com.youku.oneadsdk.request.AdRequestManager;
import com.youku.oneadsdk.request.builder.SceneAdRequestInfo;
import com.youku.player.goplay.Point;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;
import app.ad.negfeedback.ClickUtil;
import ad.util.AdUtil;
import app.ad.util3.OneAdLog;
import app.ad.util3.OneAdUtils;
import app.core.onead.AdConfig;
import app.main.ad.plugin.base.AdContext;
import app.main.ad.plugin.base.AdDataBase;
import app.core.ads.scene.base.BaseAdPresenter;
import app.core.ads.scene.api.AdPlayer;
import app.ads.feed.player.listener.AdPageListener;
import fusion.ad.player.BaseAdPlayer;
import fusion.ad.player.FusionAdPlayer;
import fusion.ad.player.OprFusionPlayer;
import player.ad.AdPluginBase;
import app.core.debug.api.config.DebugConfig;
import app.core.service.api.util.DeviceUtils;

public class FusionAdPresenter2 extends BaseAdPresenter implements FusionAdView {
    /**
     * Shared reporter singleton; each send is guarded by shouldReport with a key prefix and the
     * current AdvInfo.
     */
    public final AdEventReporter statsReporter;
    /**
     * Numbered flags that gate showing, preparing and closing; several callbacks test them with
     * consume, so the order in which methods run changes which branch is taken.
     */
    public final AdEventMask eventMask;
    /**
     * Rebuilt on every showAd pass that reaches the show branch; the previous instance is hidden
     * first.
     */
    public FusionAdNativeView nativeView;
    /**
     * Created in the constructor as a FusionAdDao, and cast back to it or to AdDataBase wherever
     * its ad data, point indices or range checks are needed.
     */
    public FusionAdPresenter dao;
    /**
     * Non-null only between setImageUrl and releasePlayer; releasePlayer always sets it back to
     * null.
     */
    public AdPlayer player;
    /**
     * Keeps reportExposure to one send per showing; closeAd resets it.
     */
    public boolean exposed;
    public AdPlayContext playbackState;
    /**
     * True until the first successful show after a close; it makes the exposure extras and the
     * backup-image report run once per showing.
     */
    public boolean firstShow;
    /**
     * Holds the full-screen state seen on the previous onPlaybackChanged, so a change between
     * calls can be detected.
     */
    public boolean lastPlayingState;
    /**
     * Position from the previous onPositionChanged, used to detect seeks.
     */
    public int lastPosition;
    /**
     * Filled by updateViewSize from the host's video view; setImageUrl uses it with viewHeight as
     * the container size when fitting the ad.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Player callbacks; each handler re-posts itself to the container when called off the main
     * thread, and runs in place when the container is null.
     */
    public final AdPlayer.AdPlayCallback playerListener;
    public final AdPlayer.AdPlayerProgressListener progressListener;

    public FusionAdPresenter2(AdContext adContext, ViewGroup container) {
        super(adContext, container);
        this.firstShow = true;
        this.eventMask = new AdEventMask();
        this.statsReporter = AdEventReporter.getInstance();
        this.playerListener = new AdPlayer.AdPlayCallback() {
            public void onError(String code, String info) {
                // Posting the same code and info keeps the error handling on the UI thread, where
                // releasePlayer touches the player.
                if (!FusionAdPresenter2.this.isOnMainThread() && FusionAdPresenter2.this.container != null) {
                    final String errorCode = code;
                    final String errorInfo = info;
                    FusionAdPresenter2.this.container.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(errorCode, errorInfo);
                        }
                    });
                } else {
                    if (FusionAdPresenter2.this.dao != null) {
                        FusionAdPresenter2.this.statsReporter.reportDetail(((AdDataBase) FusionAdPresenter2.this.dao).advInfo, code, info);
                    }
                    // Only releases the player when consume(14) returns true, so a second error
                    // after that flag is spent only reports.
                    if (FusionAdPresenter2.this.eventMask.consume(14)) {
                        FusionAdPresenter2.this.releasePlayer();
                    }
                }
            }

            public void onComplete() {
                // On completion the view size is refreshed before exposure is reported, so later
                // scaling in setImageUrl sees the current video view.
                if (FusionAdPresenter2.this.isOnMainThread() || FusionAdPresenter2.this.container == null) {
                    FusionAdPresenter2.this.updateViewSize();
                    FusionAdPresenter2.this.reportExposure();
                    return;
                }
                FusionAdPresenter2.this.container.post(new Runnable() {
                    @Override
                    public void run() {
                        onComplete();
                    }
                });
            }
        };
        this.progressListener = new AdPlayer.AdPlayerProgressListener() {
            // Wall-clock time of the last progress update that showed the ad; onProgressStop
            // compares it with now, and while it is still 0 the 160 ms test always passes.
            private long lastProgressTime;

            // Converts the host position from milliseconds to seconds before the range check; for
            // example 95400 ms becomes 95.
            public void onProgressUpdate() {
                if (FusionAdPresenter2.this.isOnMainThread() || FusionAdPresenter2.this.container == null) {
                    int playPositionSeconds = ((AdPluginBase) FusionAdPresenter2.this.adContext.playerHost).getPosition() / 1000;
                    // Only the first in-range update for which consume(12) returns true enters
                    // this branch; any other update falls through to onProgressStop.
                    if (((FusionAdDao) FusionAdPresenter2.this.dao).isInRange(playPositionSeconds) && FusionAdPresenter2.this.eventMask.consume(12)) {
                        // If the player container is already shown and the ad is not one of the
                        // special types, the ad cannot be shown, so the loss is reported and the
                        // progress is stopped instead.
                        if (((AdPluginBase) FusionAdPresenter2.this.adContext.playerHost).isContainerShown() && !FusionAdPresenter2.this.isSpecialAdType()) {
                            DetailIntentParser.reportAdLoss(FusionAdPresenter2.this.dao, FusionAdPresenter2.this.adContext, false);
                            onProgressStop();
                            return;
                        }
                        FusionAdPresenter2.this.showAd();
                        if (FusionAdPresenter2.this.player != null) {
                            AdvInfo advInfo = ((AdDataBase) FusionAdPresenter2.this.dao).advInfo;
                            AdEventReporter reporter = FusionAdPresenter2.this.statsReporter;
                            String playerType = FusionAdPresenter2.this.player.getPlayerName();
                            if (reporter.shouldReport("mut_player_option_expose_", advInfo)) {
                                reporter.sendEvent(advInfo, "playerOptionExpose", reporter.buildParams("playerType", playerType));
                            }
                        }
                        // Recorded so onProgressStop can tell a stop that comes right after a show
                        // from a later one.
                        this.lastProgressTime = System.currentTimeMillis();
                        return;
                    }
                    onProgressStop();
                    return;
                }
                FusionAdPresenter2.this.container.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgressUpdate();
                    }
                });
            }

            // Chooses between showing, closing or leaving the ad, and in every case releases the
            // player at the end.
            public void onProgressStop() {
                if (FusionAdPresenter2.this.isOnMainThread() || FusionAdPresenter2.this.container == null) {
                    // When consume(16) returns true the frame is reported as not fitting but the
                    // ad is still shown.
                    if (FusionAdPresenter2.this.eventMask.consume(16)) {
                        AdEventReporter reporter = FusionAdPresenter2.this.statsReporter;
                        AdvInfo advInfo = ((AdDataBase) FusionAdPresenter2.this.dao).advInfo;
                        if (reporter.shouldReport("mut_video_play_lose_", advInfo)) {
                            reporter.sendEvent(advInfo, "frameNotFit", null);
                        }
                        FusionAdPresenter2.this.showAd();
                    } else if (System.currentTimeMillis() - this.lastProgressTime > 160 || !FusionAdPresenter2.this.eventMask.consume(17)) {
                        // Closing is only needed when flag 14 or 15 is still set; both are
                        // consumed after the close.
                        if (FusionAdPresenter2.this.eventMask.isSet(14) || FusionAdPresenter2.this.eventMask.isSet(15)) {
                            FusionAdPresenter2.this.closeAd();
                            FusionAdPresenter2.this.eventMask.consume(14);
                            FusionAdPresenter2.this.eventMask.consume(15);
                        }
                    } else {
                        FusionAdPresenter2.this.showAd();
                    }
                    FusionAdPresenter2.this.releasePlayer();
                    return;
                }
                FusionAdPresenter2.this.container.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgressStop();
                    }
                });
            }
        };
        // The dao is created last, after both listeners exist.
        this.dao = new FusionAdDao(adContext);
    }

    public final boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * True only when an ad item exists and its detail ad type is 12 or 1012; those types may be
     * shown while the player container is shown and are resized instead of closed on screen-mode
     * changes.
     */
    public final boolean isSpecialAdType() {
        boolean hasAdItem;
        boolean special;
        if (this.dao == null || ((AdDataBase) this.dao).advItem == null) {
            hasAdItem = false;
        } else {
            hasAdItem = true;
        }
        if (!hasAdItem) {
            return false;
        }
        int detailAdType = ((AdDataBase) this.dao).advItem.getDetailAdType();
        if (detailAdType == 12 || detailAdType == 1012) {
            special = true;
        } else {
            special = false;
        }
        return special;
    }

    /**
     * Needs flag 4 or 3; otherwise it returns without doing anything. Calls from other threads are
     * re-posted to the container.
     */
    public void showAd() {
        if (!this.eventMask.containsAny(4, 3)) {
            return;
        }
        if (!isOnMainThread()) {
            this.container.post(new Runnable() {
                @Override
                public void run() {
                    FusionAdPresenter2.this.showAd();
                }
            });
        } else if (!((AdPluginBase) this.adContext.playerHost).isContainerShown() || isSpecialAdType()) {
            OneAdLog.logLong("FusionAdPresenter", "show");
            // Slot 23 is the slot this presenter reports to and dispatches on; closeAd disables it
            // again.
            this.adContext.enableSlot(23);
            if (this.nativeView != null) {
                this.nativeView.hide();
            }
            this.nativeView = new FusionAdNativeView(this.adContext.context, this.container, this.adContext.nativeConfig, ((AdDataBase) this.dao).advInfo, ((AdDataBase) this.dao).advItem, this);
            this.nativeView.initView();
            // With flag 4 the thumbnail path is used: the image load is posted to the thumbnail
            // view, and success is judged only by a non-empty thumbnail URL, not by the load
            // itself.
            if (this.eventMask.containsAny(4)) {
                FusionAdNativeView fusionAdNativeView = this.nativeView;
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("FusionAdNativeView", MiscUtils.newBuilder("showThumbnail ").append(fusionAdNativeView.getThumbnailUrl()).toString());
                }
                boolean canShowTsImage = AdUtil.getBoolConfig("fusionAdCanShowTsImage", false);
                boolean thumbnailShown;
                // Detail ad type 111 shows no thumbnail unless the fusionAdCanShowTsImage config
                // is true.
                if (fusionAdNativeView.adItem.getDetailAdType() == 111 && !canShowTsImage) {
                    thumbnailShown = false;
                } else {
                    fusionAdNativeView.thumbnailView.post(new ThumbnailLoadTask(fusionAdNativeView));
                    thumbnailShown = !TextUtils.isEmpty(fusionAdNativeView.getThumbnailUrl());
                }
                if (thumbnailShown) {
                    reportExposure();
                } else if (this.eventMask.consume(15)) {
                    closeAd();
                }
            }
            if (!this.eventMask.containsAny(3)) {
                // Without a running player only a backup video or image resource can be shown
                AdvItem advItem = ((AdDataBase) this.dao).advItem;
                boolean hasBackupResource;
                if (advItem == null) {
                    hasBackupResource = false;
                } else if ("video".equals(advItem.getResType())) {
                    hasBackupResource = !TextUtils.isEmpty(advItem.getBackupResUrl());
                } else if ("img".equals(advItem.getResType())) {
                    hasBackupResource = !TextUtils.isEmpty(advItem.getResUrl());
                } else {
                    hasBackupResource = false;
                }
                if (!hasBackupResource) {
                    return;
                }
            }
            // Runs once per showing because closeAd sets firstShow back to true.
            if (this.firstShow) {
                this.firstShow = false;
                if (this.adContext != null) {
                    if (!(this.dao == null || ((AdDataBase) this.dao).advItem == null)) {
                        ((AdDataBase) this.dao).advItem.putExtend("spm-cnt", AdUtil.getSpmCnt(this.adContext.context));
                        ((AdDataBase) this.dao).advItem.putExtend("styleType", String.valueOf(((AdDataBase) this.dao).advItem.getDetailAdType()));
                        ExposeWrapper.h().f(((AdDataBase) this.dao).advItem, this.adContext.pageListener, true, false);
                    }
                    if (this.eventMask.containsAny(4)) {
                        AdEventReporter reporter = this.statsReporter;
                        AdvInfo advInfo = ((AdDataBase) this.dao).advInfo;
                        if (reporter.shouldReport("mut_show_backup_", advInfo)) {
                            reporter.sendEvent(advInfo, "showImageSuccess", null);
                        }
                    }
                }
            }
        } else {
            DetailIntentParser.reportAdLoss(this.dao, this.adContext, false);
        }
    }

    /**
     * Sends the interaction event once per showing, only for items with a trade interaction, and
     * never for template 504, which onClick sends directly instead.
     */
    public final void reportExposure() {
        if (this.dao != null && OneAdUtils.hasTradeInteraction(((AdDataBase) this.dao).advItem) && !this.exposed && ((AdDataBase) this.dao).advItem.getTemplateId() != 504) {
            ClickUtil.sendWeexEvent(this.adContext, ((AdDataBase) this.dao).advItem);
            this.exposed = true;
        }
    }

    /**
     * The view size is only taken when the host returns a view; a null result keeps the previous
     * size.
     */
    public final void updateViewSize() {
        View videoView = ((AdPluginBase) this.adContext.playerHost).getVideoView();
        if (videoView instanceof View) {
            this.viewWidth = videoView.getWidth();
            this.viewHeight = videoView.getHeight();
        }
    }

    @Override
    public void onPlaybackChanged() {
        boolean isFullScreen = true;
        if (getPlaybackState().isTradeInteraction()
                || this.lastPlayingState != (this.adContext == null || this.adContext.playerHost == null
                        || ((AdPluginBase) this.adContext.playerHost).isFullScreen())) {
            if (!this.eventMask.containsAny(1)) {
                closeAd();
            }
        }
        if (this.adContext != null && this.adContext.playerHost != null) {
            isFullScreen = ((AdPluginBase) this.adContext.playerHost).isFullScreen();
        }
        // Stored after the comparison so the next call compares against this call's state.
        this.lastPlayingState = isFullScreen;
    }

    @Override
    public int getRemainingSeconds() {
        return this.viewWidth;
    }

    @Override
    public int getDurationSeconds() {
        return this.viewHeight;
    }

    /**
     * Created lazily and reused; the ad item is refreshed only when one exists, so a cleared dao
     * leaves the previous item in place, while the context is refreshed on every call.
     */
    public final AdPlayContext getPlaybackState() {
        if (this.playbackState == null) {
            this.playbackState = new AdPlayContext();
        }
        if (!(this.dao == null || ((AdDataBase) this.dao).advItem == null)) {
            this.playbackState.advItem = ((AdDataBase) this.dao).advItem;
        }
        this.playbackState.adContext = this.adContext;
        return this.playbackState;
    }

    /**
     * Pause and resume are only forwarded while a player exists.
     */
    @Override
    public void onVideoPaused() {
        if (this.player != null) {
            this.player.onVideoPause();
        }
    }

    @Override
    public void onVideoResumed() {
        if (this.player != null) {
            this.player.onVideoResume();
        }
    }

    @Override
    public void onPositionChanged(int position, int playTime) {
        if (this.attached) {
            if (OneAdLog.debugEnabled) {
                StringBuilder newBuilder = MiscUtils.newBuilder("curPos:");
                newBuilder.append(((AdPluginBase) this.adContext.playerHost).getPosition());
                newBuilder.append(" curPts:");
                newBuilder.append(((AdPluginBase) this.adContext.playerHost).getDuration());
                newBuilder.append(" diff:");
                newBuilder.append(((AdPluginBase) this.adContext.playerHost).getPosition() - ((AdPluginBase) this.adContext.playerHost).getDuration());
                newBuilder.append(" cutPointTime: ");
                newBuilder.append(sumPointOffset(position));
                newBuilder.append(" fps: ");
                newBuilder.append(((AdPluginBase) this.adContext.playerHost).getFps());
                OneAdLog.logLong("FusionAdPresenter", newBuilder.toString());
            }
            // Find the ad point whose preload window contains the current position
            FusionAdDao fusionAdDao = (FusionAdDao) this.dao;
            // A point matches when position lies in its preload window, from its first time minus
            // preloadSeconds up to one second before that time. For example, with a first time of
            // 100 and preloadSeconds 5 the window is 95 to 99.
            List<FloatAdLocInfo> locInfoList = fusionAdDao.adContext.pointInfo.locInfoList;
            int pointIndex = -1;
            if (locInfoList != null) {
                // Parsed on every call from the fusion setting; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                fusionAdDao.preloadSeconds = Integer.parseInt(AdUtil.getSettingValue("fusion"));
                for (int index = 0; index < locInfoList.size(); index++) {
                    ArrayList<Integer> timeList = locInfoList.get(index).getTimeList();
                    // Points with a null or empty time list never match, and the first matching
                    // point in list order wins.
                    if (timeList != null && timeList.size() >= 1 && position >= timeList.get(0).intValue() - fusionAdDao.preloadSeconds
                            && position <= timeList.get(0).intValue() - 1) {
                        pointIndex = index;
                        break;
                    }
                }
            }
            boolean canSendRequest = false;
            // A request is made only when the playhead enters a different point's window, and not
            // when the point equals lastPointIndex while no point is current.
            if (pointIndex != -1 && pointIndex != fusionAdDao.currentPointIndex) {
                if (!(pointIndex == fusionAdDao.lastPointIndex && fusionAdDao.currentPointIndex == -1)) {
                    fusionAdDao.currentPointIndex = pointIndex;
                    fusionAdDao.lastPointIndex = -1;
                    // adView was set to this presenter by attach, so this calls show on this
                    // presenter.
                    fusionAdDao.adView.show();
                    if (OneAdLog.debugEnabled) {
                        MiscUtils.appendAndLog(MiscUtils.newBuilder("canSendRequest mCurrentPointIndex = "), fusionAdDao.currentPointIndex, "FusionAdDao");
                    }
                    canSendRequest = true;
                }
            } else {
                // Leaving every window resets currentPointIndex, so entering the same window again
                // makes a new request.
                if (pointIndex == -1) {
                    fusionAdDao.currentPointIndex = -1;
                }
                fusionAdDao.lastPointIndex = -1;
            }
            if (canSendRequest) {
                AdPageListener pageListener = this.adContext.pageListener;
                boolean requestAllowed = false;
                // Requests need a page listener with a non-empty vid, no restricted device mode,
                // and requests not disabled on the page listener.
                if (pageListener != null && !TextUtils.isEmpty(pageListener.vid) && !DeviceUtils.isRestrictedMode()) {
                    requestAllowed = !this.adContext.pageListener.requestDisabled;
                }
                if (requestAllowed) {
                    updateViewSize();
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("FusionAdDao", String.format("sendRequest, position = %d, playTime = %d", Integer.valueOf(position), Integer.valueOf(playTime)));
                    }
                    FloatAdLocInfo info = fusionAdDao.adContext.pointInfo.locInfoList.get(fusionAdDao.currentPointIndex);
                    SceneAdRequestInfo requestInfo = new SceneAdRequestInfo();
                    requestInfo.setVid(fusionAdDao.adContext.pageListener.vid).setSessionId(fusionAdDao.adContext.pageListener.sessionId)
                            .setVideoType(fusionAdDao.adContext.pageListener.videoTypeFlag ? 1 : 0)
                            .setFullScreen(((AdPluginBase) fusionAdDao.adContext.playerHost).isFullScreen()).setVert(false).setNeedAddCookie(true);
                    // The closed flag set by onClick or onClose is passed along, so later requests
                    // carry whether the user closed the ad.
                    requestInfo.setPlayTime(playTime).setClosed(fusionAdDao.closed).setReqPosition(position);
                    requestInfo.setIndex(0);
                    // The request position is the point's first time minus its excursion; for
                    // example 100 minus 3 gives 97.
                    requestInfo.setPosition(info.getTimeList().get(0).intValue() - info.getExcursion())
                            .setTag(fusionAdDao.listToString(info.getSceneList())).setCategory(fusionAdDao.listToString(info.getProductLabelList()))
                            .setResourceType(info.getResourceType());
                    requestInfo.addExtraParams("contentType", String.valueOf(info.getContentType()));
                    // tsType is only added for content type 1.
                    if (info.getContentType() == 1) {
                        requestInfo.addExtraParams("tsType", String.valueOf(info.getTsType()));
                    }
                    HashMap<String, String> params = new HashMap<>(16);
                    params.put("position", String.valueOf(position));
                    params.put("dot_start", String.valueOf(info.getTimeList().get(0)));
                    params.put("adType", String.valueOf(23));
                    AdContext daoContext = fusionAdDao.adContext;
                    DetailIntentParser.reportRequestEvent(daoContext.context, 23, daoContext.pageListener, "oad_req", params);
                    // The start time is taken just before the handoff so it can be compared with
                    // the time the response arrives.
                    fusionAdDao.requestStartTime = SystemClock.elapsedRealtime();
                    AdRequestManager.b().d(23, requestInfo, new FusionAdResponseHandler(fusionAdDao, position));
                } else {
                    OneAdLog.logInfo("FusionAdPresenter", "can not canSendRequest");
                }
            }
            // Called on every attached position change; the exposed flag keeps it to one send.
            reportExposure();
            // While flag 13 is set, the backup ad is shown once the position is in range, an item
            // exists, and the playback is not audio-only, not in shooting-video mode and not a
            // trade interaction.
            if (this.eventMask.isSet(13)) {
                if (((FusionAdDao) this.dao).isInRange(position) && ((AdDataBase) this.dao).advItem != null) {
                    boolean checkIfCanStartAdBackup;
                    if (getPlaybackState().checkIfInAudioOnlyMode()) {
                        OneAdLog.logLong("FusionAdPresenter", "checkIfCanStartAdBackup: checkIfInAudioOnlyMode failed");
                        checkIfCanStartAdBackup = false;
                    } else if (getPlaybackState().checkIfInShootingVideoMode()) {
                        OneAdLog.logLong("FusionAdPresenter", "checkIfCanStartAdBackup: checkIfInShotingVideoMode failed");
                        checkIfCanStartAdBackup = false;
                    } else if (!getPlaybackState().isTradeInteraction()) {
                        OneAdLog.logLong("FusionAdPresenter", "checkIfCanStartAdBackup: success");
                        checkIfCanStartAdBackup = true;
                    } else {
                        OneAdLog.logLong("FusionAdPresenter", "checkIfCanStartAdBackup: isTradeInteraction failed");
                        checkIfCanStartAdBackup = false;
                    }
                    if (checkIfCanStartAdBackup) {
                        this.eventMask.consume(13);
                        showAd();
                    }
                }
            }
            // Leaving the showable range closes the ad, but only when consume(15) returns true.
            if (!((FusionAdDao) this.dao).isInRange(position) && this.eventMask.consume(15)) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("FusionAdPresenter", "onVideoPositionChange: out of canShow time, closeAndClearData");
                }
                closeAd();
            }
            // A jump of more than two seconds between calls counts as a seek and closes a playing
            // ad; for example 40 then 45 closes it, while 40 then 42 does not.
            if (Math.abs(position - this.lastPosition) > 2 && this.eventMask.containsAny(3)) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("FusionAdPresenter", "onVideoPositionChange: position seek, closeAndClearData");
                }
                this.eventMask.consume(15);
                closeAd();
            }
            if (this.eventMask.containsAny(3, 4) && this.nativeView != null) {
                int playPositionSeconds = ((FusionAdDao) this.dao).getPlayPositionSeconds();
                int clickTime = 0;
                // The click time stays 0, making the ad clickable at once, when there is no item
                // or no streaming position info.
                if (!(((AdDataBase) this.dao).advItem == null || ((AdDataBase) this.dao).advItem.getStreamingAdPositionInfo() == null)) {
                    int startTime = ((AdDataBase) this.dao).advItem.getStreamingAdPositionInfo().getStartTime();
                    // Items without both the loc info and the trade interaction use the click
                    // info's click time in milliseconds, converted to seconds and clamped at 0.
                    // When that is 0, its spts is added to the stream start time; for example 0
                    // ms, spts 4 and start 120 give 124.
                    if (((AdDataBase) this.dao).advItem.getFenmeNixLocInfo() == null || ((AdDataBase) this.dao).advItem.getTradeInteraction() == null) {
                        clickTime = ((AdDataBase) this.dao).advItem.getClickInfo() != null ? Math.max(0, ((AdDataBase) this.dao).advItem.getClickInfo().getClickTime() / 1000) : 0;
                        if (clickTime <= 0 && ((AdDataBase) this.dao).advItem.getClickInfo() != null) {
                            clickTime = ((AdDataBase) this.dao).advItem.getClickInfo().getSpts() + startTime;
                        }
                    } else {
                        // Interactive items take the trade interaction's click time in
                        // milliseconds, converted to seconds and clamped at 0.
                        clickTime = Math.max(0, ((AdDataBase) this.dao).advItem.getTradeInteraction().getClickTime() / 1000);
                    }
                    // The point offset for the current play position is added; for example 124
                    // plus an offset of 3 gives 127.
                    clickTime += sumPointOffset(playPositionSeconds);
                }
                if (OneAdLog.debugEnabled) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("onVideoPositionChange: click time ");
                    sb.append(": cur: ");
                    sb.append(position);
                    sb.append(" clickTime: ");
                    sb.append(clickTime);
                    OneAdLog.logLong("FusionAdPresenter", sb.toString());
                }
                boolean clickable = position >= clickTime;
                FusionAdNativeView fusionAdNativeView = this.nativeView;
                // The clickable state is only posted when it differs from the click area's current
                // state, which avoids posting on every tick.
                if (!(fusionAdNativeView.clickArea == null || fusionAdNativeView.clickArea.isClickable() == clickable)) {
                    fusionAdNativeView.clickArea.post(new AdClickableTask(fusionAdNativeView, clickable));
                }
            }
            // Stored last so the seek test above compares against the previous call.
            this.lastPosition = position;
        }
    }

    /**
     * Adds the p field of every Point whose c is below position; for example points (c 10, p 3)
     * and (c 50, p 5) give 3 for position 30 and 8 for position 60. A null or empty list gives 0.
     */
    public final int sumPointOffset(int position) {
        ArrayList<Point> pointList = this.adContext.pointList;
        int offset = 0;
        if (pointList != null && pointList.size() > 0) {
            for (Point point : pointList) {
                if (position > point.c) {
                    offset += point.p;
                }
            }
        }
        return offset;
    }

    @Override
    public void closeAd() {
        if (!isOnMainThread()) {
            this.container.post(new Runnable() {
                @Override
                public void run() {
                    FusionAdPresenter2.this.closeAd();
                }
            });
            return;
        }
        OneAdLog.logLong("FusionAdPresenter", "closeAndClearData() called");
        // The player is released before the slot and data are cleared.
        releasePlayer();
        OneAdLog.logLong("FusionAdPresenter", "close");
        this.adContext.disableSlot(23);
        ((FusionAdDao) this.dao).clear();
        if (this.nativeView != null) {
            this.nativeView.hide();
        }
        // Resetting these makes the next showing repeat the one-time exposure steps and the trade
        // interaction event.
        this.firstShow = true;
        this.exposed = false;
        Passport.Z(DetailIntentParser.promotionListener);
        // Flags 14 and 15 are spent on close, so resetIfShowing and onProgressStop treat the ad as
        // no longer showing.
        this.eventMask.consume(14);
        this.eventMask.consume(15);
    }

    @Override
    public void attach(Object arg) {
        FusionAdDao fusionAdDao = (FusionAdDao) this.dao;
        fusionAdDao.adView = this;
        fusionAdDao.currentPointIndex = -1;
        fusionAdDao.lastPointIndex = -1;
        this.attached = true;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            show();
        } else if (this.nativeView != null) {
            this.nativeView.hide();
        }
    }

    @Override
    public void show() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("FusionAdPresenter", "onChanged");
        }
        OneAdLog.logLong("FusionAdPresenter", "close");
        this.adContext.disableSlot(23);
    }

    @Override
    public void onClick() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("FusionAdPresenter", "onClick() called");
        }
        AdvItem advItem = ((AdDataBase) this.dao).advItem;
        if (OneAdUtils.hasTradeInteraction(advItem)) {
            AdContext adContext2 = this.adContext;
            AdvItem advItem2 = advItem;
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("ClickUtil", "notifyPlayerIsFocus: notifyPlayer");
            }
            HashMap hashMap = new HashMap(3);
            hashMap.put("containerType", ClickUtil.getContainerType(advItem2));
            if (advItem2.getTradeInteraction() != null && advItem2.getTradeInteraction().getType() == 500) {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(advItem2.getTradeInteraction().getBgImage())) {
                    bundle.putString("bgImgUrl", advItem2.getTradeInteraction().getBgImage());
                }
                if (!TextUtils.isEmpty(advItem2.getTradeInteraction().getTopLogo())) {
                    bundle.putString("logoUrl", advItem2.getTradeInteraction().getTopLogo());
                }
                hashMap.put("clusterConfig", bundle);
            }
            if (advItem2.getTemplateId() == 504) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("bgImgUrl", AdUtil.getConfig("aidetect_subscreen_bg", "https://img.example/imgextra/subscreen-bg.png"));
                bundle2.putString("logoUrl", AdUtil.getConfig("aidetect_subscreen_logo", "https://img.example/imgextra/subscreen-logo.png"));
                hashMap.put("clusterConfig", bundle2);
                // Template 504 sends the interaction event here, because reportExposure skips it.
                ClickUtil.sendWeexEvent(adContext2, advItem2);
            }
            adContext2.eventDispatcher.dispatch(23, new AdEvent(90001, hashMap));
        } else {
            DetailIntentParser.processAdClick(this.adContext.context, advItem, this.adContext);
        }
        ExposeWrapper.h().b(advItem, this.adContext.pageListener, false);
        ((FusionAdDao) this.dao).closed = true;
        HashMap<String, String> hashMap2 = new HashMap<>(64);
        if (!(this.adContext == null || this.adContext.pageListener == null)) {
            hashMap2.put("show_id", this.adContext.pageListener.showId);
            hashMap2.put("video_id", this.adContext.pageListener.vid);
        }
        hashMap2.put("cast_id", advItem.getCastId());
        AdConfig.getInstance().getTracker().sendEvent("device_youku_tips_click", hashMap2);
        // Every click ends with closeAd, after the click tracking event has been sent.
        closeAd();
    }

    @Override
    public void onClose() {
        OneAdLog.logLong("FusionAdPresenter", "onClose");
        ExposeWrapper.h().d(((AdDataBase) this.dao).advItem, "CLOSE", this.adContext.pageListener, false, false);
        ((FusionAdDao) this.dao).closed = true;
        closeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((FusionAdDao) this.dao).release();
    }

    @Override
    public void onScreenModeChanged(boolean isFullscreen) {
        if (this.dao != null && ((AdDataBase) this.dao).advItem != null) {
            if (isSpecialAdType()) {
                updateViewSize();
            } else if (isFullscreen) {
                DetailIntentParser.reportAdLoss(this.dao, this.adContext, true);
                closeAd();
            }
        }
    }

    @Override
    public void onSpeedChanged() {
        if (resetIfShowing()) {
            AdEventReporter reporter = this.statsReporter;
            AdvInfo advInfo = ((AdDataBase) this.dao).advInfo;
            if (reporter.shouldReport("mut_video_play_lose_", advInfo)) {
                reporter.sendEvent(advInfo, "speedChange", null);
            }
        }
    }

    @Override
    public void onQualityChanged() {
        if (resetIfShowing()) {
            AdEventReporter reporter = this.statsReporter;
            AdvInfo advInfo = ((AdDataBase) this.dao).advInfo;
            if (reporter.shouldReport("mut_video_play_lose_", advInfo)) {
                reporter.sendEvent(advInfo, "videoQualityChange", null);
            }
        }
    }

    @Override
    public void onResetRequest() {
        resetIfShowing();
    }

    /**
     * Returns true and closes the ad only when flag 14 or 15 is set; otherwise it does nothing and
     * returns false.
     */
    public final boolean resetIfShowing() {
        if (!this.eventMask.isSet(14) && !this.eventMask.isSet(15)) {
            return false;
        }
        closeAd();
        this.eventMask.consume(14);
        this.eventMask.consume(15);
        return true;
    }

    public final void releasePlayer() {
        // While flag 2 is set, the release is reported as an interruption before the ad started.
        if (this.eventMask.containsAny(2)) {
            AdEventReporter reporter = this.statsReporter;
            AdvInfo advInfo = ((AdDataBase) this.dao).advInfo;
            if (reporter.shouldReport("mut_video_play_lose_", advInfo)) {
                reporter.sendEvent(advInfo, "adInterruptedBeforeStart", null);
            }
        }
        if (this.player != null) {
            this.player.release();
            BaseAdPlayer baseAdPlayer = (BaseAdPlayer) this.player;
            // Clearing both listeners means the released player no longer holds this presenter's
            // callbacks.
            baseAdPlayer.playCallback = null;
            baseAdPlayer.progressListener = null;
        }
        this.player = null;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        OneAdLog.logLong("FusionAdPresenter", "onForegroundVideoPrepare: ");
        if (this.player != null) {
            releasePlayer();
        }
        int fps = ((AdPluginBase) this.adContext.playerHost).getFps();
        int defaultFps = ((AdDataBase) this.dao).advItem.getDefaultFps();
        // A default fps of 0 falls back to 25 for the debug message below.
        if (defaultFps == 0) {
            defaultFps = 25;
        }
        if (OneAdLog.debugEnabled) {
            String playerDescription;
            // In debug builds the player type comes from the debug value, which defaults to 1 for
            // OprFusionPlayer, and a toast shows the choice. Otherwise the useOprFusionPlayer
            // config picks it, defaulting to true.
            if ("1".equals(getPlaybackState().getDebugValue("debug.fusion.ad.openOpr", "1"))) {
                this.player = new OprFusionPlayer();
                playerDescription = "特效广告opr提交渲染方案";
            } else {
                this.player = new FusionAdPlayer();
                playerDescription = "特效广告双播放器方案";
            }
            final String message = MiscUtils.buildMessage(playerDescription, "\n", "fps 正片", fps, " 素材").append(defaultFps)
                    .append("\n")
                    .append(Looper.myLooper() == Looper.getMainLooper() ? "主线程" : "非主线程").toString();
            this.container.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(DebugConfig.getContext(), message);
                }
            });
        } else {
            this.player = AdUtil.getBoolConfig("useOprFusionPlayer", true) ? new OprFusionPlayer() : new FusionAdPlayer();
        }
        if (this.player instanceof OprFusionPlayer) {
            OprFusionPlayer oprFusionPlayer = (OprFusionPlayer) this.player;
            AdvItem advItem = ((AdDataBase) this.dao).advItem;
            if (advItem != null && FusionAdNativeView.isNativeAd(advItem)) {
                // Interactive ads take their size from the loc info, other ads from the click
                // info's initial size, and ads with neither use 0 by 0.
                boolean isInteractiveAd = advItem.getFenmeNixLocInfo() != null && advItem.getTradeInteraction() != null;
                OneAdLog.logInfo("FusionAdPresenter", "onForegroundVideoPrepare: isInteractiveAd: " + isInteractiveAd);
                int screenWidth;
                int screenHeight;
                if (isInteractiveAd) {
                    screenWidth = advItem.getFenmeNixLocInfo().getScreenWidth();
                    screenHeight = advItem.getFenmeNixLocInfo().getScreenHeight();
                } else if (advItem.getClickInfo() != null) {
                    screenWidth = advItem.getClickInfo().getInitWidth();
                    screenHeight = advItem.getClickInfo().getInitHeight();
                } else {
                    screenWidth = 0;
                    screenHeight = 0;
                }
                float adWidth = (float) screenWidth;
                float adHeight = (float) screenHeight;
                float containerWidth = (float) this.viewWidth;
                float containerHeight = (float) this.viewHeight;
                // The ad is fitted inside the container while keeping its aspect ratio, and the
                // parameters are each side's share of the container. For example, a 1920 by 1080
                // ad in a 1080 by 1080 container gives scale 0.5625 and the string 0_1.0_0_0.5625.
                float scaleX = containerWidth / adWidth;
                float scaleY = containerHeight / adHeight;
                try {
                    float scale = Math.min(scaleX, scaleY);
                    oprFusionPlayer.scaleParams = "0_" + ((adWidth * scale) / containerWidth) + "_0_" + ((adHeight * scale) / containerHeight);
                } catch (Exception e) {
                    if (OneAdLog.debugEnabled) {
                        Log.getStackTraceString(e);
                    }
                }
            }
        }
        AdEventReporter optionReporter = this.statsReporter;
        AdvInfo optionAdvInfo = ((AdDataBase) this.dao).advInfo;
        String playerType = this.player.getPlayerName();
        if (optionReporter.shouldReport("mut_player_option_return_", optionAdvInfo)) {
            optionReporter.sendEvent(optionAdvInfo, "playerOptionReturn", optionReporter.buildParams("playerType", playerType));
        }
        AdContext currentContext = this.adContext;
        // Preparing is abandoned, with flag 14 consumed, when there is no context or when slot 27
        // or slot 1057 is enabled.
        if (!(currentContext != null && !currentContext.isSlotEnabled(27) && !this.adContext.isSlotEnabled(1057))) {
            this.eventMask.consume(14);
            releasePlayer();
        } else if (getPlaybackState().isLandscape() && fps == 60 && ((AdDataBase) this.dao).advItem.getDefaultFps() != fps) {
            AdEventReporter adEventReporter = this.statsReporter;
            AdDataBase adData = (AdDataBase) this.dao;
            AdvInfo advInfo = adData.advInfo;
            int adFps = adData.advItem.getDefaultFps();
            if (adEventReporter.shouldReport("mut_video_play_lose_", advInfo)) {
                adEventReporter.sendEvent(advInfo, "adVideoFpsNotFit", adEventReporter.buildParams("showFps", String.valueOf(fps), "adFps", String.valueOf(adFps)));
            }
            this.eventMask.consume(14);
            releasePlayer();
        } else {
            BaseAdPlayer baseAdPlayer = (BaseAdPlayer) this.player;
            baseAdPlayer.adContext = this.adContext;
            baseAdPlayer.advInfo = ((AdDataBase) this.dao).advInfo;
            baseAdPlayer.advInfoParams = AdUtils.buildAdvInfoParams(baseAdPlayer.advInfo);
            baseAdPlayer.imageUrl = imageUrl;
            AdvItem currentItem = ((FusionAdDao) this.dao).advItem;
            int startPts = -1;
            // Starts at the item's start PTS when it is positive, and otherwise at the dao's play
            // position converted to milliseconds; for example 97 seconds gives 97000.
            if ((currentItem == null ? -1 : currentItem.getStartPTS()) > 0) {
                AdvItem startItem = ((FusionAdDao) this.dao).advItem;
                if (startItem != null) {
                    startPts = startItem.getStartPTS();
                }
            } else {
                startPts = ((FusionAdDao) this.dao).getPlayPositionSeconds() * 1000;
            }
            baseAdPlayer.startPts = startPts;
            sumPointOffset(((FusionAdDao) this.dao).getPlayPositionSeconds());
            baseAdPlayer.landscape = getPlaybackState().isLandscape();
            // A non-positive host fps falls back to 25 for the player.
            baseAdPlayer.fps = fps <= 0 ? 25 : fps;
            // The listeners are attached before prepare, so the player can report progress, errors
            // and completion back to this presenter.
            baseAdPlayer.playCallback = this.playerListener;
            baseAdPlayer.progressListener = this.progressListener;
            // Prepares only when consume(11) returns true; otherwise the new player is released
            // and flag 14 is consumed.
            if (this.eventMask.consume(11)) {
                OneAdLog.logLong("FusionAdPresenter", "onPrepared() - ready to start.");
                this.player.prepare();
                return;
            }
            OneAdLog.logLong("FusionAdPresenter", "onPrepared() - start failed, reset player.");
            releasePlayer();
            this.eventMask.consume(14);
        }
    }
}
