package c.p.i;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.immersionbar.BarHide;

/**
 * Stand-in for the immersion-bar library's (obfuscated) bar controller: n(activity) gives the
 * controller of an activity, w holds the bar settings, i(dark) asks for dark status bar text and
 * d() applies the settings to the activity's window.
 */
public class d_2 {

    /** Bar settings: c status bar colour, m navigation bar colour, p bars to hide; s/t with u/v let
     *  the status/navigation bar text turn dark by itself on a light bar colour (u/v the alpha
     *  of the darkening). */
    public static class BarParams {
        public int c = Color.TRANSPARENT;
        public int m = Color.BLACK;
        public BarHide p = BarHide.FLAG_SHOW_BAR;
        public boolean s;
        public boolean t;
        public float u;
        public float v;
        public boolean statusBarDarkFont;
    }

    public final Activity c_4;
    public final BarParams w = new BarParams();

    public d_2(Activity activity) {
        this.c_4 = activity;
    }

    public static d_2 n(Activity activity) {
        return new d_2(activity);
    }

    /** Dark (true) or light status bar text. */
    public d_2 i(boolean darkFont) {
        w.statusBarDarkFont = darkFont;
        return this;
    }

    private static boolean isLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return Color.alpha(color) > 0 && luminance > 0.5;
    }

    /** Applies the settings to the window. */
    public void d() {
        Window window = c_4.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(w.c);
        window.setNavigationBarColor(w.m);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        boolean darkStatus = w.statusBarDarkFont || (w.s && isLight(w.c));
        if (darkStatus) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (w.t && isLight(w.m)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        if (w.p == BarHide.FLAG_HIDE_NAVIGATION_BAR || w.p == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        if (w.p == BarHide.FLAG_HIDE_STATUS_BAR || w.p == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
    }
}
