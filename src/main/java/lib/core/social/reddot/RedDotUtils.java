package lib.core.social.reddot;

import android.view.View;
import android.widget.TextView;

import com.youku.socialcircle.data.RedMessage;

/** Shows a tab's red message: a count bubble when it carries a count, else a plain red dot. */
public class RedDotUtils {

    /** null (or an empty message) hides both views. Counts above 99 show as "99+". */
    public static void bindRedMessage(RedMessage message, View redDotView, TextView redCountView) {
        boolean showCount = message != null && message.count > 0;
        boolean showDot = message != null && !showCount && message.dot;
        if (redCountView != null) {
            if (showCount) {
                redCountView.setText(message.count > 99 ? "99+" : String.valueOf(message.count));
            }
            redCountView.setVisibility(showCount ? View.VISIBLE : View.GONE);
        }
        if (redDotView != null) {
            redDotView.setVisibility(showDot ? View.VISIBLE : View.GONE);
        }
    }
}
