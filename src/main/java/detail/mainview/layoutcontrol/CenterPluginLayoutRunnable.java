/*
 * Posted to run once the center push-down plugin has been measured. With a valid height, it
 * collapses the feature scroll state and recomputes the content pager margins. In the tabs that
 * isUnselectedType accepts, it then expands the main nested scroll when the CMS fragment's first
 * item is fully visible. Without a valid height, it only leaves a marker on the presenter.
 */
package detail.mainview.layoutcontrol;

import com.youku.detail.constant.MainViewNestedScrollState;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.ui.scenes.mainview.DetailCenterPluginLayout;

import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;

// center下推插件布局 高度变更监听
public class CenterPluginLayoutRunnable implements Runnable {

    public final DetailMainPresenter detailPresenter;
    public final DetailCenterPluginLayout centerPluginLayout;

    public CenterPluginLayoutRunnable(DetailMainPresenter vm, DetailCenterPluginLayout pluginLayout) {
        this.detailPresenter = vm;
        this.centerPluginLayout = pluginLayout;
    }

    @Override
    public void run() {
        // 初始化后的center下推插件置为Collapsed状态
        if (centerPluginLayout.isValidHeight()) {
            // The state is set before the margin update below, so that update reads the collapsed
            // feature state.
            detailPresenter.updateFeatureScrollState(MainViewNestedScrollState.COLLAPSED);
            detailPresenter.viewHolder.updateContentSurveyHolder();

            if (detailPresenter.viewHolder.isUnselectedType()) {
                DetailPageComponents detailManagerContext = (DetailPageComponents) detailPresenter.presenterProvider;
                CmsFragment cmsFragment = ((ActivityStateController)detailManagerContext.getPlaybackController()).cmsFragment;
                // A null fragment counts as not visible, so no expansion happens.
                if (cmsFragment != null ? cmsFragment.isFirstCompletelyVisible() : false) {
                    detailPresenter.switchNestedScrollState(MainViewNestedScrollState.EXPANDED, true, null);
                }
            }
        } else {
            // Nothing is collapsed or resized here; a non-null object in pendingRecommendTask is
            // the only trace this run leaves.
            detailPresenter.pendingRecommendTask = new Object();
        }
    }
}
