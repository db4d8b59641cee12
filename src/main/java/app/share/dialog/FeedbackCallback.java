/*
 * Logs the outcome of a feedback action, and only when debug logging is on; the dialog passed to
 * the constructor is not kept.
 */
package app.share.dialog;

import app.log3.Logger2;
import feedback.LikeAction;

import com.youku.android.smallvideo.share.MoreDialog;

public class FeedbackCallback implements LikeAction {

    public FeedbackCallback(MoreDialog dialog) {
    }

    @Override
    public void onSuccess() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("feedback", " success ");
        }
    }

    @Override
    public void onError() {
        if (Logger2.debugEnabled) {
            Logger2.logErrorWithTag("feedback", "code is onError ");
        }
    }
}
