/*
 * Operations a comment-with-replies component offers: reading the comment header and the ids of
 * its reply cards from its item list, and appending, faking or pruning reply cards and removing
 * the load-more card. CommentReplyComponent implements it.
 */
package app.comment.reply.component;

import com.youku.comment.reply.data.LocalReplyFakeBean;
import com.youku.planet.postcard.vo.ReplyPO;
import com.youku.planet.v2.CommentItemValue;

import app.core.arch.model.ModuleComponent;

import java.util.List;

public interface ReplyComponentApi extends ModuleComponent {

    List<Long> getOutShowReplyIds();

    long getFirstCommentId();

    long getLastReplyId();

    long getFirstOutShowReplyId();

    CommentItemValue getHeaderValue();

    void appendReplies(List<ReplyPO> replies);

    void addFakeReply(LocalReplyFakeBean fakeBean);

    /**
     * 移除多余的展开数据
     */
    void removeStaleReplies();

    /**
     * 移除加载更多组件
     */
    void removeMoreItem();
}
