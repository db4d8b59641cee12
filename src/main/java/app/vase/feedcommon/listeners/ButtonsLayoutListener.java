/*
 * Spreads the share buttons evenly across the share container once it has a nonzero width, then
 * unregisters itself so the spacing is applied only on that first real layout.
 */
package app.vase.feedcommon.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.feedcommonvideo.widget.SingleFeedCommonSharePlayOverView;
import com.hihonor.youku.video.R;

public class ButtonsLayoutListener implements View.OnLayoutChangeListener {
    public final SingleFeedCommonSharePlayOverView overView;

    public ButtonsLayoutListener(SingleFeedCommonSharePlayOverView overView) {
        this.overView = overView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // left == right means zero width, i.e. not laid out yet; the listener stays registered
        // until a layout with real width arrives.
        if (left != right) {
            int containerWidth = overView.shareContainer.getWidth();
            int itemWidth = DimenUtils.getDimensionPixelSize(overView.getContext(), R.dimen.resource_size_55);

            int all = itemWidth * overView.shareContainer.getChildCount();
            int restWidth = containerWidth - all;
            // Gap between neighbouring buttons is the leftover width divided by the number of
            // gaps. E.g. a 400px container with 5 buttons, if the dimension resolves to 55px: rest
            // 125, perOff 125/4 = 31.25, cast to 31 per margin.
            float perOff = (restWidth) / (float) (overView.shareContainer.getChildCount() - 1);
            for (int i = 0, n = overView.shareContainer.getChildCount(); i < n; i++) {
                View v1 = overView.shareContainer.getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v1.getLayoutParams();
                layoutParams.width = DimenUtils.getDimensionPixelSize(overView.getContext(), R.dimen.resource_size_55);

                // The first button gets no left margin so it stays flush with the container's
                // start.
                layoutParams.leftMargin = i > 0 ? (int)perOff : 0;
                v1.setLayoutParams(layoutParams);
            }

            // Unregistered from shareContainer, so this listener is expected to have been added
            // there.
            overView.shareContainer.removeOnLayoutChangeListener(this);
        }
    }
}
