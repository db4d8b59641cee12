/*
 * Redoes the expandable text layout only when the view measured zero height. It resets the
 * first-measure flag and the cached heights, reruns initLayout with the width from the last width
 * measure spec, and requests layout. A view with non-zero height is left untouched.
 */
package app.aisearch.performer;

import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.ExpandableTextView;

public class ExpandableTextRelayoutTask implements Runnable {

    public final ExpandableTextView view;

    public ExpandableTextRelayoutTask(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getMeasuredHeight() == 0) {
            view.firstMeasure = false;
            view.expandedHeight = 0;
            view.viewHeight = 0;
            view.collapsedHeight = 0;

            int widthSize = View.MeasureSpec.getSize(view.widthMeasureSpec);
            view.initLayout(view.text, widthSize);
            view.requestLayout();
        }
    }

}
