package app.main.detail.page.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The detail page's half-screen card container: while touch hold is on (a card is shown) it keeps
 * the touches its card did not take, so they do not fall through to the page below; while it is
 * off (no card) touches pass through it.
 */
public class TouchHoldFrameLayout extends FrameLayout implements TouchHoldController {
    private boolean touchHoldEnabled;

    public TouchHoldFrameLayout(Context context) {
        super(context);
    }

    public TouchHoldFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchHoldFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) || touchHoldEnabled;
    }

    @Override
    public void setTouchHoldEnabled(boolean enabled) {
        touchHoldEnabled = enabled;
    }
}
