package app.feed.module;

import android.util.Pair;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.feed.module.constants.TitleTypes;
import app.media.arch.core.create.ModuleCreateInfo;
import app.module.title.TitleModule;

/**
 * A feed module: its title components keep their own adapters, and the items of all its other
 * components (each component's list passed through filterItems) are shown by one adapter, laid
 * out as getLayoutConfig says (the adapter type, and layout params such as "layoutType", "span"
 * and "gap").
 */
public abstract class BaseFeedModule extends TitleModule {

    /** The adapter of the merged items, made once and given the new items on later calls. */
    public VBaseAdapter adapter;

    public BaseFeedModule(IContext pageContext, Node node) {
        super(pageContext, node);
    }

    /** The type of the merged adapter and its layout params. */
    public abstract Pair<Integer, HashMap<String, Object>> getLayoutConfig();

    /** The items component puts into the merged adapter: all of them by default. */
    public List<ComponentItem> filterItems(ModuleComponent component) {
        return component.getItems();
    }

    /** Makes the merged adapter over itemList through the module's adapter factory. */
    public VBaseAdapter createAdapter(List<ComponentItem> itemList) {
        Pair<Integer, HashMap<String, Object>> config = getLayoutConfig();
        ModuleCreateInfo<Map<String, Object>> createInfo = new ModuleCreateInfo<>(getPageContext());
        createInfo.type = config.first;
        createInfo.params.putAll(config.second);
        createInfo.params.put("data", itemList);
        createInfo.params.put("pageContext", getPageContext());
        return getAdapterFactory().create(createInfo);
    }

    /** The merged adapter, made (empty) on first use so loaders can append to it. */
    @Override
    public VBaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter(new ArrayList<ComponentItem>());
        }
        return adapter;
    }

    @Override
    public List<VBaseAdapter> getAdapters() {
        synchronized (mComponents) {
            mAdapters.clear();
            List<ComponentItem> items = new ArrayList<>();
            for (ModuleComponent component : mComponents) {
                if (component == null) {
                    continue;
                }
                if (TitleTypes.types.contains(component.getType())) {
                    if (component.getAdapter() != null) {
                        mAdapters.add(component.getAdapter());
                    }
                    continue;
                }
                List<ComponentItem> componentItems = filterItems(component);
                if (componentItems != null) {
                    items.addAll(componentItems);
                }
            }
            if (!items.isEmpty()) {
                if (adapter == null) {
                    adapter = createAdapter(items);
                } else {
                    adapter.setData(items);
                }
                if (adapter != null) {
                    mAdapters.add(adapter);
                }
            }
        }
        return mUnmodifiableAdapters;
    }
}
