/*
 * Shows a capped grid of recommended search words and reloads it on refresh, reset and orientation
 * events. The constructor subscribes the component to both the page and base event buses, and
 * onRemove unregisters it from both. A refresh bumps refreshCount, then the nested loader resets
 * and loads. createRequest puts the count into the params and stores the built request in
 * lastRequest, which request then sends through the page container. On success the loader parses
 * the response on the DOM thread, takes the first type-1063 child of the first module and rebuilds
 * the host from it through refreshHost, and one second later posts an exposure event.
 */
package app.chat.page;

import android.os.Handler;

import com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card.NewRecommendSearchCardV;
import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.utils.ToastUtil;

import cms.callback.ResponseListener;
import app.log3.Logger2;
import app.core.arch.page.loader.BaseLoader;
import app.pip.state.ResponsiveLayout;
import search.request2.DefaultPageRequestBuilder;
import search.util.SearchUtils;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendSearchComponent extends GenericComponent {

    public static String LOG_TAG = "h";
    /**
     * The last request built by createRequest.
     */
    public IRequest lastRequest;
    /**
     * Sent as the refreshCount request parameter; onRefreshEvent adds one per refresh and
     * onResetAndRefreshEvent sets it back to 0.
     */
    public int refreshCount = 0;

    /**
     * Created with this component as its host, so the loader's mHost is this instance.
     */
    public RecommendLoader loader = new RecommendLoader(this);

    /**
     * The node the items are built from; refreshHost replaces it with the newest type-1063 child,
     * so an orientation change rebuilds from the latest data.
     */
    public Node node;

    public RecommendSearchComponent(IContext pageContext, Node node) {
        super(pageContext, node);
        setRequestBuilder(DefaultPageRequestBuilder.SingletonHolder.instance);
        this.node = node;
        if (!getPageContext().getEventBus().isRegistered(this)) {
            getPageContext().getEventBus().register(this);
        }
        if (!getPageContext().getBaseContext().getEventBus().isRegistered(this)) {
            getPageContext().getBaseContext().getEventBus().register(this);
        }
    }

    @Override
    public void createItems(List items) {
        // Caps the item count at three rows of the current span: span 4 gives 12, span 3 gives 9,
        // and any other span, or a missing context or activity, gives 6. With span 3 and 15 items,
        // only the first 9 are passed on.
        int count = 0;
        if (mPageContext != null && mPageContext.getActivity() != null) {
            int span = responsive.ResponsiveUtils.getSpanCount(mPageContext.getActivity(), 2);
            if (span == 4) {
                count = 12;
            } else if (span == 3) {
                count = 9;
            } else {
                count = 6;
            }
        } else {
            count = 6;
        }
        if (items.size() > count) {
            super.createItems(items.subList(0, count));
        } else {
            super.createItems(items);
        }
    }

    @Override
    public IRequest createRequest(Map params) {
        // Search parameters come from the page container only when it is a
        // SearchFragmentContainer; otherwise the incoming params are dropped and the map starts
        // empty, holding just refreshCount.
        Map<String, Object> newMap ;
        if (getPageContext() != null && getPageContext().getPageContainer() != null && getPageContext().getPageContainer() instanceof SearchFragmentContainer){
            newMap = ((SearchFragmentContainer) getPageContext().getPageContainer()).generateSearchParams(params);
        }else {
            newMap = new HashMap<>();
        }
        newMap.put("refreshCount", refreshCount);
        // Kept in lastRequest because request sends this stored request, not its own argument.
        lastRequest = DefaultPageRequestBuilder.SingletonHolder.instance.buildRequest(newMap, "recommend_word");
        return lastRequest;
    }

    @Subscribe(eventType = {"EVENT_NEW_ARCH_SEARCH_DEFAULT_FRAGMENT_SCREEN_ORIENTATION_CHANGE"}, threadMode = ThreadMode.BACKGROUND)
    public void onConfigurationChangedEvent(Event event) {
        // The event arrives on a background thread, so the rebuild is moved to the DOM thread; it
        // reuses the stored node and makes no new request.
        getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                RecommendSearchComponent.RecommendLoader.refreshHost(loader, node);
            }
        });
    }

    @Subscribe(eventType = {"EVENT_REFRESH_RECOMMENDED_SEARCH"}, threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(Event event) {
        // Offline, nothing is loaded and refreshCount stays unchanged; the toast is shown only
        // when an activity is available.
        if (ListUtils.isNetworkAvailable()) {
            // Incremented before loading, so the next request built by createRequest carries the
            // new count.
            refreshCount++;
            if (loader != null) {
                loader.reset();
                loader.loadNextPage();
            }
        } else {
            if(mPageContext != null && mPageContext.getActivity() != null){
                ToastUtil.showToast(mPageContext.getActivity(), "当前无网络连接");
            }
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        // Matches the two registrations made in the constructor.
        getPageContext().getEventBus().unregister(this);
        getPageContext().getBaseContext().getEventBus().unregister(this);
    }

    @Subscribe(eventType = {"EVENT_RESET_AND_REFRESH_RECOMMENDED_SEARCH"}, threadMode = ThreadMode.MAIN)
    public void onResetAndRefreshEvent(Event event) {
        // The count goes back to 0 even when nothing reloads, that is when the card content is
        // hidden or the network is down.
        refreshCount = 0;
        if (NewRecommendSearchCardV.isContentShow()) {
            if (ListUtils.isNetworkAvailable()) {
                if (loader != null) {
                    loader.reset();
                    loader.loadNextPage();
                }
            }
        }
    }

    @Override
    public void request(IRequest request, ResponseListener listener) {
        // When a page container exists, the stored lastRequest is sent through it, so
        // createRequest must have run first; the request argument is used only on the fallback
        // path.
        if (getPageContext() != null && getPageContext().getPageContainer() != null ) {
            getPageContext().getPageContainer().request(lastRequest, listener);
        } else {
            super.request(request, listener);
        }
    }

    public static class RecommendLoader extends BaseLoader<RecommendSearchComponent> {

        public RecommendLoader(RecommendSearchComponent t) {
            super(t);
        }

        /**
         * Rebuilds the host from node in a fixed order: store the node, clear the old items, read
         * properties, create items, set the adapter count, then ask the UI thread to redraw. A
         * null node, a node with no children or a null host leaves everything as it is; any
         * exception, including one from a null child list, is only logged.
         */
        public static void refreshHost(RecommendLoader recommendLoader, Node node) {
            if (node != null) {
                try {
                    if (node.getChildren().size() > 0) {
                        if(recommendLoader.mHost != null){
                            recommendLoader.mHost.node = node;
                            recommendLoader.mHost.clearItems();
                            recommendLoader.mHost.initProperties(node);
                            recommendLoader.mHost.createItems();
                            // The adapter count is set before the redraw runnable is posted, so
                            // NotifyItemsChangedRunnable covers exactly the rebuilt children.
                            recommendLoader.mHost.getInnerAdapter().setItemCount(recommendLoader.mHost.getChildCount());
                            recommendLoader.mHost.getPageContext().runOnUIThreadLocked(new NotifyItemsChangedRunnable(recommendLoader));
                        }
                    }
                } catch (Exception e) {
                    Logger2.logError(e.getMessage());
                }
            }
        }

        @Override
        public void handleLoadSuccess(IResponse response, int loadingType) {
            try {
                mHost.getPageContext().runOnDomThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Node pageNode = DebugModule.parseNodeFromJson(response.getJsonObject());
                            if (!ListUtils.isEmpty(pageNode.getChildren())) {
                                if (mHost.getContainer() != null) {
                                    mHost.getContainer().beforeDOMCreate(pageNode.getChildren(), mHost);
                                }
                                // Only the first module of the page is read; beforeDOMCreate and
                                // afterDOMCreate bracket the rebuild, so the container sees both
                                // the raw children and the resulting items.
                                Node moduleNode = pageNode.getChildren().get(0);
                                SearchUtils.processNodeChildren(moduleNode);
                                if (!ListUtils.isEmpty(moduleNode.getChildren())) {
                                    for (Node child : moduleNode.getChildren()) {
                                        // The first child of type 1063 becomes the new host node;
                                        // later matches are ignored, and when none exists the
                                        // current items stay.
                                        if (child.getType() == 1063) {
                                            refreshHost(RecommendLoader.this, child);
                                            break;
                                        }
                                    }
                                } else {
                                    if (GlobalConfig2.debugLog) {
                                        Logger2.logError("recommend search loading first node is empty");
                                    }
                                }
                                if (mHost.getContainer() != null) {
                                    mHost.getContainer().afterDOMCreate(mHost.getItems(), mHost);
                                }
                            } else {
                                if (GlobalConfig2.debugLog) {
                                    Logger2.logError("recommend search loading node is empty");
                                }
                            }
                        } catch (Exception e) {
                            Logger2.logError(e.getMessage());
                        }
                    }
                });
            } catch (Exception e) {
                Logger2.logError(e.getMessage());
            }
            mHost.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created inside the UI-thread runnable, so it binds to that
                    // thread's looper and the delayed post runs there too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // post the exposure event one second later
                            if (mHost != null && mHost.getPageContext() != null &&  mHost.getPageContext().getEventBus() != null) {
                                mHost.getPageContext().getEventBus().post(UTExposureDelegateBase.obtainUTEvent());
                            }
                        }
                    },1000);
                }
            });
        }
    }
}
