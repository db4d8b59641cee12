package detail.mainview.layoutcontrol;

import app.modules.detail.view.widget.size.OnSizeChangeListener;

/**
 * When the content pager changes size, the views stacked below it get their top margins again.
 */
public class ContentPagerSizeListener implements OnSizeChangeListener {
    public final DetailMainViewController controller;

    public ContentPagerSizeListener(DetailMainViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        controller.updateContentSurveyHolder();
    }
}
