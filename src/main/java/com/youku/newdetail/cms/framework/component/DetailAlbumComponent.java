/*
 * Refreshes and pages album entries of a detail component, working on items of type 10039 or 10038
 * and treating the first 10020 as the end of that range. refreshSuccess builds nodes from the
 * response and, on the locked DOM thread, swaps old 10039/10038 items for new ones at the front.
 * requestMoreDataSuccess, when its switch is on, appends every returned child, and on its first
 * run rebuilds existing 10039 items and clears the list first. UI updates and completion notices
 * are posted to the UI thread after the list edits.
 */
package com.youku.newdetail.cms.framework.component;

import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑组件
 */
public class DetailAlbumComponent extends DetailHsComponent {
    private static final String TAG = "DetailAlbumComponent";
    /**
     * Set false after the first load-more pass reaches the DOM thread and never reset by
     * refreshSuccess, so the rebuild-and-clear step runs once per instance.
     */
    private boolean isFirst = true;

    public DetailAlbumComponent(IContext pageContext, Node rootNode) {
        super(pageContext, rootNode);
    }

    public DetailAlbumComponent(IContext context) {
        super(context);
    }

    @Override
    public void refreshSuccess(IResponse iResponse) {
        JSONObject data = DetailUtil.parseBusinessData(iResponse.getRawData());
        if (data == null) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose(TAG, MiscUtils.buildMessage("refreshData Type = ").append(getType()).append(" requestSuccess() - no component, session:").append(mProperty.getSession()).append(" scene:").append(mProperty.getScene()).toString());
            }
            notifyRefreshFinish();
            return;
        }
        Node rootNode = DebugModule.buildNodeTree(data);
        initProperties(rootNode);

        final List<Node> children = getProperty().getChildren();
        if(children == null || children.size() == 0 ){

            notifyRefreshFinish();
            return ;

        }

        if (Logger2.debugEnabled) {
           Logger2.logErrorWithTag(TAG, MiscUtils.buildMessage("Type = ").append(getType()).append(" refreshData success - nodes:").append(children.size()).toString());
        }

        // Item creation and list edits run under the DOM-thread lock; the adapter refresh is
        // posted to the UI thread only after all inserts.
        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {
                List<ComponentItem> addItems = getAddItemList(children);

                if (addItems == null || addItems.size() == 0) {

                    notifyRefreshFinish();
                    return;
                }

                // Old items are removed only after new ones exist, so a response with no
                // 10039/10038 node before 10020 keeps the current items.
                removeNodeAndPositiveFilmItem();

                for(ComponentItem item : addItems){

                    try{
                        // Each insert at index 0 reverses order: new items [A, B] end up as [B, A]
                        // at the head. A failing insert is logged and skipped.
                        addItem(0,item);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                mPageContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {

                        notifyRefreshFinish();

                        safeNotifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Every node up to and including the first 10020 goes through createItem, but only 10039 and
     * 10038 items are kept. Example: types [10039, 10038, 10020, 10039] give two items, and the
     * last node is never created. If createItem throws, the stop check is skipped, so a failing
     * 10020 node does not end the scan.
     */
    private List<ComponentItem> getAddItemList(List<Node> children){
        List<ComponentItem> fullList = new ArrayList<>();

        for (final Node node : children) {

            ModuleCreateInfo createInfo = new ModuleCreateInfo(mPageContext);
            createInfo.node = node;

            int type = node.getType();

            createInfo.type = type;

            try{

                ComponentItem childcomponentItem = createItem(createInfo);

                if (type == 10039 ||
                        type == 10038) {
                    fullList.add(childcomponentItem);
                }

                // 遇到类型10020时停止
                if(type == 10020 ){
                    return fullList;
                }
            }catch (Exception e){

                e.printStackTrace();

                continue;
            }

        }

        return fullList;
    }

    /**
     * 获取需要删除的 albumNode 和 albumPositive item
     */
    private List<ComponentItem> getRemoveItemList(List<ComponentItem> items) {


        // Returns null for a null or empty list and otherwise a possibly empty list; the caller
        // treats both as nothing to remove.
        if(items == null || items.size() == 0){

            return null;
        }

        List<ComponentItem> list = new ArrayList<>(2);

        int size = items.size();

        // Uses the same filter and 10020 cut-off as getAddItemList, so removal affects only the
        // range refreshSuccess fills again.
        for (int i = 0; i < size; i++) {
            ComponentItem childcomponentItem = items.get(i);

            int type = childcomponentItem.getType();

            if (type == 10039 ||
                    type == 10038) {
                list.add(childcomponentItem);
            }

            if(type == 10020 ){
                return list;
            }

        }

        return list;
    }

    /**
     * 删除包含 albumNode 和 albumPositive item
     */
    private void removeNodeAndPositiveFilmItem() {

        List<ComponentItem> items = getRemoveItemList(getItems());

        if(items == null || items.size() <= 0){

            return ;
        }

        for(ComponentItem item : items){

            removeItem(item);
        }
    }


    /**
     * 上拉加载更多
     */
    @Override
    public void requestMoreDataSuccess(IResponse iResponse) {
        // The switch is read from config once and cached in a static field that later calls reuse.
        if(DetailFeatureSwitches.requestMoreDataEnabled == null){
            DetailFeatureSwitches.requestMoreDataEnabled = MiscUtils.getConfigValue("detail_album_requst_more_data",
                "is_enable", "1");
        }

        if(! DetailFeatureSwitches.requestMoreDataEnabled){
            super.requestMoreDataSuccess(iResponse);
            return ;
        }

        if(iResponse == null){

            return ;
        }

        JSONObject data = DetailUtil.parseBusinessData(iResponse.getRawData());
        if (data == null) {
            TLog.loge("DetailPage",TAG, MiscUtils.buildMessage("requestSuccess() - no component, session:").append(mProperty.getSession()).append(" scene:").append(mProperty.getScene()).toString());
            notifyRequestMoreDataFinish();
            return;
        }
        Node rootNode = DebugModule.buildNodeTree(data);

        int oldType = getType();
        // newType is -1 when no tree is built; both types are used only by errorThrow.
        int newType = rootNode == null ? -1 : rootNode.getType();

        Exception ex = null;
        // An initProperties failure is caught so the load can still be finished; errorThrow sees
        // it only when DebugConfig.isDebugEnabled() is true.
        try{
            initProperties(rootNode);
        }catch (Exception e){
            ex = e;
        }

        if (DebugConfig.isDebugEnabled()) {
            if (ex != null) {
                errorThrow(oldType, newType, ex);
            }
        }

        if (ex != null) {

            notifyRequestMoreDataFinish();
            return;
        }

        final List<Node> children = getProperty().getChildren();
        if(children == null || children.isEmpty() ){

            notifyRequestMoreDataFinish();

            return ;

        }

        mPageContext.runOnDomThreadLocked(new Runnable() {
            @Override
            public void run() {

                // First load-more only: each existing 10039 item is rebuilt from its raw JSON and
                // pushed to the front of children, which reverses their order (X1, X2 become [X2,
                // X1, ...]). clearItems then drops all current items, so the list holds the
                // re-created 10039 items followed by the new children.
                if (isFirst) {

                    for (ComponentItem componentItem : mItems) {

                        int type = componentItem.getType();

                        if (type == 10039) {
                            JSONObject rawJson = componentItem.getProperty().getRawJson();
                            Node node = DebugModule.buildNodeTree(rawJson);
                            children.add(0, node);
                        }

                    }

                    // 保留的节点已加入children头部, 清空已有item后统一重新添加.
                    clearItems();

                    isFirst = false;
                }

                for (final Node node : children) {

                    ModuleCreateInfo createInfo = new ModuleCreateInfo(mPageContext);
                    createInfo.node = node;

                    createInfo.type = node.getType();

                    try{
                        ComponentItem childcomponentItem = createItem(createInfo);
                        // Appending at mItems.size() keeps response order; nodes whose creation or
                        // insert throws are skipped.
                        addItem(mItems.size(),childcomponentItem);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                mPageContext.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {

                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose(TAG, "notifyDataSetChanged()");
                        }
                        safeNotifyDataSetChanged();

                        notifyRequestMoreDataFinish();

                       broadcastDataChanged();
                    }
                });

            }
        });

    }
}
