/*
 * Picks a parser from parser config 3 by node type before the base initialization, only when none
 * is set yet. A type without an entry leaves mParser null, so it is looked up again on the next
 * call.
 */
package app.circle.module;

import app.zalnorix.item.GenericItem;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

public class CircleFeedModule extends GenericItem {

    public CircleFeedModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    @Override
    public void initProperties(Node node) {
        // 走配置获取解析器
        if (mParser == null) {
            mParser = mPageContext.getConfigManager().getParserConfig(3).parsers.get(node.type);
        }
        super.initProperties(node);
    }

}
