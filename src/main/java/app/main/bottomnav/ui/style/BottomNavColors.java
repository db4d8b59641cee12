package app.main.bottomnav.ui.style;

import android.content.Context;
import android.content.res.ColorStateList;

import com.hihonor.youku.video.R;
import com.youku.homebottomnav.HomeBottomNav;

import home.bottomnav.tab.BottomNavTab;

/**
 * Colours of the bottom bar's tab labels: the default label colours (the primary info colour when
 * focused, pressed or selected, the tertiary info colour otherwise), and alpha blending.
 */
public class BottomNavColors {

    private static java.lang.ref.WeakReference<HomeBottomNav> lastNav;

    /**
     * Re-applies the tab colours to the bar, or, with a null bar, to the bar refreshed last (the
     * one on screen); nothing happens while no bar was ever given.
     */
    public static void refresh(HomeBottomNav nav, boolean animate) {
        if (nav != null) {
            lastNav = new java.lang.ref.WeakReference<>(nav);
        }
        HomeBottomNav target = nav != null ? nav : (lastNav != null ? lastNav.get() : null);
        if (target != null) {
            target.refreshTabStates(animate);
        }
    }

    /** The colour with its alpha byte replaced by alpha (0..1, clamped). */
    public static int withAlpha(int color, float alpha) {
        int alphaByte = Math.min(255, Math.max(0, (int) (255.0f * alpha)));
        return (alphaByte << 24) | (color & 0xffffff);
    }

    /** The default label colours of the tab, from its label's theme. */
    public static ColorStateList getTabTextColors(BottomNavTab tab) {
        Context context = tab.label.getContext();
        int selected = context.getResources().getColor(R.color.ykn_primary_info);
        int normal = context.getResources().getColor(R.color.ykn_tertiary_info);
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[]{},
        };
        return new ColorStateList(states, new int[]{selected, selected, selected, normal});
    }
}
