package app.base.vase.content.dialog;

import android.util.Log;

import app.main.onefeed.request.FeedbackResultListener;

import com.alibaba.vase.v2.content.FeedDislikeDialog;

/** The answer to the dislike feedback sent from the dialog; the dialog is gone by then, so it is logged. */
public class InteractCallback implements FeedbackResultListener {
    private static final String TAG = "FeedDislikeDialog";
    public final FeedDislikeDialog dialog;

    public InteractCallback(FeedDislikeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        Log.d(TAG, "dislike feedback sent: " + dialog.selectedReasons);
    }

    @Override
    public void onFail() {
        Log.w(TAG, "dislike feedback failed: " + dialog.selectedReasons);
    }
}
