package app.core.live.room.player.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Sizes of the live room's player screen. */
public class DensityUtils {
    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Gives the view the same margin on all four sides. */
    public static void setViewMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(params);
        }
    }
}
