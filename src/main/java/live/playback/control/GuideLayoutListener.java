package live.playback.control;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Places multiViewGuide from cyviRixImage's window x, then shows it. It never unregisters
 * itself, so every layout pass reapplies this.
 */
public class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HorizontalFullscreenControlView panel;
    public final RelativeLayout.LayoutParams layoutParams;

    public final int referenceMargin;
    public final int extraMarginA;
    public final int extraMarginB;

    public GuideLayoutListener(final HorizontalFullscreenControlView panel, final RelativeLayout.LayoutParams layoutParams, final int referenceMargin, final int extraMarginA, final int extraMarginB) {
        this.panel = panel;
        this.layoutParams = layoutParams;
        this.referenceMargin = referenceMargin;
        this.extraMarginA = extraMarginA;
        this.extraMarginB = extraMarginB;
    }

    @Override
    public void onGlobalLayout() {
        int[] locations = new int[2];
        panel.cyviRixImage.getLocationInWindow(locations);
        // only place the guide once the image has been laid out far enough to the right
        if(locations[0] > 1000){
            // Example: reference 2000, image x 1200, extras 40 and 20 give rightMargin 740. The
            // margin goes negative once x exceeds reference minus both extras.
            layoutParams.rightMargin = referenceMargin - locations[0] - extraMarginA - extraMarginB;
            panel.multiViewGuide.setVisibility(View.VISIBLE);
        }
    }
}
