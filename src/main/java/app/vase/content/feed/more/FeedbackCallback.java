package app.vase.content.feed.more;

import android.util.Log;

import app.main.onefeed.request.FeedbackResultListener;

import com.alibaba.vase.v2.content.FeedMoreDialog;

/** The answer to the "not interested" feedback sent from the dialog; the card is already gone, so it is logged. */
public class FeedbackCallback implements FeedbackResultListener {
    private static final String TAG = "FeedMoreDialog";
    public final FeedMoreDialog dialog;

    public FeedbackCallback(FeedMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        Log.d(TAG, "feedback sent");
    }

    @Override
    public void onFail() {
        Log.w(TAG, "feedback failed");
    }
}
