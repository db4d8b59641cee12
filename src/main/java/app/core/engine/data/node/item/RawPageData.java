package app.core.engine.data.node.item;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;

import app.zalnorix.item.GenericItem;

/** An item of page data that arrived as a raw node: the node is kept as it came, for its data to be read again. */
public class RawPageData extends GenericItem<ItemValue> {
    private final Node rawNode;

    public RawPageData(IContext pageContext, Node rawNode) {
        super(pageContext, rawNode);
        this.rawNode = rawNode;
    }

    public Node getRawNode() {
        return rawNode;
    }
}
