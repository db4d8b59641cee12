package push.floating.window;

import com.youku.service.push.floating.component.SwipeNotification;
import com.youku.service.push.floating.utils.FloatingUtEventUtils;

/** The user swiped the floating window away: it is hidden and the close is reported. */
public class FloatingSwipeListener implements SwipeNotification.SwipeListener {
    public final FloatingWindowManager floatingHolder;

    public FloatingSwipeListener(FloatingWindowManager floatingHolder) {
        this.floatingHolder = floatingHolder;
    }

    @Override
    public void onSwiped() {
        floatingHolder.hide();
        FloatingUtEventUtils.commitEvent(floatingHolder.floatingBean, "swiped away", "floatSwipe");
    }
}
