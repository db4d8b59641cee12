package app.modules.detail.view.widget;

import android.widget.TextView;

import com.youku.newdetail.ui.view.CustomerSuffixTextView;

/**
 * Applies the text view's suffix once it has been laid out; posted when its layout did not exist
 * yet.
 */
public class SuffixLayoutTask implements Runnable {
    public final CustomerSuffixTextView view;
    public final TextView.BufferType type;

    public SuffixLayoutTask(CustomerSuffixTextView view, TextView.BufferType type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        view.applySuffix(type);
    }
}
