/*
 * Runnable that redraws a reply expand view; ReplyLoadTask posts it to the UI thread after it
 * appends replies.
 */
package comment.replyexpand.task;

import com.youku.comment.petals.replyexpand.view.ReplyExpandItemView;

public class ReplyExpandRefreshTask implements Runnable {

    public final ReplyExpandItemView view;

    public ReplyExpandRefreshTask(ReplyExpandItemView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateExpandView();
    }
}
