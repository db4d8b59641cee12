package detail.mainview.layoutcontrol;

import app.modules.detail.view.widget.size.OnSizeChangeListener;

/**
 * When the top suspend layout changes size, the views stacked below it get their top margins again.
 */
public class TopSuspendSizeListener implements OnSizeChangeListener {
    public final DetailMainViewController controller;

    public TopSuspendSizeListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        controller.updateLayoutMargins();
        controller.updateContentSurveyHolder();
    }
}
