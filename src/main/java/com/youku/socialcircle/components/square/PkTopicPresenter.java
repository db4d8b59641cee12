/*
 * Presenter for a horizontal card row. On each init it toggles a separator line and attaches the
 * host fragment's RecycledViewPool to the row's RecyclerView. It then binds the component's items
 * into that RecyclerView and scrolls back to the start when a different item is bound. The view
 * contract supplies the render view, the RecyclerView and resetViewHolder, and currentItem carries
 * the last bound item from one init call to the next.
 */
package com.youku.socialcircle.components.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.unic.util.CollectionUtils;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class PkTopicPresenter<M extends HorizontalBaseContract$Model, V extends HorizontalBaseContract$View>
        extends AbsPresenter<M, V, ComponentItem>
        implements HorizontalBaseContract$Presenter<M, ComponentItem> {
    /**
     * Taken from the page fragment's RecyclerView on the first init that can reach it, then
     * reused; the null check keeps later inits from reassigning it.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    public View separatorLine;
    public ComponentItem currentItem;

    public PkTopicPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // A null item still runs super.init but skips all view work, so currentItem keeps the
        // previously bound item.
        if (componentItem == null) {
            return;
        }
        //处理分割线显示
        separatorLine = mView.getRenderView().findViewById(R.id.separatorLine);
        // The separator shows only when the component has an item list and MiscUtils.countItemsIn
        // reports exactly one item; in every other case it is hidden.
        if (separatorLine != null) {
            CollectionUtils.setVisibility(componentItem.getComponent() != null && componentItem.getComponent().getItems() != null && MiscUtils.countItemsIn(componentItem) == 1, separatorLine);
        }
        if (componentItem.getComponent() != null && mView.getRecyclerView() != null) {
            //获取RecycledViewPool
            if (recycledViewPool == null && componentItem.getPageContext().getFragment() != null && MiscUtils.getComponentContainer(componentItem) != null) {
                recycledViewPool = componentItem.getPageContext().getFragment().getRecyclerView().getRecycledViewPool();
                mView.getRecyclerView().setRecycledViewPool(recycledViewPool);
            }
            MiscUtils.bindItems(componentItem, mView.getRecyclerView(), false);
        }

        //绑定到新的数据时重置列表位置
        if (componentItem != currentItem) {
            mView.resetViewHolder();
        }
        currentItem = componentItem;
    }
}
