package ad.casting.banner;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Runs when the rising check box changes state. It turns on layout animation for the container,
 * applies a height from the host intent, moves the panel into the container if needed and shows or
 * hides the panel to match the check state.
 */
public class RisingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CastingBannerAdView owner;
    public RisingCheckListener(CastingBannerAdView owner) {
        this.owner = owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.container.getLayoutTransition() == null)
            owner.container.setLayoutTransition(new LayoutTransition()); // 平滑处理
        int castingRisingHeight = 0;
        if (owner.context instanceof Activity && ((Activity)owner.context).getIntent() != null) {
            castingRisingHeight = ((Activity)owner.context).getIntent().getIntExtra("castingRisingHeight", 0);
        }
        // Only a positive castingRisingHeight extra resizes the container, and it is applied on
        // both checking and unchecking; 0 or a missing extra keeps the current height.
        if (castingRisingHeight > 0 && owner.container.getLayoutParams() != null) { // 外部控制高度
            owner.container.getLayoutParams().height = castingRisingHeight;
            owner.container.requestLayout();
        }
        if (owner.panelView != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // A view can have only one parent, so the panel is detached from any other parent
            // before addView, which would otherwise throw IllegalStateException. If it is already
            // in the container, it is not added again.
            if (owner.panelView.getParent() != owner.container) {
                if (owner.panelView.getParent() != null)
                    ((ViewGroup)owner.panelView.getParent()).removeView(owner.panelView);
                owner.container.addView(owner.panelView, layoutParams);
            }
            owner.panelView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}
