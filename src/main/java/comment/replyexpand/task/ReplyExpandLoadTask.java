/*
 * Removes stale replies from the comment component on the calling thread, then updates the expand
 * view on the UI thread under the page context's lock. It does nothing when the presenter has no
 * comment component.
 */
package comment.replyexpand.task;

import com.youku.arch.v2.core.IContext;
import com.youku.comment.petals.replyexpand.view.ReplyExpandItemView;

public class ReplyExpandLoadTask implements Runnable {

    public final ReplyExpandItemView view;

    public ReplyExpandLoadTask(ReplyExpandItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.mPresenter.getCommentComponent() != null) {
            view.mPresenter.getCommentComponent().removeStaleReplies();

            changeToUiThread(view.mPresenter.getContainer().getPageContext());
        }
    }

    /**
     * Uses the same locked UI-thread posting as ReplyLoadTask's refresh, so the two view updates
     * are serialised together.
     */
    private void changeToUiThread(IContext mPageContext) {
        mPageContext.runOnUIThreadLocked(new Runnable() {

            @Override
            public void run() {
                view.updateExpandView();
            }
        });
    }

}
