/*
 * Mirrors a switch's checked state into the static flag PlayerDebugActivity.vipTipIgnoreAd, then
 * passes the same value to a method found by reflection.
 */
package app.debug.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.youku.newdetail.debug.PlayerDebugActivity;

public class IgnoreVipPreAdToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The Activity.
     */
    public final PlayerDebugActivity activity;

    /**
     * Instantiates a new Ignore vip pre ad toggle listener.
     *
     * @param activity the activity
     */
    public IgnoreVipPreAdToggleListener(PlayerDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PlayerDebugActivity.vipTipIgnoreAd = isChecked;
        try {
            // This looks up the same class as the skip-tip listener but a different static method;
            // a lookup or invoke failure is caught and logged, and the flag above keeps the new
            // value.
            Class.forName("c.q0.n4.p0.g3.a").getMethod("setIgnoreVipPreADCheck", boolean.class).invoke(null, isChecked);
        } catch (Throwable e) {
            Log.e("PlayerDebugActivity", "onVipTipPluginIgnoreVipPreADCheck: ", e);
        }
    }
}
