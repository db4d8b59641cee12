package app.alvenia.item;

import app.alvenia.config.GridItemConfigFactory;
import app.alvenia.layout.base.ItemComponent;
import app.core.feed.view.type.ViewTypeInfo;

import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

/** A block item: one template card, shown with the common template card view type. */
public class BlockItemComponent extends ItemComponent {
    private static ViewTypeInfo blockItemConfig;

    public BlockItemComponent(IContext context, Node node) {
        super(context, node);
    }

    @Override
    public ViewTypeInfo getItemConfig(int type) {
        // the template card config is created once and shared
        if (blockItemConfig == null) {
            blockItemConfig = new GridItemConfigFactory(null);
        }
        return blockItemConfig;
    }
}
