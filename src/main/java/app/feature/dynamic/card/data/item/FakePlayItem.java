package app.feature.dynamic.card.data.item;

import app.zalnorix.item.GenericItem;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;

/**
 * The fake (start-up) play card a feed shows before its real data arrives: an item whose data
 * carries the video to play at once ("fakePlay" in its extend marks it as playable).
 */
public class FakePlayItem extends GenericItem<FeedItemValue> {

    public FakePlayItem(IContext pageContext, Node raw) {
        super(pageContext, raw);
    }
}
