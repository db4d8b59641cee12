package app.alvenia.layout.base;

import android.content.Context;

import app.alvenia.layout.block.MarginComponent;
import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.gaiax.container.arch.component.single.AlveNiaSingleAdapter;

/**
 * A template layout component: each child node becomes a block item (createBlockItem, bound to this
 * component and initialised from its node), and the adapter is made for the page's activity
 * (createAdapter) and then given the layout and items (bindAdapter).
 */
public abstract class BaseLayoutComponent extends MarginComponent {
    public BaseLayoutComponent(IContext context, Node node) {
        super(context, node);
    }

    public abstract ItemComponent createBlockItem(ModuleCreateInfo<Node> config);

    public abstract AlveNiaSingleAdapter createAdapter(Context activity);

    public abstract void bindAdapter(Context activity, AlveNiaSingleAdapter adapter);

    @Override
    public ComponentItem createItem(ModuleCreateInfo<Node> config) {
        ItemComponent item = createBlockItem(config);
        if (item != null) {
            item.setComponent(this);
            item.initProperties(config.node);
        }
        return item;
    }

    @Override
    public VBaseAdapter createAdapter() {
        Context activity = getPageContext() != null ? getPageContext().getActivity() : null;
        AlveNiaSingleAdapter adapter = createAdapter(activity);
        if (adapter != null) {
            bindAdapter(activity, adapter);
        }
        return adapter;
    }
}
