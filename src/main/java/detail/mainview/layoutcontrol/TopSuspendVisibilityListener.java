package detail.mainview.layoutcontrol;

import app.core.detail.ui.widget.listener.VisibilityChangedListener;

/**
 * When the top suspend layout is shown or hidden, the views stacked below it get their top margins again.
 */
public class TopSuspendVisibilityListener implements VisibilityChangedListener {
    public final DetailMainViewController controller;

    public TopSuspendVisibilityListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        controller.updateLayoutMargins();
        controller.updateContentSurveyHolder();
    }
}
