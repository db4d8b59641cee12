package app.login.feed.adornment.listener;

import com.youku.phone.pgcadornmentclub.widget.FeedbackLayout;

/** The feedback list's adapter callback: ties the adapter to the bubble that shows it. */
public class FeedbackAdapterCallbackImpl implements FeedbackLayout.FeedbackAdapter.AdapterCallback {
    public final FeedbackLayout layout;

    public FeedbackAdapterCallbackImpl(FeedbackLayout layout) {
        this.layout = layout;
    }
}
