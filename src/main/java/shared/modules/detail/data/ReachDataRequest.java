package shared.modules.detail.data;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.centerplugin.liveguide.LiveGuideDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;
import java.util.Map;

import app.base.util.Logger;
import app.detail.playend.PlayEndRecommendHelper;
import app.media.arch.io.RequestManager;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import cms.callback.ResponseListener;
import detail.util.DetailUtil;
import shared.modules.detail.reach.info.ReachDataInfo;
import shared.modules.detail.reach.info.ReachNodeFinder;

/**
 * Requests the data of the detail page's reach area (the center plugin under the player: live
 * guide, VIP guide, recommend-watch, reach and reach activity, play-end recommendations and the
 * double-eleven activity) for the page's session, and hands what came back to its callback. An
 * answer that holds only recommend-watch data goes to onRecommendDataReady; a failed or empty
 * answer calls nothing.
 */
public class ReachDataRequest {
    private static final String TAG = "detail.ReachDataRequest";

    public interface Callback {
        void onReachDataReady(PlayEndRecommendData playEndRecommendData, Node modelNode,
                              DoubleElevenConfig doubleElevenConfig,
                              LiveGuideDataInfo liveGuideDataInfo,
                              ZalvaVoDataInfo zalvaVoDataInfo,
                              RecommendWatchDataInfo recommendWatchDataInfo,
                              ReachDataInfo reachDataInfo,
                              ReachActivityDataInfo reachActivityDataInfo);

        void onRecommendDataReady(RecommendWatchDataInfo info);
    }

    /** behaviorParams (may be null) go with the request as they are. */
    public void request(DetailPageParams params, String session, final DoubleElevenConfig doubleElevenConfig,
                        Map<String, String> behaviorParams, final Callback callback) {
        HashMap<String, Object> extra = new HashMap<>(8);
        extra.put(DetailPageDataRequestBuilder.PARAMS_SCENE, "reach");
        extra.put(DetailPageDataRequestBuilder.PARAMS_SESSION_REFRESH, session);
        if (behaviorParams != null) {
            extra.putAll(behaviorParams);
        }
        IRequest request = new DetailPageDataRequestBuilder(params).build(extra);
        RequestManager.getInstance().request(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                if (response == null || !response.isSuccess() || response.getJsonObject() == null) {
                    Logger.w(TAG, "reach request failed");
                    return;
                }
                try {
                    deliver(response.getJsonObject(), doubleElevenConfig, callback);
                } catch (Exception e) {
                    Logger.e(TAG, "reach data parse failed: " + e);
                }
            }
        });
    }

    static void deliver(JSONObject json, DoubleElevenConfig doubleElevenConfig, Callback callback) {
        JSONObject modelJson = DetailUtil.getBusinessData(json);
        if (modelJson == null || callback == null) {
            return;
        }
        Node node = ReachNodeFinder.find(modelJson);
        ReachDataInfo reachDataInfo = node == null ? null : ReachDataInfo.create(node);
        node = RecommendWatchNodeFinder.find(modelJson);
        RecommendWatchDataInfo recommendWatch = node == null ? null : RecommendWatchDataInfo.createRecommendWatchDataInfo(node);
        node = ReachActivityNodeFinder.find(modelJson);
        ReachActivityDataInfo reachActivity = node == null ? null : ReachActivityDataInfo.createReachActivityDataInfo(node);
        node = VipGuideNodeFinder.find(modelJson);
        ZalvaVoDataInfo zalvaVo = node == null ? null : ZalvaVoDataInfo.createZalvaVoDataInfo(node);
        node = LiveGuideNodeFinder.find(modelJson);
        LiveGuideDataInfo liveGuide = node == null ? null : LiveGuideDataInfo.createLiveGuideDataInfo(node);
        node = PlayEndRecommendHelper.findRecommendNode(modelJson);
        PlayEndRecommendData playEnd = node == null ? null : PlayEndRecommendHelper.buildComponentModel(node);
        node = DoubleElevenParser.findNode(modelJson);
        if (node != null && doubleElevenConfig != null) {
            doubleElevenConfig.setComponentData(DoubleElevenParser.parseComponentData(node));
        }
        boolean hasReach = reachDataInfo != null || reachActivity != null || zalvaVo != null
                || liveGuide != null || playEnd != null || node != null;
        if (!hasReach) {
            if (recommendWatch != null) {
                callback.onRecommendDataReady(recommendWatch);
            }
            return;
        }
        Node modelNode = null;
        try {
            modelNode = DebugModule.buildNodeTree(modelJson);
        } catch (Exception e) {
            Logger.e(TAG, "reach model build failed: " + e);
        }
        callback.onReachDataReady(playEnd, modelNode, doubleElevenConfig, liveGuide, zalvaVo,
                recommendWatch, reachDataInfo, reachActivity);
    }
}
