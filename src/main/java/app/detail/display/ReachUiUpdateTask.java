/*
 * Applies freshly fetched reach data to the detail main presenter. It resolves the double-eleven
 * config against the current style visitor and passes it, with the guide, ZalvaVo, recommend and
 * activity data, to updateGuideData. It then builds a play-control UI bean from the same style
 * visitor, stores it on the presenter and notifies the player context. Last, if the presenter has
 * a play-end recommend manager, that manager receives the page's video id and the extra data.
 */
package app.detail.display;

import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.centerplugin.liveguide.LiveGuideDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.style.StyleVisitor;
import detail.util.DetailUtils;
import app.detail.anim.ConfigManager2;
import detail.playerbridge.DetailPageComponents;
import app.detail.delegate.MainViewDelegate;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;
import shared.modules.detail.reach.info.ReachDataInfo;
import app.main.detail.centerplugin.theme.util.CenterPluginConfigs;
import app.player.control2.PlayControlUiBean;

public class ReachUiUpdateTask implements Runnable {
    public final DetailPlayerFragment fragment;

    public final DoubleElevenConfig doubleElevenConfig;
    public final LiveGuideDataInfo liveGuideInfo;
    public final ZalvaVoDataInfo zalvaVoInfo;
    public final RecommendWatchDataInfo recommendInfo;

    public final ReachDataInfo activityInfo;
    public final ReachActivityDataInfo reachInfo;
    public final DetailPageData pageData;
    public final PlayEndRecommendData extraData;

    public ReachUiUpdateTask(DetailPlayerFragment fragment, DoubleElevenConfig doubleElevenConfig, LiveGuideDataInfo liveGuideInfo,
                      ZalvaVoDataInfo zalvaVoInfo, RecommendWatchDataInfo recommendInfo, ReachDataInfo activityInfo,
                      ReachActivityDataInfo reachInfo, DetailPageData pageData, PlayEndRecommendData extraData) {
        this.fragment = fragment;
        this.doubleElevenConfig = doubleElevenConfig;
        this.liveGuideInfo = liveGuideInfo;
        this.zalvaVoInfo = zalvaVoInfo;
        this.recommendInfo = recommendInfo;
        this.activityInfo = activityInfo;
        this.reachInfo = reachInfo;
        this.pageData = pageData;
        this.extraData = extraData;
    }

    @Override
    public void run() {
        // Read once and shared by config resolution and bean creation, so both use the same style.
        StyleVisitor styleVisitor = ConfigManager2.getInstance().getStyleVisitor();
        DetailUtils.reportErrorLog("触达数据请求成功，innerUpdateReachUI()");
        DoubleElevenConfig config = CenterPluginConfigs.resolveDoubleElevenConfig(styleVisitor, doubleElevenConfig);
        DetailMainPresenter viewListener = (DetailMainPresenter) (((DetailPageComponents) fragment.presenterProvider).getDetailStateHolder());
        // Receives the resolved config, not the raw doubleElevenConfig field.
        viewListener.updateGuideData(config, liveGuideInfo, zalvaVoInfo, recommendInfo, activityInfo, reachInfo);

        viewListener = (DetailMainPresenter) (((DetailPageComponents) fragment.presenterProvider).getDetailStateHolder());
        PlayControlUiBean controlUiBean = CenterPluginConfigs.createPlayControlUiBean(styleVisitor);
        // Stored before the notification, so the presenter already holds the new bean when the
        // update is announced.
        viewListener.controlUiBean = controlUiBean;
        MainViewDelegate.notifyPlayControlUiUpdate(fragment.playerContext);
        if (((DetailMainPresenter) (((DetailPageComponents) fragment.presenterProvider).getDetailStateHolder())).playEndRecommendMgr != null) {
            // A page with no video info gives a null id, which is still passed to setData along
            // with extraData.
            String videoId = pageData.getVideoInfo() == null ? null : pageData.getVideoInfo().videoId;
            ((DetailMainPresenter) (((DetailPageComponents) fragment.presenterProvider).getDetailStateHolder())).playEndRecommendMgr.setData(videoId, extraData);
        }
    }
}
