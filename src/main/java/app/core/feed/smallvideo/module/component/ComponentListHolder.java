package app.core.feed.smallvideo.module.component;

import java.util.ArrayList;
import java.util.List;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import app.core.arch.item.ComponentItem;
import com.youku.arch.v2.core.ItemValue;
import app.zalnorix.item.GenericItem;

/**
 * An item of the small-video feed that stands for a list of videos (a series or a collection):
 * it holds the list's child items and which of them is being played.
 */
public class ComponentListHolder<I extends ItemValue> extends GenericItem<I> {

    /** The child items of the list, in order. */
    public List<ComponentItem> items = new ArrayList<>();

    /** Index in items of the video being played, -1 while none is. */
    public int currentIndex = -1;

    /** True once the list's child items (its slices) have been loaded. */
    public boolean loaded;

    public ComponentListHolder(IContext pageContext) {
        super(pageContext);
    }

    public ComponentListHolder(IContext pageContext, Node raw) {
        super(pageContext, raw);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** True when the video being played is the list's last one (or none is being played). */
    public boolean isLastItem() {
        return items == null || currentIndex < 0 || currentIndex >= items.size() - 1;
    }

    /** Same as {@link #isLastItem()}. */
    public boolean isLast() {
        return isLastItem();
    }
}
