/*
 * Callbacks the tip view uses to jump to the next video and to log close, click and exposure
 * tracking.
 */
package app.anthology.connect;

import com.youku.oneplayer.view.BasePresenter;

public interface AnthologyConnectPresenter extends BasePresenter
{
    void jumpToTarget();

    void trackCloseClick();

    void trackJumpMoreClick();

    void trackJumpMoreExpose();
}
