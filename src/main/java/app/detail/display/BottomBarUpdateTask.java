/*
 * Applies a page's bottom-bar settings to the detail screen, or only refreshes the scene
 * controller when the recommend flag is set. It does nothing if the fragment is hidden, has no
 * player context, or was given no page data. Otherwise it stores the tips data on the main
 * presenter and pushes the derived visibility to the playback controller and its CMS fragment. It
 * then hands the same config to the scene controller.
 */
package app.detail.display;

import app.core.data.detail.item.TipsData;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.scenes.cmsfragment.CmsFragmentHost;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import com.youku.newdetail.cms.framework.fragment.CmsFragment;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

public class BottomBarUpdateTask implements Runnable {
    public final DetailPlayerFragment fragment;
    public final DetailPageData pageData;
    /**
     * When true, run only refreshes the scene controller and skips all bottom-bar handling.
     */
    public final boolean refreshRecommend;

    public BottomBarUpdateTask(DetailPlayerFragment fragment, DetailPageData pageData, boolean refreshRecommend) {
        this.fragment = fragment;
        this.pageData = pageData;
        this.refreshRecommend = refreshRecommend;
    }

    @Override
    public void run() {
        if (fragment.isHidden || fragment.playerContext == null || pageData == null) {
            return;
        }

        if (refreshRecommend) {
            ((DetailPageComponents) fragment.getPresenterProvider()).getSceneController().refresh();
        } else {

            TipsData bottomBarData = pageData.getBottomBarConfigData();

            DetailMainPresenter viewListener = (DetailMainPresenter) (((DetailPageComponents) fragment.getPresenterProvider()).getDetailStateHolder());
            viewListener.bottomBarConfig = bottomBarData;
            // Without a provider or playback controller this block is skipped, but the scene
            // controller still receives the config below.
            if (viewListener.presenterProvider != null && ((DetailPageComponents) viewListener.presenterProvider).getPlaybackController() != null) {

                CmsFragmentHost cmsFragmentHost = ((DetailPageComponents) viewListener.presenterProvider).getPlaybackController();

                // A missing config hides the bar: a null from getBottomBarConfigData() gives
                // false, and so does a config whose isHidden() is true.
                boolean visible = bottomBarData != null && !bottomBarData.isHidden();
                ((ActivityStateController) cmsFragmentHost).bottomBarVisible = visible;
                CmsFragment cmsFragment = ((ActivityStateController) cmsFragmentHost).cmsFragment;
                if (cmsFragment != null) {
                    cmsFragment.updateBottomBarStatus(visible);
                }
            }
            ((DetailPageComponents) fragment.getPresenterProvider()).getSceneController().updateBottomBarConfig(pageData.getBottomBarConfigData());
        }
    }
}
