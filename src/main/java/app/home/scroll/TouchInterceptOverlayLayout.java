/*
 * Layout that turns the first touch after activity start into an ON_ACTIVITY_TOUCH event on the
 * page's event bus. content.activityStarted makes it one-shot: it is cleared once the event is
 * posted. Interception itself is left to the superclass.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import android.content.Context;
import android.view.MotionEvent;

import com.youku.responsive.widget.ResponsiveConstraintLayout;

import app.common.helpers.MiscUtils;

public class TouchInterceptOverlayLayout extends ResponsiveConstraintLayout {

    public final HomePageContentDelegate content;

    public TouchInterceptOverlayLayout(HomePageContentDelegate content, Context context) {
        super(context);
        this.content = content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content.activityStarted) {
            // If the page entry, activity context or event bus is missing, the flag is not
            // cleared, so the next intercepted touch retries the post.
            if (content.pageEntry != null && content.pageEntry.getActivityContext() != null && content.pageEntry.getActivityContext().getEventBus() != null) {
                MiscUtils.postEvent("ON_ACTIVITY_TOUCH", content.pageEntry.getActivityContext().getEventBus());
                content.activityStarted = false;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
