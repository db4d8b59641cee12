package com.youku.newdetail.cms.framework.fragment;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import app.detail.activity.ActivityData2;
import app.discover.util.DiscoverUtil;
import app.layer.adapter.ScrollHelper;
import app.layer.view.RecyclerBinder;
import app.main.detail.config.ComponentConfigHelper;
import app.ui.listener.RecyclerScrollListener;
import arch.render.WrappedVirtualLayoutManager;
import detail.cms.loader.CardLayoutCache;
import detail.cms.loader.CmsFragmentLoader;
import lib.app.detail.registry.ComponentParserRegistry;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.detail.constant.PageMode;
import com.youku.newdetail.cms.framework.component.DetailComponentWrapperParser;
import com.youku.newdetail.cms.framework.item.DetailItemParser;
import com.youku.newdetail.cms.framework.item.DetailItemWrapperParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The detail page's CMS fragment: the card list under the player. Its parsers route card nodes to
 * the detail factories and, on first sight of a card type, preload that card's layouts into the
 * page's layout cache. The page loader is a CmsFragmentLoader. Scroll listeners added by the page
 * (tab layout, bottom bar) hear the list's scrolling.
 */
public class CmsFragment extends GenericFragment {

    /** Parser listener of the component level; the parser reads the fragment's layout cache. */
    public static class ComponentCreateListener implements DetailComponentWrapperParser.ComponentParserListener {
        public final CmsFragment fragment;

