package core.live.container.util.display;

import android.content.res.Resources;

/** Display helpers of the Laifeng container pages. */
public class DebugFlags {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
