package app.alvenia.layout.base;

import app.alvenia.layout.block.AbstractItemComponent;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

/** An item of a template layout component (a template card built from one node). */
public abstract class ItemComponent extends AbstractItemComponent {
    public ItemComponent(IContext context, Node node) {
        super(context, node);
    }
}
