/*
 * Reply component whose bindReplies does nothing, so createItems adds the comment items without
 * inserting reply or load-more cards after them.
 */
package app.comment.reply.component;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import app.core.arch.item.ComponentItem;

public class NoBindReplyComponent extends CommentReplyComponent {

    public NoBindReplyComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public void bindReplies(ComponentItem componentItem, Node node) {
        //nothing to do
    }
}
