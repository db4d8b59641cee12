package com.youku.newdetail.data;

import android.app.Activity;

import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.data.dto.DetailPageData;

import java.util.Map;

import app.player2.VideoInfoProvider;
import shared.modules.detail.config.ReachBehaviorReporter;
import shared.modules.detail.helper.common.ReachBehaviorManager;

/**
 * After the user's behaviour on a recommendation is reported, marks it reported and requests the
 * reach area data on the loader's handler, unless the page is gone, the loader canceled or the
 * player moved on to another video than the one the behaviour was about.
 */
class ReachRequestCallback implements ReachBehaviorReporter.Callback {
    private final DetailPageDataLoader loader;
    private final DetailPageData detailPageData;
    private final String session;
    private final DoubleElevenConfig doubleElevenConfig;
    private final String recommendKey;
    private final VideoInfoProvider videoInfoProvider;
    private final Activity activity;
    private final Map<String, String> params;

    ReachRequestCallback(DetailPageDataLoader loader, DetailPageData detailPageData, String session,
                         DoubleElevenConfig doubleElevenConfig, String recommendKey,
                         VideoInfoProvider videoInfoProvider, int recommendType, Activity activity,
                         Map<String, String> params) {
        this.loader = loader;
        this.detailPageData = detailPageData;
        this.session = session;
        this.doubleElevenConfig = doubleElevenConfig;
        this.recommendKey = recommendKey;
        this.videoInfoProvider = videoInfoProvider;
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onReported() {
        ReachBehaviorManager.getInstance().markReported(recommendKey);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (loader.isCanceled() || activity.isFinishing()) {
                    return;
                }
                String videoId = params == null ? null : params.get("videoId");
                if (videoId != null && videoInfoProvider.getVideoInfo() != null
                        && !videoId.equals(videoInfoProvider.getVideoInfo().getVideoId())) {
                    return;
                }
                loader.realRequestReachData(detailPageData, session, doubleElevenConfig, params);
            }
        };
        loader.mBehaviorRequestRunnable = request;
        loader.mBehaviorRequestHandler.post(request);
    }
}
