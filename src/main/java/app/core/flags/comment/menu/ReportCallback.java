package app.core.flags.comment.menu;

import app.unic.util.CollectionUtils;

/** Tells the user how a comment's report went. */
public class ReportCallback {
    public final CommentPresenter presenter;

    public ReportCallback(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    public void onReported(boolean success) {
        CollectionUtils.showToast(success ? "举报成功" : "举报失败", 0);
    }

    public void onError(Throwable error) {
        onReported(false);
    }
}
