/*
 * Handles the response to a play-end refresh request. It first clears the helper's requesting
 * flag. On success it parses the business data into a PlayEndRecommendData, which is null when
 * parsing fails, and stores it in the manager for the video. For a first request (not a refresh),
 * it then decides whether to show recommendations for the next video. On failure it records the
 * video id as the manager's endVid.
 */
package c.q0.g3.n.a.refresh;

import cms.callback.ResponseListener;
import app.log3.Logger2;
import detail.util.DetailUtil;
import app.playend.recommend.PlayEndRecommendMgr;
import app.playend.recommend.PlayEndRecommendMgr.RefreshCallbackImpl;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import app.detail.playend.PlayEndRecommendHelper;
import app.detail.switches.DetailFeatureSwitches;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.oneplayer.PlayerContext;

public class RefreshResponseCallback implements ResponseListener {
    public final PlayEndRefreshHelper helper;
    public final String videoId;

    public RefreshResponseCallback(PlayEndRefreshHelper playEndRefreshHelper, String videoId) {
        this.helper = playEndRefreshHelper;
        this.videoId = videoId;
    }

    @Override
    public void onResponse(IResponse iResponse) {
        PlayEndRefreshHelper playEndRefreshHelper = this.helper;
        boolean shouldShow = false;
        // The flag is cleared even when no callback is set, so a later refreshData can send a new
        // request.
        playEndRefreshHelper.requesting = false;
        if (playEndRefreshHelper.callback != null) {
            String videoId = this.videoId;
            boolean scoreTimeReached = true;
            if (iResponse.isSuccess()) {
                PlayEndRefreshHelper refreshHelper = this.helper;
                boolean isRefresh = refreshHelper.isRefresh;
                // The helper's callback must be a RefreshCallbackImpl; its manager receives all
                // results.
                RefreshCallbackImpl refreshCallbackImpl = (RefreshCallbackImpl) refreshHelper.callback;
                PlayEndRecommendMgr playEndRecommendMgr = refreshCallbackImpl.manager;
                // endVid is cleared on success and set to the video id on failure.
                playEndRecommendMgr.endVid = null;
                JSONObject parseBusinessData = DetailUtil.parseBusinessData(iResponse.getRawData());
                Node node = null;
                // Null when the business data cannot be parsed or yields no node tree; setData
                // then receives null.
                PlayEndRecommendData buildComponentModel = (parseBusinessData == null || (node = DebugModule.buildNodeTree(parseBusinessData)) == null) ? null : PlayEndRecommendHelper.buildComponentModel(node);
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayEndRecommendMgr", (isRefresh ? "refreshSuccess" : "requestSuccess") + ": PlayEndRecommendData = " + buildComponentModel);
                }
                playEndRecommendMgr.setData(videoId, buildComponentModel);
                // Refresh responses stop after storing the data; only first requests go on to the
                // show decision.
                if (!isRefresh) {
                    PlayEndRecommendMgr recommendMgr = refreshCallbackImpl.manager;
                    // A response for a video other than the manager's next video is stale and is
                    // not shown.
                    if (!videoId.equals(recommendMgr.nextVid)) {
                        Logger2.logErrorWithTag("PlayEndRecommendMgr", "通过接口请求，请求 vid 跟当前播放 vid 不是同一个，不展示！");
                        return;
                    }
                    Logger2.logErrorWithTag("PlayEndRecommendMgr", "通过接口请求，尝试展示旧的播后推荐");
                    int remainingSeconds = recommendMgr.getRemainingSeconds();
                    if (DetailFeatureSwitches.getNewPlayEndEnabled()) {
                        PlayerContext playerContext = recommendMgr.playerContext;
                        int showPlayEndTime = recommendMgr.getShowPlayEndTime();
                        int duration = (playerContext == null || playerContext.getPlayer() == null || showPlayEndTime == -1) ? -1 : recommendMgr.playerContext.getPlayer().getDuration() - showPlayEndTime;
                        // Shows when duration minus the show time is at least remainingSeconds in
                        // ms. For example, 600000 − 590000 = 10000 shows for remainingSeconds ≤
                        // 10. With no player, or when getShowPlayEndTime returns -1, the value is
                        // -1 and nothing shows.
                        if (duration >= remainingSeconds * 1000) {
                            shouldShow = true;
                        }
                    } else {
                        PlayEndRecommendData playEndRecommendData = recommendMgr.data;
                        if (playEndRecommendData != null) {
                            // Old path example with 10 remaining seconds: with a tail point,
                            // displaySecondsBeforeEnd of 10 shows; without one,
                            // displaySecondsWithoutEnd of 10 does not, since that comparison is
                            // strict.
                            if (!recommendMgr.hasTailPoint() ? playEndRecommendData.displaySecondsWithoutEnd > remainingSeconds : playEndRecommendData.displaySecondsBeforeEnd >= remainingSeconds) {
                                shouldShow = true;
                            }
                        }
                        // Only the old path asks the manager; the new path passes true.
                        scoreTimeReached = recommendMgr.isScoreTimeReached();
                    }
                    // showRecommend is called whether shouldShow is true or false, and receives
                    // the decision as an argument.
                    recommendMgr.showRecommend(videoId, recommendMgr.getNextVideoInfo2(), remainingSeconds, shouldShow, scoreTimeReached);
                    return;
                }
                return;
            }
            RefreshCallbackImpl failedCallback = (RefreshCallbackImpl) this.helper.callback;
            failedCallback.manager.endVid = videoId;
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("PlayEndRecommendMgr", "refresh failed: PlayEndRecommendData, vid:" + videoId + "   response:" + iResponse);
            }
        }
    }
}
