/*
 * Handles one successful page response on the DOM thread, where PageLoader.load queues it. It
 * picks the node for the current API version from the response JSON. Only when that node's type
 * matches the host's type does it build a Node tree, update the host property and the loader's
 * paging cursor, and then hand the children to PageLoader.insertNodesAtHead for a preload or to
 * applyLoadedNodes otherwise. Each path ends in PageLoader.onLoadFinished unless loadNextTabPage
 * returns true, and any exception becomes a failed finish.
 */
package app.page.loader;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.personchannel.PersonConstants;

import app.login.feature.FeatureSwitch;
import c.q0.g4.util.UtParamBuilder;
import app.core.debug.api.config.DebugConfig;

import java.util.Map;

public class PageLoadSuccessTask implements Runnable {

    public final PageLoader loader;
    public final int pageIndex;
    public final boolean isPreLoad;
    public final IResponse response;
    /**
     * Request parameters built by startLoad; only "autoAnchorVid" is read here, and it is null
     * when startLoad got an empty anchor.
     */
    public final Map params;

    public PageLoadSuccessTask(PageLoader ctx, Map params, IResponse response, boolean isPreLoad, int pageIndex) {
        loader = ctx;
        this.params = params;
        this.response = response;
        this.isPreLoad = isPreLoad;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        try {
            String anchorVid = (String)params.get("autoAnchorVid");
            JSONObject jsonObject = response.getJsonObject();
            JSONObject nodeJsonObject = FeatureSwitch.findNodeByVersion(PersonConstants.ApiVersion.apiVersion, jsonObject, 1);
            // A node whose type reads as -1 is given the host's type, so the type check below
            // accepts it.
            if(nodeJsonObject != null && FeatureSwitch.getNodeType(nodeJsonObject) == -1) {
                nodeJsonObject.put("type", Integer.valueOf(loader.mHost.getType()));
            }

            if(nodeJsonObject != null && FeatureSwitch.getNodeType(nodeJsonObject) == loader.mHost.getType()) {
                int type = FeatureSwitch.getNodeType(nodeJsonObject);
                if (type == 15009 || type == 15010) {
                    UtParamBuilder.fillUtParams(nodeJsonObject);
                }

                // Stores the chosen node under "data" of the response JSON; the tree is then built
                // from "data" when that key is present, else from the whole object.
                jsonObject.put("data", nodeJsonObject);
                JSONObject responseJson = response.getJsonObject();
                Node node = DebugModule.buildNode(null,
                        responseJson.containsKey("data") ? responseJson.getJSONObject("data") : responseJson);
                // Preloads leave the host's property alone; normal loads copy the tree's more flag
                // and data into it.
                if (!isPreLoad && node != null && loader.mHost.getProperty() != null) {
                    loader.mHost.getProperty().setMore(node.more);
                    loader.mHost.getProperty().setData(node.getData());
                }

                // While the cursor holds no items, a normal load keeps "session" as base params. A
                // preload, or a load of the page the cursor's position points at, takes "preMore"
                // and "preSession"; a missing "preMore" counts as false.
                if (loader.pagingState != null && node != null && node.getData() != null && !loader.pagingState.hasItems()) {
                    if (!isPreLoad) {
                        loader.pagingState.baseParams = node.getData().getJSONObject("session");
                    }

                    if ((isPreLoad || loader.pagingState.position == loader.mLoadingPage)) {
                        loader.pagingState.hasMore = node.getData().getBoolean("preMore") != null && node.getData().getBoolean("preMore");
                        loader.pagingState.params = node.getData().getJSONObject("preSession");
                    }
                }

                // Once the cursor holds items, normal loads still refresh the base session from
                // the new data.
                if (loader.pagingState != null && node != null && node.getData() != null && loader.pagingState.hasItems() && !isPreLoad) {
                    response.getRawData().contains("nextStart");
                    loader.pagingState.baseParams = node.getData().getJSONObject("session");
                }

                if (node != null && node.getChildren() != null && node.getChildren().size() > 0) {
                    // The pending-preload flag is read before it is cleared, because
                    // applyLoadedNodes needs its earlier value to decide whether to merge the
                    // children.
                    boolean hasPendingPreLoading = loader.pendingPreLoad;
                    loader.setPreLoading(false);
                    boolean success = (isPreLoad ? PageLoader.insertNodesAtHead(loader, node.getChildren()) : PageLoader.applyLoadedNodes(loader, node.getChildren(), hasPendingPreLoading,anchorVid));
                    if (success) {
                        // While loadedPageIndex still holds its starting 1, this page replaces it;
                        // a preload below sets it in any case.
                        if (loader.loadedPageIndex == 1) {
                            loader.loadedPageIndex = pageIndex;
                        }

                        if (loader.listener != null) {
                            if (isPreLoad) {
                                // The assignment inside the call sets loadedPageIndex to pageIndex
                                // and passes that same value.
                                loader.listener.onLoadPreSuccess(loader.loadedPageIndex = pageIndex);
                            } else {
                                loader.listener.onSwapPageSuccess(pageIndex,anchorVid);
                            }
                        }
                    } else if (loader.listener != null && isPreLoad) {
                        loader.listener.onLoadPreFail();
                    }

                    loader.onLoadFinished(response, success, isPreLoad);
                } else if (((MultiFeedModule) loader.mHost).loadNextTabPage()) {
                    // Reached when the tree has no children and loadNextTabPage returned true;
                    // neither the finish step nor the listener runs on this path.
                    if (DebugConfig.isDebugEnabled()) {
                        String logMsg = loader + "，handleLoadSuccess: index = " + pageIndex + "，开始请求下一页:" + loader.mLoadingPage;
                    }
                } else {
                    // Empty tree with no further tab page: the finish step takes the response's
                    // own success flag, and on success loadedPageIndex is set regardless of its
                    // value.
                    loader.onLoadFinished(response, response.isSuccess(), isPreLoad);
                    if (response.isSuccess()) {
                        loader.loadedPageIndex = pageIndex;
                        if (loader.listener != null) {
                            loader.listener.onSwapPageSuccess(pageIndex,anchorVid);
                        }
                    }
                }

                // For a tree of type 15012 with fewer than 20 children while the host has more, it
                // marks a preload pending and asks for the next tab page at once. setPreLoading
                // runs before maxRetryCount becomes 3, so with a count of 0 or less the flag stays
                // as it was.
                if (node != null && node.getType() == 15012 && node.getChildren() != null && node.getChildren().size() < 20 && loader.hasNextPage()) {
                    loader.setPreLoading(true);
                    loader.maxRetryCount = 3;
                    ((MultiFeedModule) loader.mHost).loadNextTabPage();
                    if (DebugConfig.isDebugEnabled()) {
                        String logMsg = loader + "，handleLoadSuccess: index = " + pageIndex + "，开始请求下一页:" + loader.mLoadingPage;
                    }
                }
            } else {
                // Node missing or of another type: no tree is built, and only the listener and the
                // finish step learn whether the response succeeded.
                if (response.isSuccess()) {
                    if (loader.loadedPageIndex == 1) {
                        loader.loadedPageIndex = pageIndex;
                    }
                    if (loader.listener != null) {
                        loader.listener.onSwapPageSuccess(pageIndex,anchorVid);
                    }
                }

                loader.onLoadFinished(response, response.isSuccess(), isPreLoad);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            loader.onLoadFinished(response, false, isPreLoad);
        }

    }
}
