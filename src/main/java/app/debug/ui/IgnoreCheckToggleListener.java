/*
 * Mirrors a switch's checked state into the static flag PlayerDebugActivity.topTipDebug, then
 * passes the same value to a method found by reflection.
 */
package app.debug.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.youku.newdetail.debug.PlayerDebugActivity;

public class IgnoreCheckToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The Activity.
     */
    public final PlayerDebugActivity activity;

    /**
     * Instantiates a new Ignore check toggle listener.
     *
     * @param activity the activity
     */
    public IgnoreCheckToggleListener(PlayerDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PlayerDebugActivity.topTipDebug = isChecked;
        try {
            // The null receiver means setDebugIgnoreCheck must be static; if the class or method
            // is missing, the exception is caught and only logged, and the flag above stays set.
            Class.forName("c.q0.n4.p0.d3.d").getMethod("setDebugIgnoreCheck", boolean.class).invoke(null, isChecked);
        } catch (Throwable e) {
            Log.e("PlayerDebugActivity", "onTopTipPluginSetDebugIgnoreCheck: ", e);
        }
    }
}
