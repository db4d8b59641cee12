/*
 * Handles the server reply to a feedback request from a chat feedback dialog, holding that dialog
 * and the feedback text that was chosen.
 */
package search.dialog.feedBackSelectListener;

import android.widget.Toast;

import com.renvomex.searchsdk.new_arch.dialog.ChatFeedBackDialog;
import com.youku.arch.io.IResponse;

import cms.callback.ResponseListener;
import app.unic.util.CollectionUtils;

public class FeedBackResponseListener implements ResponseListener {

    public final ChatFeedBackDialog dialog;
    public final String feedbackText;

    public FeedBackResponseListener(ChatFeedBackDialog dialog, String feedbackText) {
        this.dialog = dialog;
        this.feedbackText = feedbackText;
    }

    @Override
    public void onResponse(IResponse iResponse) {
        // On success, the dialog's select listener, if set, gets the text before the toast and the
        // dismiss. On failure only a toast is shown, and the dialog stays open.
        if (iResponse.isSuccess()) {
            if (dialog.feedBackSelectListener != null) {
                dialog.feedBackSelectListener.onFeedBackSelected(feedbackText);
            }
            CollectionUtils.showToast("踩成功", Toast.LENGTH_SHORT);
            dialog.dismiss();
        } else {
            CollectionUtils.showToast("请求失败", Toast.LENGTH_SHORT);
        }
    }
}
