/*
 * After a fixed delay, checks the rising check box if the hosting Activity's intent asks for it
 * via the castingAutoRising extra, and reports that automatic action.
 */
package ad.casting.banner;

import android.app.Activity;

import com.youku.noveladsdk.base.expose.ExposeWrapper;

/**
 * 自动勾选
 */
public class AutoRisingTask implements Runnable {
    public final CastingBannerAdView owner;
    public AutoRisingTask(CastingBannerAdView owner) {
        this.owner = owner;
    }

    /**
     * Runs on the main looper 2000 ms after CastingBannerAdView sets up the rising panel. Calling
     * setChecked fires RisingCheckListener, which shows the panel, but not RisingClickListener, so
     * click_type "3" is set here rather than "1".
     */
    @Override
    public void run() {
        // castingAutoRising
        boolean autoRising = false;
        if (owner.context instanceof Activity && ((Activity)owner.context).getIntent() != null) {
            autoRising = ((Activity)owner.context).getIntent().getBooleanExtra("castingAutoRising", false);
        }
        // Does nothing if the box is already checked, so a user's earlier tap is not overridden.
        if (autoRising && owner.checkBox != null && !owner.checkBox.isChecked() && owner.advItem != null) {
            owner.checkBox.setChecked(true);
            owner.advItem.putExtend("click_type", "3");
            ExposeWrapper.getInstance().reportImpression(owner.advItem, null, false);
        }
    }
}
