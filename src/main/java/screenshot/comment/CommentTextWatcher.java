/*
 * Keeps the comment dialog's layout in step with what the user types. The input area grows or
 * shrinks with the line count, a counter shows how many of 40 characters remain, and the send
 * button changes background when there is text. All of this work happens in afterTextChanged.
 */
package screenshot.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import app.common.helpers.MiscUtils;
import app.log3.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentDialog;

public class CommentTextWatcher implements TextWatcher
{
    private static final int COMMENT_MAX_COUNT = 40;

    public final ScreenShotCommentDialog dialog;

    public CommentTextWatcher(ScreenShotCommentDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void afterTextChanged(Editable editable) {
        ScreenShotCommentDialog dialog = this.dialog;

        int lineCount = dialog.commentEditText.getLineCount();
        int fCount = dialog.inputState;
        // inputState holds the last seen line count, so the layout params are rewritten only when
        // the count changes.
        if (lineCount != fCount) {
            fCount = lineCount;
            dialog.inputState = fCount;
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) dialog.inputLayout.getLayoutParams();
            // Height is 15 dp per line plus 17 dp: one line gives 32 dp, three lines give 62 dp.
            mLayoutParams.height = DimenUtils.dpToPx(fCount * 15 + 17);
            dialog.inputLayout.setLayoutParams(mLayoutParams);
        }

        ScreenShotCommentDialog dialog1 = this.dialog;
        if (editable != null) { int commentLength = 0;
            String commentText = editable.toString();
            int remainingCount = COMMENT_MAX_COUNT;
            if (commentText != null) { commentLength = commentText.length();
                // Typing 12 characters shows 28; more than 40 characters gives a negative count.
                remainingCount = COMMENT_MAX_COUNT - commentLength;
            }
            dialog1.commentCountView.setText(remainingCount + "");
            // Red is used only at exactly 0 remaining; every other value, negative ones included,
            // is gray.
            if (remainingCount == 0) { dialog1.commentCountView.setTextColor(dialog1.activity.getResources().getColor(R.color.plugin_ss_red_ff5240));
            } else { dialog1.commentCountView.setTextColor(dialog1.activity.getResources().getColor(R.color.plugin_ss_gray_747474)); }
            if (commentLength > 0) { dialog1.sendCommentTextView.setBackgroundResource(R.drawable.ic_ss_comment_send_btn);
            } else { dialog1.sendCommentTextView.setBackgroundResource(R.drawable.ic_ss_comment_send_btn_normal); }
        }
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }



}
