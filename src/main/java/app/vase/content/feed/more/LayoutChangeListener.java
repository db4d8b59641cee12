package app.vase.content.feed.more;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.vase.v2.content.FeedMoreDialog;

/** Hides a row of the dialog while none of its items is shown, and shows it again once one is. */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final FeedMoreDialog dialog;
    public final ViewGroup layout;

    public LayoutChangeListener(FeedMoreDialog dialog, ViewGroup layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean anyShown = false;
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                anyShown = true;
                break;
            }
        }
        int visibility = anyShown ? View.VISIBLE : View.GONE;
        if (layout.getVisibility() != visibility) {
            layout.setVisibility(visibility);
        }
    }
}