        public ComponentCreateListener(CmsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Parser listener of the item level. */
    public static class ItemParserCallback implements DetailItemParser.DetailItemParserListener {
        public final CmsFragment fragment;

        public ItemParserCallback(CmsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The layout cache's host: layouts are inflated against the fragment's list. */
    public static class LayoutCacheHost implements CardLayoutCache.Host {
        public final CmsFragment fragment;

        public LayoutCacheHost(CmsFragment fragment) {
            this.fragment = fragment;
        }

        public ViewGroup getContainer() {
            return fragment.getRecyclerView();
        }
    }

    public ActivityData2 host;

    public CardLayoutCache cardLayoutCache = new CardLayoutCache();

    public CmsFragmentLoader pageLoader;

    /** Whether the page's bottom bar shows; the list keeps room for it at its end. */
    public boolean bottomBarVisible;

    /** Position in the list of the first "new list" (recommendation feed) card, -1 when none. */
    public int newListPosition = -1;

    private final List<RecyclerScrollListener> scrollListeners = new CopyOnWriteArrayList<>();

    /**
     * Must run before the page loads: registers the detail parsers of the four levels (page,
     * module, component, item) and names the page.
     */
    public void setActivityData(ActivityData2 data) {
        this.host = data;
        ConfigManager2 configManager = new ConfigManager2();
        configManager.getParserGroup(0).parsers.put(0, new DefaultModelParser());
        configManager.getParserGroup(1).parsers.put(0, new com.youku.newdetail.cms.framework.module.DetailModuleParser());
        // The modules are made by type (the page, feed, list and child modules) by the detail creator.
        configManager.getCreatorMap(1).creators.put(0, new com.youku.newdetail.cms.framework.module.DetailModuleCreator());
        DetailComponentWrapperParser componentParser = new DetailComponentWrapperParser();
        componentParser.setComponentParserListener(new ComponentCreateListener(this));
        configManager.getParserGroup(2).parsers.put(0, componentParser);
        DetailItemWrapperParser itemParser = new DetailItemWrapperParser();
        itemParser.setDetailItemParserListener(new ItemParserCallback(this));
        configManager.getParserGroup(3).parsers.put(0, itemParser);
        // The episode card (10013) is a DetailAnthologyComponent, made by the detail creator, with
        // the values its factory makes (AnthologyComponentValue, AnthologyItemValue).
        configManager.getCreatorMap(2).creators.put(10013, new com.youku.newdetail.cms.framework.component.DetailComponentWrapperCreator());
        ComponentParserRegistry.getInstance().register(new app.anthology.tab.AnthologyComponentFactory());
        // The cards' item clicks ("doAction" on the page bus) run through the page's action service.
        getPageContext().getEventBus().register(new com.youku.newdetail.pageservice.action.CmsActionEventHandler());
        getPageContext().setPageName("cmsdetail");
        configManager.configs.put("component_config_file", ComponentConfigHelper.getConfigFileName(getPageMode()));
        getPageContext().setConfigManager(configManager);
        ComponentParserRegistry.getInstance().setPageMode(getPageMode());
    }

    /** The page mode of the detail page; NORMAL without a host. */
    public PageMode getPageMode() {
        if (host != null && host.getPropertyProvider() != null && host.getPropertyProvider().getPageMode() != null) {
            return host.getPropertyProvider().getPageMode();
        }
        return PageMode.NORMAL;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.detail_cms_fragment_ly;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.one_arch_refresh_layout;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.one_arch_recyclerView;
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        return new PageContainer(pageContext);
    }

    @Override
    public void initPageLoader() {
        pageLoader = new CmsFragmentLoader(getPageContainer(), getPageContext());
        getPageContainer().setPageLoader(pageLoader);
        if (pageData != null) {
            pageLoader.load(pageData);
        }
    }

    /** The page data handed over by the player page, kept until the list has its loader. */
    public Map<String, Object> pageData;

    /** The page's data arrived: the list builds its cards from the page's model node. */
    public void loadPageData(String pageId, Node model) {
        pageData = new HashMap<>(2);
        pageData.put("pageId", pageId);
        pageData.put("data", model);
        if (pageLoader != null) {
            pageLoader.load(pageData);
        }
    }

    @Override
    public void initRecycleViewSettings() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        RecyclerBinder binder = getRecycleViewSettings();
        WrappedVirtualLayoutManager layoutManager = new WrappedVirtualLayoutManager(getActivity());
        layoutManager.setItemPrefetchEnabled(false);
        binder.layoutManager = layoutManager;
        binder.adapter = new ScrollHelper(layoutManager, true);
        binder.bindTo(recyclerView);
        cardLayoutCache.host = new LayoutCacheHost(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                for (RecyclerScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(view, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                for (RecyclerScrollListener listener : scrollListeners) {
                    listener.onScrolled(view, dx, dy);
                }
            }
        });
        updateBottomBarStatus(bottomBarVisible);
    }

    /** The page view is reported by the player page, not by its card list. */
    @Override
    public void updatePvStatics() {
    }

    @Override
    public void onDestroy() {
        cardLayoutCache.destroyed = true;
        cardLayoutCache.host = null;
        cardLayoutCache.release();
        scrollListeners.clear();
        super.onDestroy();
    }

    /** The listener hears the list's scrolling from now on; the same listener is added once. */
    public void addCmsRecycleViewScrollListener(RecyclerScrollListener listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    /**
     * Whether the page may show the floating select (episode) bar over its list: only a normal
     * detail page does; the uploader, push, ISV and other page modes have no select bar.
     */
    public boolean canShowSelectBar() {
        return getPageMode() == PageMode.NORMAL;
    }

    /** Whether the list shows its start: its first card is wholly on screen. */
    public boolean isFirstCompletelyVisible() {
        RecyclerView recyclerView = getRecyclerView();
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    /** Keeps room at the list's end for the bottom bar while it shows. */
    public void updateBottomBarStatus(boolean visible) {
        bottomBarVisible = visible;
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        int bottom = visible ? recyclerView.getResources().getDimensionPixelSize(R.dimen.detail_base_bottom_bar_height) : 0;
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), bottom);
    }

    /** Rebinds every shown card, e.g. after the page's theme changed. */
    public void refreshPreRenders() {
        final RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /** Card type of the page's comment card, which a finished video may scroll to. */
    public static final int NEW_COMMENT_CARD_TYPE = 10081;

    /** The list holds a recommendation feed (new-list) card. */
    public boolean hasFeedCard() {
        updateNewListPosition();
        return newListPosition >= 0;
    }

    /** The list holds the comment card. */
    public boolean hasNewCommentCard() {
        return findComponentPosition(NEW_COMMENT_CARD_TYPE) >= 0;
    }

    /** The list position of the first card of the type, -1 when none. */
    public int findComponentPosition(int type) {
        int position = 0;
        PageHost container = getPageContainer();
        List<IModule> modules = container == null ? null : container.getModules();
        if (modules != null) {
            for (IModule module : new ArrayList<>(modules)) {
                List<ModuleComponent> components = module.getComponents();
                for (ModuleComponent component : components == null ? new ArrayList<ModuleComponent>() : new ArrayList<>(components)) {
                    if (component != null && component.getType() == type) {
                        return position;
                    }
                    position++;
                }
            }
        }
        return -1;
    }

    /** The page's first card of the type, null when none. */
    public ModuleComponent findComponent(int type) {
        PageHost container = getPageContainer();
        List<IModule> modules = container == null ? null : container.getModules();
        if (modules != null) {
            for (IModule module : new ArrayList<>(modules)) {
                List<ModuleComponent> components = module.getComponents();
                for (ModuleComponent component : components == null ? new ArrayList<ModuleComponent>() : new ArrayList<>(components)) {
                    if (component != null && component.getType() == type) {
                        return component;
                    }
                }
            }
        }
        return null;
    }

    /** Finds again where the first new-list card sits in the list. */
    public void updateNewListPosition() {
        int position = 0;
        int found = -1;
        PageHost container = getPageContainer();
        List<IModule> modules = container == null ? null : container.getModules();
        if (modules != null) {
            outer:
            for (IModule module : new ArrayList<>(modules)) {
                List<ModuleComponent> components = module.getComponents();
                for (ModuleComponent component : components == null ? new ArrayList<ModuleComponent>() : new ArrayList<>(components)) {
                    if (component != null && DiscoverUtil.isNewListType(component.getType())) {
                        found = position;
                        break outer;
                    }
                    position++;
                }
            }
        }
        newListPosition = found;
    }

    /** Sends a message to every module of the page, which hands it to its cards and items. */
    public void notifyItemMessage(String type, Map<String, Object> params) {
        PageHost container = getPageContainer();
        List<IModule> modules = container == null ? null : container.getModules();
        if (modules == null) {
            return;
        }
        for (IModule module : new ArrayList<>(modules)) {
            module.onMessage(type, params);
        }
    }

    /**
     * Brings the first recommendation feed (new-list) card to the list's top, smoothly or at once;
     * nothing happens when the list has none.
     */
    public void scrollToNewRecommendPosition(boolean smooth) {
        updateNewListPosition();
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null || newListPosition < 0) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(newListPosition);
        } else {
            scrollToPositionWithOffset(newListPosition, 0);
        }
    }

    /** Scrolls so the card at position starts offset pixels below the list's top. */
    public void scrollToPositionWithOffset(int position, int offset) {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /** A fresh (not cached) ad banner item is on the page: preloads the ad card's layout once. */
    public void preloadAdLayout() {
        CardLayoutCache cache = cardLayoutCache;
        if (cache == null || cache.host == null || cache.adLoaded || cache.destroyed) {
            return;
        }
        cache.adLoaded = true;
        ViewGroup group = ((LayoutCacheHost) cache.host).getContainer();
        if (group != null) {
            cache.preloadLayout(group.getContext(), group, R.layout.ad_component_ly, 1);
        }
    }
}
