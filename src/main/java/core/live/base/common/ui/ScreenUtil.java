package core.live.base.common.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Screen helpers of the Laifeng half-screen pages: the dim mask behind the panel fades in when
 * the page shows and out when it closes.
 */
public class ScreenUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final long MASK_DURATION = 200L;

    public static Handler getHandler() {
        return HANDLER;
    }

    /** hide true fades the mask out, false fades it in; nothing for a missing view. */
    public static void animateMask(boolean hide, View mask) {
        if (mask == null) {
            return;
        }
        mask.animate().cancel();
        if (hide) {
            mask.animate().alpha(0f).setDuration(MASK_DURATION).start();
        } else {
            mask.setVisibility(View.VISIBLE);
            mask.setAlpha(0f);
            mask.animate().alpha(1f).setDuration(MASK_DURATION).start();
        }
    }

    /** Whether the mask is still fading (its alpha is between the two ends). */
    public static boolean isAnimating(View mask) {
        if (mask == null) {
            return false;
        }
        float alpha = mask.getAlpha();
        return mask.getVisibility() == View.VISIBLE && alpha > 0f && alpha < 1f;
    }
}
