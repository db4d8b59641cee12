/*
 * Converts between dp and pixels and reports screen size and a top margin, using display metrics
 * that are read lazily and cached in static fields. ensureDisplayMetrics fills the cache from the
 * application context, taken once from AppContextHolder. It falls back to the system resources'
 * metrics when there is no context. adjustRecyclerView clears the cache and rereads it, so later
 * conversions see the new metrics. The status-bar height and top margin are computed on first use
 * and then kept.
 */
package app.feed.util2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import app.core.context.holder.AppContextHolder;

import com.hihonor.youku.video.R;

public class DisplayUtils {
    public static Context appContext;
    public static DisplayMetrics displayMetrics;
    public static float statusBarHeightPx;
    public static int cachedTopMargin;

    public static int dpToPx(int dp) {
        ensureDisplayMetrics();
        // 0.5f for round
        float density = DisplayUtils.displayMetrics != null ? DisplayUtils.displayMetrics.density : 160;
        // Rounds half away from zero: 3 dp at density 2.75 is 8.25, plus 0.5 gives 8; -3 dp gives
        // -8.75, truncated to -8.
        return (int) ((dp > 0 ? 0.5f : -0.5f) + (dp * density));
    }

    /** dp in pixels at the context's density, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(int px) {
        ensureDisplayMetrics();
        // 0.5f for round
        float density = DisplayUtils.displayMetrics != null ? DisplayUtils.displayMetrics.density : 160;
        // px / density, rounded half away from zero: 10 px at density 3 is 3.33, plus 0.5,
        // truncated to 3.
        return (int) ((px > 0 ? 0.5f : -0.5f) + (px / density));
    }

    public static Context getAppContext() {
        if (appContext == null) {
            appContext = AppContextHolder.appContext;
        }

        return appContext;
    }

    public static void ensureDisplayMetrics() {
        Context context = getAppContext();

        if (displayMetrics == null && context != null) {
            displayMetrics = getAppContext().getResources().getDisplayMetrics();
        }
        if (displayMetrics == null) {
            displayMetrics = Resources.getSystem().getDisplayMetrics();
        }
    }

    public static int getScreenWidth() {
        ensureDisplayMetrics();
        if (displayMetrics == null) {
            return 1;
        }
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        ensureDisplayMetrics();
        if (displayMetrics == null) {
            return 1;
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 顶部 Margin，包括状态栏高度
     */
    public static int getTopMarginWithStatusBar(Context context) {
        // Once a nonzero margin is cached, later calls return it and ignore the context passed in.
        if (cachedTopMargin == 0) {
            if (statusBarHeightPx == 0) {
                int statusBarHeight = 0;
                Context appContext = getAppContext();
                // This 25 dp default stays in place when the reflective lookup of the platform's
                // status_bar_height resource throws, including on a null application context.
                statusBarHeightPx = dpToPx(25);
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object o = c.newInstance();
                    statusBarHeight = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
                    statusBarHeightPx = appContext.getResources().getDimensionPixelSize(statusBarHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // With a zero height, 0 is returned and nothing is cached, so the next call tries
            // again.
            if (statusBarHeightPx == 0) {
                return 0;
            }

            cachedTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.svf_topmargin_sys_statusbar) + (int) statusBarHeightPx;
        }
        return cachedTopMargin;
    }

    /**
     * After a screen size change: re-reads the display metrics and makes the list build and lay
     * out its item views again for the new width (a null list only refreshes the metrics).
     */
    public static void adjustRecyclerView(RecyclerView recyclerView) {
        displayMetrics = null;
        ensureDisplayMetrics();
        if (recyclerView != null) {
            recyclerView.getRecycledViewPool().clear();
            recyclerView.invalidateItemDecorations();
        }
    }

    /** Same as {@link #dpToPx(int)}. */
    public static int dp2px(int dp) {
        return dpToPx(dp);
    }
}
