package detail.mainview.layoutcontrol;

import app.core.detail.ui.widget.listener.VisibilityChangedListener;

/**
 * When the tab container is shown or hidden, the views stacked below it get their top margins again.
 */
public class TabContainerVisibilityListener implements VisibilityChangedListener {
    public final DetailMainViewController controller;

    public TabContainerVisibilityListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        controller.updateLayoutMargins();
        controller.updateContentSurveyHolder();
    }
}
