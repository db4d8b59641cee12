/*
 * Loads pages of a module's data and merges them into the host module: on success the response is
 * parsed into a Node on the DOM thread, old components are pruned, the node's children are
 * applied, and the load result is reported on the UI thread. removeStaleComponents and
 * applyNodeChildren run in that order, and they change the host only for type 1. They share
 * filterComponent: the first keeps the existing component of type 14180, so the second can push
 * new filter items into it instead of rebuilding it. UI refreshes are handed to UpdateContentTask
 * or NotifyItemTask.
 */
package app.filter.loader;

import android.util.Log;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.loader.BaseModuleLoader;
import app.core.debug.api.config.DebugConfig;
import app.module.title.TitleModule;
import app.log3.Logger2;

import arch.monitor.ArchAdapters;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.module.GenericModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.parser.item.BasicItemParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterModuleLoader extends BaseModuleLoader {
    /**
     * Set only when the host is a TitleModule; its module key then selects which part of the
     * response JSON is parsed.
     */
    public TitleModule filterModule;
    /**
     * Only read here; when false, type-14180 children are still dropped from the node, but
     * filterComponent is not updated.
     */
    public boolean filterEnabled;
    /**
     * Component of type 14180 kept by removeStaleComponents and reused by applyNodeChildren; null
     * until such a component has been found.
     */
    public ModuleComponent filterComponent;

    public FilterModuleLoader(IModule host) {
        super(host);
        if (host instanceof TitleModule) {
            this.filterModule = (TitleModule) host;
        }
    }

    /**
     * 删除旧的模板
     */
    public static void removeStaleComponents(FilterModuleLoader loader, Node moduleNode, int type) {
        // Only type-1 loads with a parsed node prune components; any other call leaves the host's
        // components as they are.
        if (moduleNode == null || type != 1) {
            return;
        }
        //遍历所有的组件
        int size = loader.mHost.getComponents().size();
        //删除组件
        for (int i = size - 1; i >= 0; i--) {
            // Walks backwards so that removing index i leaves the lower indexes unchanged; size is
            // read once before the loop.
            ModuleComponent component = (ModuleComponent) loader.mHost.getComponents().get(i);
            int itemType = component.getType();
            // Types 14900 to 14906 inclusive stay in place across reloads.
            if (itemType >= 14900 && itemType <= 14906) {
                //不做处理
                continue;
            }
            if (itemType == 14180) {
                //保存之前的过滤需要重复使用
                loader.filterComponent = component;
                continue;
            }
            // Every other component is removed, with false passed through to removeComponent.
            loader.mHost.removeComponent(component, false);
        }
    }

    /**
     * 更新组件
     */
    public static void applyNodeChildren(FilterModuleLoader loader, Node node, int type) {
        // Only type 1 strips filter children; for other types the node is applied as it is.
        if (type == 1 && node != null && node.children != null) {
            for (int i = 0; i < node.children.size(); i++) {
                Node childNode = node.children.get(i);
                if (childNode == null)
                    continue;
                // A type-14180 child never becomes a new component: it is removed from
                // node.children, and at most its items are forwarded to the kept filterComponent.
                if (childNode.type == 14180) {
                    //第一页的过滤项后续手动过滤
                    if (loader.filterEnabled) {
                        List<Node> children = childNode.children;
                        if (children != null && !children.isEmpty() && loader.filterComponent != null) {
                            // An update needs the same number of items. For example, a kept
                            // component with 3 children and a new node with 4 logs an error and
                            // leaves the component unchanged.
                            if (loader.filterComponent.getChildCount() != childNode.children.size()) {
                                //数据类型不兼容
                                Log.e("FilterModuleLoader", "updateFilterComponent filter types not match :" + loader.filterComponent.getChildCount() + " - " + childNode.children.size());
                            } else {
                                // notify data changed of the filter component
                                loader.filterComponent.initProperties(childNode);
                                // Children that parse to null are skipped, so the list sent may be
                                // shorter than the child count.
                                List<BasicItemValue> filterItems = new ArrayList<>();
                                BasicItemParser parser = new BasicItemParser();
                                for (Node child : childNode.children) {
                                    BasicItemValue item = parser.parse(child);
                                    if (item != null) {
                                        filterItems.add(item);
                                    }
                                }
                                Map<String, Object> params = new HashMap<>();
                                params.put("data", filterItems);
                                // filterComponent receives the parsed items under the "data" key
                                // of the "filter_data_update" message.
                                loader.filterComponent.onMessage("filter_data_update", params);
                            }
                        }
                    }
                    node.children.remove(childNode);
                    // Steps back after the removal so the next child, which has shifted into index
                    // i, is not skipped.
                    i--;
                }

            }
        }
        // If stripping left no children, for example on a page holding only a filter child, a
        // level-2 node of type 14181 with one level-3 child of the same type is added so the
        // module still has content.
        if (type == 1 && node != null && node.children != null && node.children.isEmpty()) {
            Node divider = new Node();
            divider.setLevel(2);
            divider.setType(14181);
            Node dividerChild = new Node();
            dividerChild.setLevel(3);
            dividerChild.setType(14181);
            ArrayList<Node> divChildren = new ArrayList<>();
            divChildren.add(dividerChild);
            divider.setChildren(divChildren);
            node.children.add(divider);
        }
        //更新组件
        int oldType = loader.mHost.getType();
        // The host type read before initProperties is restored afterwards on GenericModule hosts,
        // so the new node data does not change it.
        loader.mHost.initProperties(node);
        int oldItemCount = loader.mHost.getChildCount();
        if (loader.mHost instanceof GenericModule) {
            ((GenericModule) loader.mHost).setType(oldType);
        }
        //更新内容
        if (loader.mHost.getAdapter() == null) {
            //初始化数据
            loader.mHost.createComponents(loader.mHost.getProperty().getChildren());
            // When there is no adapter yet, components are created, and the adapters covering the
            // item range are refreshed on the UI thread.
            List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapters = ArchAdapters.getAdapters(loader.mHost, oldItemCount, loader.mHost.getChildCount());
            loader.mHost.getPageContext().runOnUIThread(new UpdateContentTask(loader, adapters));
        } else if (loader.mHost.getAdapter().getData() != null) {
            // When an adapter exists, its data size from before createComponents is passed to
            // NotifyItemTask as the position where the list changed.
            int oCount = loader.mHost.getAdapter().getData().size();
            loader.mHost.createComponents(loader.mHost.getProperty().getChildren());
            loader.mHost.getPageContext().runOnUIThread(new NotifyItemTask(loader, oCount));
        }
    }

    /**
     * 通知加载结果
     */
    public final void notifyLoadResult(IResponse response, final int type) {
        // The load-state fields change on the UI thread, while the callback below runs on the
        // calling thread, so the callback may run before this update.
        mHost.getPageContext().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // On success the loaded page becomes type; on failure mLoadingPage keeps its
                // value.
                if (response != null && response.isSuccess()) {
                    //本次加载成功
                    mLoadingPage = type;
                }
                // If another page exists, the page counter moves forward and the state goes to 0;
                // otherwise state 3 marks all pages as loaded.
                if (hasNextPage()) {
                    mLoadingViewManager.onLoadNextSuccess();
                    mLoadingPage++;
                    mLoadingSate = 0;
                } else {
                    mLoadingSate = 3;
                    mLoadingViewManager.onAllPageLoaded();
                }
            }
        });

        try {
            // Exceptions thrown by the callback are printed and not passed on.
            if (mCallback != null) {
                mCallback.onResponse(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleLoadFailure(IResponse response) {
        // Failure reuses the same reporting with the current page, so the loading view still
        // advances or ends.
        notifyLoadResult(response, mLoadingPage);
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("FilterModuleLoader", "handleLoadFailure " + response.getRetMessage());
        }
    }

    @Override
    public void handleLoadSuccess(final IResponse response, final int type) {
        // Set before the task runs; notifyLoadResult may set it again later on the UI thread.
        mLoadingPage = type;
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    Node node;
                    if (filterModule != null) {
                        // Parses only the part keyed by this module's key when the host is a
                        // TitleModule; otherwise it parses the whole response.
                        node = DebugModule.parseNodeWithKey(response.getJsonObject(), filterModule.getModuleKey());
                    } else {
                        node = DebugModule.parseNodeFromJson(response.getJsonObject());
                    }
                    //删除旧组件
                    removeStaleComponents(FilterModuleLoader.this, node, type);
                    //更新组件
                    applyNodeChildren(FilterModuleLoader.this, node, type);
                    //通知
                    notifyLoadResult(response, type);
                } catch (Exception e) {
                    //直接进行下一步
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                    // Any failure in parsing or applying still reports the result, so the loading
                    // state does not stay pending.
                    notifyLoadResult(response, type);
                }
            }
        };
        try {
            // If the task cannot be scheduled, the result is reported directly and no data is
            // applied.
            mHost.getPageContext().runOnDomThreadLocked(task);
        } catch (Exception e) {
            notifyLoadResult(response, type);
        }

    }

    //主要为了刷新以前的数据
    @Override
    public void reload() {
        // A load already in progress is left alone.
        if (isLoading())
            return;
        reset();
        Map<String, Object> params = new HashMap<>();
        // A reload resets state and asks for page index 1 with the cache disabled.
        params.put("cache", false);
        params.put("index", 1);
        load(params);
    }

}
