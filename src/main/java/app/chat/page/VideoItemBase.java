package app.chat.page;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ItemValue;

import app.zalnorix.item.GenericItem;

/**
 * The item of the search pages' cards: a GenericItem whose property is the search DTO its parser
 * (set by the item creator) reads from the node.
 */
public class VideoItemBase extends GenericItem<ItemValue> {

    public VideoItemBase(IContext pageContext) {
        super(pageContext);
    }
}
