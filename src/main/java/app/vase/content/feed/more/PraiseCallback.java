package app.vase.content.feed.more;

import app.main.onefeed.request.FeedbackResultListener;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.content.FeedMoreDialog;

/**
 * The outcome of the like toggled from the dialog: a success flips the dialog's like state and
 * lets its like handler (message 1) update the item and the footer on the main thread.
 */
public class PraiseCallback implements FeedbackResultListener {
    public final FeedMoreDialog dialog;

    public PraiseCallback(FeedMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        dialog.liked = !dialog.liked;
        dialog.likeHandler.sendEmptyMessage(1);
    }

    @Override
    public void onFail() {
        ToastUtil2.showToast("操作失败，请稍后重试");
    }
}
