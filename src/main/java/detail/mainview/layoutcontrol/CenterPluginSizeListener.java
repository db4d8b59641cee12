package detail.mainview.layoutcontrol;

import app.modules.detail.view.widget.size.OnSizeChangeListener;

/**
 * When the center plugin layout changes size, the views stacked below it get their top margins again.
 */
public class CenterPluginSizeListener implements OnSizeChangeListener {
    public final DetailMainViewController controller;

    public CenterPluginSizeListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        controller.updateLayoutMargins();
        controller.updateContentSurveyHolder();
    }
}
