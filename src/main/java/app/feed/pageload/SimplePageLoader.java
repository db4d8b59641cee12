/*
 * Forward-only loader. handleLoadSuccess picks the module's node on the DOM thread, builds nodes,
 * replaces the host property data and appends nodes. notifyLoadResult then posts a LoadResultTask
 * to the UI thread and runs the callback. Unlike FeedPageLoader, it has no backward paging, no
 * session carry-over and no result reporting.
 */
package app.feed.pageload;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;

import java.util.List;

public class SimplePageLoader extends BaseLoader<IModule> {
    public SimplePageLoader(IModule host) {
        super(host);
        mLoadingViewManager = mHost.getContainer().getPageLoader().getLoadingViewManager();
    }

    /**
     * The UI update is posted first and the callback then runs on the calling thread; callback
     * exceptions are printed and swallowed.
     */
    public final void notifyLoadResult(final IResponse loadedResponse, final boolean success) {
        mHost.getPageContext().runOnUIThread(new LoadResultTask(this, success));

        try {
            if (mCallback != null) {
                mCallback.onResponse(loadedResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleLoadFailure(IResponse response) {
        notifyLoadResult(response, false);
    }

    @Override
    public void handleLoadSuccess(final IResponse loadedResponse, final int page) {
        mLoadingPage = page;
        try {
            mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject rawJo = loadedResponse.getJsonObject();

                        // The node is looked up by a fixed code at level 1. A node without a
                        // "type" key takes the host's type. Any other type is rejected, with the
                        // response's own success flag as the result.
                        JSONObject nodeJo = AppUtils2.findLevelNode("2019071900", rawJo, 1);
                        if (nodeJo != null && !nodeJo.containsKey("type")) {
                            nodeJo.put("type", mHost.getType());
                        }
                        if (nodeJo == null || nodeJo.getIntValue("type") != mHost.getType()) {
                            notifyLoadResult(loadedResponse, loadedResponse.isSuccess());
                            return;
                        }

                        // Restructuring runs for every accepted node here, whatever its type.
                        AppUtils2.restructureFeedNodes(nodeJo, loadedResponse);
                        rawJo.put("data", nodeJo);

                        JSONObject responseJo = loadedResponse.getJsonObject();
                        Node multiNodes = DebugModule.buildNode(null, responseJo.containsKey("data") ? responseJo.getJSONObject("data") : responseJo);
                        if (multiNodes != null && null != mHost.getProperty()) {
                            // The "more" flag is set for any built node, before its children are
                            // checked.
                            mHost.getProperty().setMore(multiNodes.more);
                        }
                        if (multiNodes != null && multiNodes.getChildren() != null && multiNodes.getChildren().size() > 0) {
                            assignSession(multiNodes);
                            // The reported success is whether appendNodes added anything.
                            notifyLoadResult(loadedResponse, appendNodes(SimplePageLoader.this, multiNodes.getChildren()));
                        } else {
                            notifyLoadResult(loadedResponse, loadedResponse.isSuccess());
                        }
                    } catch (Exception e) {
                        // Any exception on the DOM thread still reports a failure through
                        // notifyLoadResult.
                        e.printStackTrace();
                        notifyLoadResult(loadedResponse, false);
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while posting the DOM task itself.
            e.printStackTrace();
            notifyLoadResult(loadedResponse, false);
        }
    }

    @Override
    public boolean hasNextPage() {
        return mHost.hasNext();
    }

    /** A next page may be asked for while no page is loading. */
    public boolean canLoadNextPage() {
        return !isLoading();
    }

    private void assignSession(Node multiNodes) {
        JSONObject data = multiNodes.getData();
        // Replaces the host property data wholesale with the new node's data.
        mHost.getProperty().setData(data);
    }

    // Returns false only when there are no nodes to add.
    public static boolean appendNodes(SimplePageLoader loader, final List<Node> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return false;
        }
        Node first = nodes.get(0);
        boolean newGroup = false;
        // A new group starts only when the host has no components; otherwise nodes merge into the
        // last component whatever their type.
        if (loader.mHost.getComponents() == null || loader.mHost.getComponents().size() == 0) {
            newGroup = true;
        }
        if (newGroup) {
            for (int i = 0; i < nodes.size(); ++i) {
                Node node = nodes.get(i);
                // Only the last node's addComponent call passes true.
                boolean endGroup = (i == (nodes.size() - 1));
                if (node != null) {
                    ModuleCreateInfo createInfo = new ModuleCreateInfo<Node>(loader.mHost.getPageContext());
                    createInfo.node = node;
                    createInfo.type = node.getType();
                    try {
                        ModuleComponent module = loader.mHost.createComponent(createInfo);
                        loader.mHost.addComponent(loader.mHost.getChildCount(), module, endGroup);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            }
        } else {
            int toIndex = 1;
            int fromIndex = 0;
            // Each node's children are prepended into the next node, so the last node ends up
            // holding every child in order.
            while (fromIndex < nodes.size() && toIndex < nodes.size()) {
                Node fromNode = nodes.get(fromIndex);
                Node toNode = nodes.get(toIndex);
                toNode.getChildren().addAll(0, fromNode.getChildren());
                ++fromIndex;
                ++toIndex;
            }

            ModuleComponent module = (ModuleComponent) loader.mHost.getComponents().get(loader.mHost.getComponents().size() - 1);
            Node tmpNode = nodes.get(nodes.size() - 1);
            List<Node> validNodes = tmpNode.getChildren();
            if (module == null || module.getItems() == null || validNodes == null) {
                return true;
            }
            int itemCount = module.getChildCount();
            int insertCount = validNodes.size();
            for (int i = 0; i < validNodes.size(); ++i) {
                Node node = validNodes.get(i);
                ModuleCreateInfo createInfo = new ModuleCreateInfo<Node>(module.getPageContext());
                createInfo.node = node;
                createInfo.type = node.getType();
                try {
                    ComponentItem item = module.createItem(createInfo);
                    module.addItem(module.getChildCount(), item, false);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            // Recounted from the real growth because items that fail to build are skipped.
            insertCount = module.getChildCount() - itemCount;
            // The adapter is notified on the UI thread, with the old item count as the start
            // position.
            loader.mHost.getPageContext().runOnUIThreadLocked(new SimpleItemInsertTask(loader, module, itemCount, insertCount));
        }
        return true;
    }

    @Override
    public void loadNextPage() {
        // Never requests below page 2; unlike FeedPageLoader, it has no highest-requested page to
        // resume from.
        if (mLoadingPage <= 1) {
            mLoadingPage = 2;
        }
        super.loadNextPage();
    }
}
