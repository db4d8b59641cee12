package app.vase.feed.multitab.support.placeholder.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.alibaba.vase.v2.petals.multi_tab_feed.view.FeedMultiTabPlaceHolderView;

/**
 * Keeps the multi-tab feed's placeholder as tall as the space left below its top in the list, so
 * its loading or empty state sits in the visible area.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FeedMultiTabPlaceHolderView placeHolderView;
    public final View view;

    public GlobalLayoutListener(FeedMultiTabPlaceHolderView placeHolderView, View view) {
        this.placeHolderView = placeHolderView;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ViewParent parent = view.getParent();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(parent instanceof View) || layoutParams == null) {
            return;
        }
        int remaining = ((View) parent).getHeight() - view.getTop();
        // Set only on a change, so the relayout it asks for does not repeat.
        if (remaining > 0 && layoutParams.height != remaining) {
            layoutParams.height = remaining;
            view.setLayoutParams(layoutParams);
        }
    }
}
