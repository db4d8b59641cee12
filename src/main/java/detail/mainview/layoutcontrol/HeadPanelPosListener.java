package detail.mainview.layoutcontrol;

import com.youku.newdetail.ui.view.layout.DetailLinearLayout;

/**
 * When the head panel moves, the center plugin and the views below it follow.
 */
public class HeadPanelPosListener implements DetailLinearLayout.ViewPosChangeListener {
    public final DetailMainViewController controller;

    public HeadPanelPosListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onViewPosChanged(int top) {
        if (controller.centerPluginLayout != null) {
            controller.updateCenterPluginMargin();
        }
        controller.updateLayoutMargins();
        controller.updateContentSurveyHolder();
    }
}
