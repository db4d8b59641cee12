/*
 * Logs that the retention data request succeeded, then passes the recommend-watch info to the main
 * presenter's updateRecommendWatch with false. The presenter is looked up from the fragment when
 * the task runs, not when it is built.
 */
package app.detail.display;

import detail.util.DetailUtils;
import detail.playerbridge.DetailPageComponents;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class RecommendWatchUpdateTask implements Runnable {
    public final DetailPlayerFragment fragment;
    public final RecommendWatchDataInfo info;

    public RecommendWatchUpdateTask(DetailPlayerFragment fragment, RecommendWatchDataInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void run() {
        DetailUtils.reportErrorLog("消费挽留数据请求成功，innerUpdateRecommendUI()");
        DetailMainPresenter viewListener = (DetailMainPresenter) (((DetailPageComponents) fragment.presenterProvider).getDetailStateHolder());
        viewListener.updateRecommendWatch(info, false);
    }
}
