package detail.mainview.layoutcontrol;

import com.youku.newdetail.ui.scenes.mainview.DetailCenterPluginLayout;

/**
 * The close button of the center plugin closes it: the plugin is cleared and its strip collapses.
 */
public class CloseViewClickListener implements DetailCenterPluginLayout.CloseViewClickListener {
    public final DetailMainViewController controller;

    public CloseViewClickListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onCloseViewClick() {
        controller.detailPresenter.clearCenterPlugin();
        controller.updateContentSurveyHolder();
    }
}
