/*
 * Mutable state shared by the reply-loading tasks of one comment. The loading and hasMore flags
 * decide whether a new request may start. The app key, token, circle id, comment item and page
 * references travel with it into each request.
 */
package comment.reply.load;

import app.common.comment.expand.callback.ReplyExpandCallback;
import app.core.arch.page.PageHost;

import com.youku.arch.v2.core.IContext;
import com.youku.planet.v2.CommentItemValue;

public class ReplyExpandState implements ReplyLoadState {

    public ReplyExpandCallback view; // 动作分发view
    public boolean loading;
    /**
     * Starts true so the first load is allowed to run.
     */
    public boolean hasMore = true;
    public long circleId;
    public String appKey;
    public String token;

    public CommentItemValue item;
    public IContext context;
    public PageHost dataSource;

    public ReplyExpandState(ReplyExpandCallback view) {
        this.view = view;
    }
}
