package app.vase.child.guide;

import com.alibaba.vase.v2.petals.child.guide.BaseGuidePresenterPro;

import remote.request.callback.RequestFinishEvent;
import remote.request.callback.RequestFinishListener;

/**
 * Request-finish callback; the presenter passed in is not kept, so onFinished cannot reach it.
 */
public class GuideFinishListener implements RequestFinishListener {
    public GuideFinishListener(BaseGuidePresenterPro baseGuidePresenterPro) {
    }

    @Override
    public void onFinished(RequestFinishEvent finishEvent, Object obj) {

    }
}
