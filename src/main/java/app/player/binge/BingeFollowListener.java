/*
 * Records a subscribe result on a binge-watching view. A null result is ignored. Otherwise the
 * view's following flag takes the result's follow state, and if the view holds tips data, the
 * subscribe reporter for the view's activity is given that data's owner id and the new state.
 */
package app.player.binge;

import app.core.debug.api.config.DebugConfig;
import app.core.service.lookup.TLogReporter;

import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;
import com.youku.player2.plugin.pugvbingewatching.PugvBingeWatchingView;

/**
 * Stores the follow result on the binge view and updates the subscribe state.
 */
public class BingeFollowListener extends SubscribeService.ResultCallback {

    public final PugvBingeWatchingView bingeView;

    public BingeFollowListener(PugvBingeWatchingView bingeView) {
        super();
        this.bingeView = bingeView;
    }

    @Override
    public void onResult(SubscribeResultInfo result) {
        if (result == null){
            return;
        }
        bingeView.following = result.isFollow;
        DebugConfig.init();

        if (bingeView.tipsBean != null){
            TLogReporter.getSubscribeReporter(bingeView.activity).updateSubcribeState(bingeView.tipsBean.ownerId,result.isFollow);
        }
    }
}
