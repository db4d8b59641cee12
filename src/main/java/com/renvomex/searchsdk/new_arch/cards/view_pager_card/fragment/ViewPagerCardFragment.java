package com.renvomex.searchsdk.new_arch.cards.view_pager_card.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.EventBus;

import java.util.Collections;
import java.util.List;

import app.chat.page.SearchPageContainer;
import app.core.arch.page.PageHost;
import app.core.debug.api.config.DebugConfig;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import arch.render.WrappedVirtualLayoutManager;
import search.ui.callbacks.RecyclerItemAnimator;

/**
 * One tab page of a view-pager card: it first shows the modules the card's data holds for the
 * tab (its default data), and requests the page like any search page after that.
 */
public class ViewPagerCardFragment extends GenericFragment {
    public static final String EXTRA_KEY_POSITION = "position";

    public SearchPageContainer searchPageContainer;
    public int position;
    /** The tab's node from the card data, shown once on the first request. */
    public Node defaultData;

    public static ViewPagerCardFragment newInstance(int position) {
        ViewPagerCardFragment fragment = new ViewPagerCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setDefaultData(Node node) {
        this.defaultData = node;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            position = getArguments().getInt(EXTRA_KEY_POSITION);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        searchPageContainer = new SearchPageContainer(pageContext);
        return searchPageContainer;
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            RecyclerBinder binder = getRecycleViewSettings();
            binder.itemAnimator = new RecyclerItemAnimator();
            binder.layoutManager = new WrappedVirtualLayoutManager(getContext());
            binder.adapter = new ScrollHelper(binder.layoutManager, true);
            binder.bindTo(recyclerView);
        }
    }

    public EventBus getEventBus() {
        return getPageContext().getEventBus();
    }

    /** Asks the page to report the cards now on screen. */
    public void sendUtEvent() {
        if (getPageContext() != null && getPageContext().getEventBus() != null) {
            getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
        }
    }

    /**
     * The first call builds the modules of the default data (a page node's modules, or the module
     * node itself); later calls request the page.
     */
    @Override
    public void doRequest() {
        final Node node = defaultData;
        if (node == null || searchPageContainer == null) {
            super.doRequest();
            return;
        }
        defaultData = null;
        final List<Node> modules = node.getLevel() == 0 ? node.getChildren() : Collections.singletonList(node);
        getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (modules != null) {
                    searchPageContainer.createModules(modules);
                }
            }
        });
    }

    /** The page view is the host page's: a card's tab page counts none of its own. */
    @Override
    public void updatePvStatics() {
    }

    @Override
    public String getPageName() {
        return "search_view_pager_card_fragment";
    }

    @Override
    public String getConfigPath() {
        return "://" + DebugConfig.getAppContext().getPackageName() + "/raw/search_page_component_config";
    }
}
