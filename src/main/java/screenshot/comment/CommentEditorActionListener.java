package screenshot.comment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentDialog;

public class CommentEditorActionListener implements TextView.OnEditorActionListener {
    public final ScreenShotCommentDialog dialog;

    public CommentEditorActionListener(ScreenShotCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action submits. Returning false leaves the editor's default handling in
        // place, while returning true for other actions consumes them.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ScreenShotCommentDialog dialog = this.dialog;
            ScreenShotCommentDialog.CommentSubmitListener submitListener = dialog.submitListener;
            // With no listener, the text is not submitted; else it goes to the listener as a tap
            // on the send button does.
            if (submitListener != null) {
                String commentText = dialog.getCommentText();
                submitListener.onSubmit(commentText);
            }
            return false;
        } else {
            return true;
        }
    }
}
