package app.core.detail.cms.card.intro.view;

import android.view.View;

import com.youku.newdetail.cms.card.halfintroducation.view.HalfDescExpandTextView;

/**
 * Posted by {@link HalfDescExpandTextView#setText(String)}: while the view is still unmeasured it
 * resets the cached heights and lays the text out again at the last measured width.
 */
public class ExpandLayoutTask implements Runnable {

    public final HalfDescExpandTextView view;

    public ExpandLayoutTask(HalfDescExpandTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getMeasuredHeight() == 0) {
            view.needsLayout = false;
            view.expandedHeight = 0;
            view.currentHeight = 0;
            view.collapsedHeight = 0;

            int widthSize = View.MeasureSpec.getSize(view.measuredWidth);
            view.layoutText(view.text, widthSize);
            view.requestLayout();
        }
    }
}
