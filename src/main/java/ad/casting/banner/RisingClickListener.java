package ad.casting.banner;

import android.view.View;

import com.youku.noveladsdk.base.expose.ExposeWrapper;

/**
 * Reports a user tap on the rising check box as an impression, tagged with the state the tap
 * produced.
 */
public class RisingClickListener implements View.OnClickListener {
    public final CastingBannerAdView owner;
    public RisingClickListener(CastingBannerAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.advItem == null) return;
        // CompoundButton toggles before calling onClick listeners, so "1" means the tap checked
        // the box and "2" means it unchecked it.
        owner.advItem.putExtend("click_type", owner.checkBox.isChecked() ? "1" : "2");
        ExposeWrapper.getInstance().reportImpression(owner.advItem, null, false);
    }
}
