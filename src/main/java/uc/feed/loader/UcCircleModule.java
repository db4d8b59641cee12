package uc.feed.loader;

import android.util.SparseArray;

import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.config.ComponentConfigBean;

/**
 * A circle's feed module in the user center: its pages are loaded by FeedModuleLoader, which
 * appends the created components' items to this module's single adapter (adapter). The component
 * configs (by component type) tell how a component's items are laid out; the parse key, when
 * set, selects the keyed parse of a response.
 */
public class UcCircleModule extends GenericModule<BasicModuleValue> {
    public VBaseAdapter adapter;
    public SparseArray<ComponentConfigBean.ComponentBean> componentConfigs;
    public String parseKey;
    /** Loads the circle's feed pages into this module. */
    public final FeedModuleLoader feedLoader;

    public UcCircleModule(IContext context, Node node) {
        super(context, node);
        this.feedLoader = new FeedModuleLoader(this);
    }

    public void loadNextFeedPage() {
        feedLoader.loadNextPage();
    }

    public void reloadFeed() {
        feedLoader.reload();
    }

    public String getParseKey() {
        if (parseKey == null && mProperty != null) {
            return mProperty.mscode;
        }
        return parseKey;
    }

    public void setParseKey(String parseKey) {
        this.parseKey = parseKey;
    }

    public void setComponentConfigs(SparseArray<ComponentConfigBean.ComponentBean> componentConfigs) {
        this.componentConfigs = componentConfigs;
    }

    @Override
    public VBaseAdapter getAdapter() {
        return adapter != null ? adapter : super.getAdapter();
    }
}
