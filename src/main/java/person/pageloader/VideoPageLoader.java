/*
 * Loader for a ChannelComponent's paged content. handleLoadSuccess parses each response on the
 * page context's DOM thread and keeps data only when its type matches the host module. It copies
 * the node's more flag and data to the module's property and turns the child nodes into container
 * items through mergeChildNodes. Each outcome posts a LoadStateUpdater to the UI thread, mostly
 * through notifyLoadFinish.
 */
package person.pageloader;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.component.GenericComponent;
import com.youku.personchannel.PersonConstants;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.page.loader.BaseLoader;
import c.q0.g4.util.AppUtils2;
import app.channel.component.ChannelComponent;

import java.util.List;

public class VideoPageLoader extends BaseLoader<ModuleComponent> {

    public ChannelComponent container;

    public VideoPageLoader(ChannelComponent container) {
        super(container);
        this.container = container;
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int pageIndex) {
        mLoadingPage = pageIndex;
        try {
            mHost.getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = response.getJsonObject();
                        // A null result here falls to the last else branch and reports
                        // response.isSuccess().
                        JSONObject jsonObjectE = AppUtils2.extractData(PersonConstants.DataKeys.DATA_KEY, jsonObject, 1);
                        // 没有类型时使用当前模块的类型
                        if (jsonObjectE != null && AppUtils2.getType(jsonObjectE) == -1) {
                            jsonObjectE.put("type", Integer.valueOf(mHost.getModule().getType()));
                        }
                        // Data whose type differs from the module's skips node building and
                        // reports response.isSuccess().
                        if (jsonObjectE != null && AppUtils2.getType(jsonObjectE) == mHost.getModule().getType()) {
                            jsonObject.put("data", jsonObjectE);
                            JSONObject jsonObject2 = response.getJsonObject();
                            Node buildNode = DebugModule.buildNode(null, jsonObject2.containsKey("data") ? jsonObject2.getJSONObject("data") : jsonObject2);
                            if (buildNode != null && mHost.getModule() != null && mHost.getModule().getProperty() != null) {
                                mHost.getModule().getProperty().setMore(buildNode.more);
                            }
                            if (buildNode != null && buildNode.getChildren() != null && buildNode.getChildren().size() > 0) {
                                JSONObject nodeData = buildNode.getData();
                                if (mHost != null && mHost.getModule() != null) {
                                    mHost.getModule().getProperty().setData(nodeData);
                                }
                                // The merge result becomes the success flag, and here it is true
                                // because the children list is non-empty.
                                notifyLoadFinish(VideoPageLoader.this, response, mergeChildNodes(VideoPageLoader.this, buildNode.getChildren()), pageIndex);
                            } else {
                                notifyLoadFinish(VideoPageLoader.this, response, response.isSuccess(), pageIndex);
                            }
                        } else {
                            notifyLoadFinish(VideoPageLoader.this, response, response.isSuccess(), pageIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in parsing or merging reports failure for the page held in
                        // mLoadingPage, set at the start of handleLoadSuccess.
                        notifyLoadFinish(VideoPageLoader.this, response, false, mLoadingPage);
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
            // If scheduling on the DOM thread throws, the failure state is posted directly,
            // without notifyLoadFinish.
            mHost.getPageContext().runOnUIThread(new LoadStateUpdater(this, false));
        }
    }

    /**
     * 把前面节点的子节点依次并入后一个节点,再把最后一个节点的子节点添加为容器的item
     */
    public static boolean mergeChildNodes(VideoPageLoader loader, List list) {
        // Example: children lists [a], [b], [c] become [a,b] in list 1 and then [a,b,c] in list 2,
        // so last is 2 and a, b and c each become an item.
        boolean updateView = false;
        if (list != null && !list.isEmpty()) {
            int i = 0;
            int last = 0;
            // With one node the loop does not run and last stays 0, so that node's own children
            // are used.
            for (int j = 1; i < list.size() && j < list.size(); j++) {
                Node newNode = (Node) list.get(i);
                ((Node) list.get(j)).getChildren().addAll(0, newNode.getChildren());
                i++;
                last = j;
            }

            List<Node> nodes = ((Node) list.get(last)).getChildren();
            ChannelComponent container = loader.container;
            if (container != null && container.getItems() != null && nodes != null) {
                container.getChildCount();
                nodes.size();
                for (int k = 0; k < nodes.size(); k++) {
                    Node node = nodes.get(k);
                    // Each child gets a fresh ModuleCreateInfo, and its item is appended at the
                    // current child count, so new items follow the existing ones in order.
                    ModuleCreateInfo moduleCreateInfo = new ModuleCreateInfo<>(container.getPageContext());
                    moduleCreateInfo.node = node;
                    moduleCreateInfo.type = node.getType();
                    try {
                        ComponentItem createItem = container.createItem(moduleCreateInfo);
                        container.addItem(container.getChildCount(), createItem, false);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                // The adapter is notified once, after all the items are added, on the UI thread
                // through the locked variant.
                loader.mHost.getPageContext().runOnUIThreadLocked(new NotifyAdapterTask(loader, container));
            }
            // This is true for any non-empty list, even when the container or its items are null
            // and nothing is added.
            updateView = true;
        }
        return updateView;
    }

    @Override
    public void handleLoadFailure(IResponse iResponse) {
    }

    public static void notifyLoadFinish(VideoPageLoader videoPageLoader, IResponse iResponse, boolean flag, int pageIndex) {
        videoPageLoader.mHost.getPageContext().runOnUIThread(new LoadStateUpdater(videoPageLoader, flag));
    }

    @Override
    public boolean hasNextPage() {
        GenericComponent container = this.container;
        // Returns false when the container or its module is null.
        return container != null && container.getModule() != null && this.container.getModule().hasNext();
    }

    @Override
    public void loadNextPage() {
        // Example: a counter of 0 or 1 becomes 2, while 3 is left as it is before the parent's
        // loadNextPage.
        if (mLoadingPage <= 1) {
            mLoadingPage = 2;
        }
        super.loadNextPage();
    }

    @Override
    public void reset() {
        // Only the state and the page counter go back to 0 and the start page; items already added
        // stay as they are.
        mLoadingSate = 0;
        mLoadingPage = mStartPage;
    }
}
