package detail.mainview.layoutcontrol;

import app.modules.detail.view.widget.size.OnSizeChangeListener;

/**
 * When the head panel changes size, the views stacked below it get their top margins again.
 */
public class HeadPanelSizeListener implements OnSizeChangeListener {
    public final DetailMainViewController controller;

    public HeadPanelSizeListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (controller.centerPluginLayout != null) {
            controller.updateCenterPluginMargin();
        }
        controller.updateLayoutMargins();
        controller.updateContentSurveyHolder();
    }
}
