/*
 * Feeds every touch on the guide view into the delegate's gesture detector and returns true, so
 * the view consumes the event and its own touch handling never runs.
 */
package app.home.feed.refreshguide;

import android.view.MotionEvent;
import android.view.View;

import com.youku.v2.home.page.delegate.SceneFeedPullRefreshGuideDelegate;

/**
 *
 *  点击下拉feed 追加组件
 */
public class SceneFeedGuideTouchListener implements View.OnTouchListener {
    public final SceneFeedPullRefreshGuideDelegate delegate;

    public SceneFeedGuideTouchListener(SceneFeedPullRefreshGuideDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        delegate.gestureDetector.onTouchEvent(event);
        return true;
    }
}
