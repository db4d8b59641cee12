package app.main.detail.cms.item.base;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.core.Node;

import app.zalnorix.item.GenericItem;

/** An item of the detail page's lists, built from its node by the page's item parser. */
public class DetailItem extends GenericItem<ItemValue> {

    public DetailItem(IContext pageContext, Node raw) {
        super(pageContext, raw);
    }
}
