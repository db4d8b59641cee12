/*
 * Generic component that makes sure it has a parser before its properties are set up. If none is
 * set, initProperties looks one up by the node's type in parser config group 2 of the page's
 * config manager, then hands over to the superclass.
 */
package app.comment.reply.component;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.arch.v2.core.parser.ComponentParser;

import app.core.social.card.api.ReplyComponent;

/**
 * 评论组件，解析器为空时按节点类型从配置中获取
 *
 */
public class CommentComponent extends GenericComponent implements ReplyComponent {
    public CommentComponent(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public void initProperties(Node node) {
        if (mParser == null) {
            mParser = (ComponentParser) mPageContext.getConfigManager().getParserConfig(2).parsers.get(node.type);
        }
        // Runs after the lookup so the superclass initialisation sees the resolved parser.
        super.initProperties(node);
    }
}
