/*
 * Requests a new layout pass for the stored YKTextView when run; the SokuRecommendsView argument
 * is not kept.
 */
package search.ui.callbacks;

import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.youku.resource.widget.YKTextView;

public class LayoutRequestRunnable implements Runnable {
    public final YKTextView textView;

    public LayoutRequestRunnable(SokuRecommendsView view, YKTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.requestLayout();
    }
}
