package app.core.phone.task.notice.builder.anim;

import android.view.View;

/** How a notice view comes in: the view and its style's animation type (1 fade, 2 from left, 3 scale, 4 from below, 5 from above). */
public class NoticeAnimConfig {
    public View targetView;
    public Style style = new Style();

    public static class Style {
        public int animType = 1;
    }
}
