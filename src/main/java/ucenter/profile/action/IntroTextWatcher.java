/*
 * Watches the profile introduction field. After an insertion it strips leading and trailing
 * spaces; otherwise it caps the text at 400 characters, updates the count label and refreshes the
 * save state. An exception in either phase is printed and ends the handling of that change.
 */
package ucenter.profile.action;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.hihonor.youku.video.R;
import com.youku.usercenter.business.profile.UserProfileActivity;

import app.platform.service.api.ui.ToastUtil2;

public class IntroTextWatcher implements TextWatcher {
    public final UserProfileActivity activity;

    public IntroTextWatcher(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable edit;
        String text;
        int length;
        try {
            edit = activity.descriptionEdit.getText();
            text = edit.toString();
            // Trimming runs only when characters were inserted (count > 0); deletions go straight
            // to counting.
            if (null != text && count > 0) {
                int originLength = text.length();
                // 去掉首尾空格
                String trimText = "";
                // Only the space character is stripped. Example: "  ab " gives begin 2 and end 3,
                // so trimText is "ab"; text made only of spaces leaves trimText empty.
                if (!"".equals(text)) {
                    int textLength = text.length();
                    int begin = 0;
                    while (begin < textLength && ' ' == text.charAt(begin)) {
                        begin++;
                    }
                    if (begin < textLength) {
                        int end = textLength - 1;
                        while (end >= 0 && ' ' == text.charAt(end)) {
                            end--;
                        }
                        if (end >= 0) {
                            trimText = text.substring(begin, end + 1);
                        }
                    }
                }
                int textSize = trimText.length();
                // If trimming removed anything, the trimmed text replaces the field and the method
                // returns, so counting and the length cap are skipped for this call.
                if (originLength > textSize) {
                    activity.descriptionEdit.setText(trimText);
                    int selectionEnd = Selection.getSelectionEnd(edit);
                    int selectionStart = 0;
                    // The cursor goes to the end of the trimmed text if the insertion started
                    // there or the old cursor lies past it, keeps the old offset for other
                    // mid-text insertions, and goes to 0 for an insertion at the very start.
                    if (start == textSize || selectionEnd > textSize) {
                        selectionStart = textSize;
                    } else if (start != 0) {
                        selectionStart = selectionEnd;
                    }
                    Selection.setSelection(activity.descriptionEdit.getText(), selectionStart);
                    return;
                }
            }

            length = text != null ? text.length() : 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            // 超过400字时截断，优先保留光标之后的内容
            if (length > 400) {
                Selection.getSelectionEnd(edit);
                int textLength = text.length();
                // insertEnd is the index just past the inserted characters. Example: 405
                // characters with 10 inserted at 100 give insertEnd 110, 295 following characters
                // and maxBeforeLength 105, so the result is 400 long.
                int insertEnd = start + count;
                String updateText;
                if (insertEnd < textLength) {
                    String subsequentStr = text.substring(insertEnd);
                    String beforeStr = text.substring(0, insertEnd);
                    int subsequentLength = subsequentStr == null ? 0 : subsequentStr.length();
                    int maxBeforeLength = 400 - subsequentLength;
                    updateText = new StringBuilder()
                            .append(beforeStr.length() > maxBeforeLength ? beforeStr.substring(0, maxBeforeLength) : beforeStr)
                            .append(subsequentStr).toString();
                } else {
                    // When nothing follows the insertion, the first 400 characters are kept.
                    updateText = text.length() > 400 ? text.substring(0, 400) : text;
                }
                activity.descriptionEdit.setText(updateText);
                Selection.setSelection(activity.descriptionEdit.getText(), updateText.length());
                activity.countText.setText(updateText.length() + "/400");
                ToastUtil2.showToastRes(R.string.profile_user_desc_max_len);
            } else {
                activity.countText.setText(length + "/400");
            }
            UserProfileActivity.refreshSaveState(activity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
