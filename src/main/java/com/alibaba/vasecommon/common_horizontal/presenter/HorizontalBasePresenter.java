/*
 * Base presenter for horizontally scrolling components. On each non-null init, it resets the view
 * holder and pads the RecyclerView by the style's left margin. It then refreshes the item spacing
 * decoration, shares the page RecyclerView's view pool, and binds the component items into the
 * horizontal list. The padding and spacing steps call the view's RecyclerView without a null
 * check, so the view must supply one.
 */
package com.alibaba.vasecommon.common_horizontal.presenter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import style.value.SizeStyleResolver;
import app.common.helpers.MiscUtils;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class HorizontalBasePresenter<M extends HorizontalBaseContract$Model, V extends HorizontalBaseContract$View> extends AbsPresenter<M, V, ComponentItem> implements HorizontalBaseContract$Presenter<M, ComponentItem> {
    /**
     * This pool is taken from the page fragment's RecyclerView, so this list and the page list
     * share one pool of recycled view holders.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public HorizontalBasePresenter(M model, V view, IService service, String key) {
        super(model, view, service, key);
    }

    public HorizontalBasePresenter(String id, String presenterId, View view, IService service, String key) {
        super(id, presenterId, view, service, key);
    }

    public void setupRecyclerView() {
        // Nothing is set up without a component or a RecyclerView.
        if (this.mData.getComponent() != null && ((HorizontalBaseContract$View) this.mView).getRecyclerView() != null) {
            // The pool is assigned only once; later inits keep the first pool and skip this step.
            if (this.recycledViewPool == null && this.mData.getPageContext().getFragment() != null && this.mData.getPageContext().getFragment().getRecyclerView() != null) {
                this.recycledViewPool = this.mData.getPageContext().getFragment().getRecyclerView().getRecycledViewPool();
                ((HorizontalBaseContract$View) this.mView).getRecyclerView().setRecycledViewPool(this.recycledViewPool);
            }
            RecyclerView recycle = ((HorizontalBaseContract$View) this.mView).getRecyclerView();
            MiscUtils.bindItems(this.mData, recycle, false);
        }
    }

    public void init(ComponentItem data) {
        super.init(data);
        if (data != null) {
            ((HorizontalBaseContract$View) this.mView).resetViewHolder();
            applyPaddingLeft(data);
            initItemSpace(data);
            setupRecyclerView();
        }
    }

    public void initItemSpace(ComponentItem data) {
        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
        // spacing is final so the anonymous decoration below can capture it.
        final int spacing = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_column_spacing");
        // The decoration is swapped only when the spacing changed and one already exists at index
        // 0. With no existing decoration, nothing is added and the stored item space stays
        // unchanged.
        if (((HorizontalBaseContract$View) this.mView).getItemSpace() != spacing && ((HorizontalBaseContract$View) this.mView).getRecyclerView().getItemDecorationCount() > 0) {
            ((HorizontalBaseContract$View) this.mView).setItemSpace(spacing);
            ((HorizontalBaseContract$View) this.mView).getRecyclerView().removeItemDecorationAt(0);
            ((HorizontalBaseContract$View) this.mView).getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    // The position returned by getItemCountWithOffset(parent, -1) gets no right
                    // gap, so that item ends flush; every other item gets spacing on its right.
                    if (itemPosition == MiscUtils.getItemCountWithOffset(parent, -1)) {
                        outRect.right = 0;
                    } else {
                        outRect.right = spacing;
                    }
                }
            });
        }
    }

    public void applyPaddingLeft(ComponentItem data) {
        int defaultValue = SizeStyleResolver.DEFAULT_VALUE;
        int paddingLeft = SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "youku_margin_left");
        // Padding is reset only when the left value changed. Right padding mirrors the left, and
        // top and bottom are set to zero.
        if (((HorizontalBaseContract$View) this.mView).getRecyclerView().getPaddingLeft() != paddingLeft) {
            ((HorizontalBaseContract$View) this.mView).getRecyclerView().setPadding(paddingLeft, 0, paddingLeft, 0);
        }
    }
}
