/*
 * Binds one horizontally scrolled poster item: each init pushes the model's data and sizes
 * resolved from the item's style into the view. Taps are routed to the item's action and long
 * presses to a video-preview service, with this presenter acting as both listeners on the root
 * view. init keeps a fixed order: long-press choice, style sizes through updateViews, reset
 * through reuse, then image, mark, summary, titles, line count, rank, and tracking last.
 */
package com.alibaba.vasecommon.petals.horizontalscrollitem.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;

import com.alibaba.vasecommon.petals.horizontalscrollitem.contract.HorizontalScrollBaseItemContract$Model;
import com.alibaba.vasecommon.petals.horizontalscrollitem.contract.HorizontalScrollBaseItemContract$Presenter;
import com.alibaba.vasecommon.petals.horizontalscrollitem.contract.HorizontalScrollBaseItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class HorizontalScrollBaseItemPresenter extends AbsPresenter<HorizontalScrollBaseItemContract$Model, HorizontalScrollBaseItemContract$View, ComponentItem> implements HorizontalScrollBaseItemContract$Presenter<HorizontalScrollBaseItemContract$Model, ComponentItem>, View.OnClickListener, View.OnLongClickListener {
    public HorizontalScrollBaseItemPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        if (view != null) {
            view.setOnClickListener(this);
            // The long-press choice is made from the model present at construction, and made
            // again in init for each item.
            IContract$Model iContract$Model = this.mModel;
            // Long press only opens the preview when the item allows it
            view.setOnLongClickListener((iContract$Model == null || !((HorizontalScrollBaseItemContract$Model) iContract$Model).enableVideoPreview()) ? null : this);
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        HorizontalScrollBaseItemContract$Model horizontalScrollBaseItemContract$Model = this.mModel;
        HorizontalScrollBaseItemContract$View horizontalScrollBaseItemContract$View = this.mView;
        // Long press only opens the preview when the item allows it
        horizontalScrollBaseItemContract$View.getRenderView().setOnLongClickListener(horizontalScrollBaseItemContract$Model.enableVideoPreview() ? this : null);
        // Sizes, corner radius and spacing are applied first, and the recycled overlays are
        // cleared before the content setters fill them again.
        horizontalScrollBaseItemContract$View.updateViews(componentItem);
        horizontalScrollBaseItemContract$View.reuse();
        horizontalScrollBaseItemContract$View.setImageUrl(horizontalScrollBaseItemContract$Model.getImageUrl(), SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "radius_secondary_medium"));
        horizontalScrollBaseItemContract$View.setMarkView(horizontalScrollBaseItemContract$Model.getMark());
        horizontalScrollBaseItemContract$View.setSummary(horizontalScrollBaseItemContract$Model.getSummary(), horizontalScrollBaseItemContract$Model.getSummaryType(), null);
        // The resolved title size is applied for every item type except 14045; for that type the
        // view keeps its current text size, and the same rule holds for the subtitle below.
        horizontalScrollBaseItemContract$View.setTitle(horizontalScrollBaseItemContract$Model.getTitle(), IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_maintitle"), componentItem.getType() != 14045);
        horizontalScrollBaseItemContract$View.setSubtitle(horizontalScrollBaseItemContract$Model.getSubtitle(), IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(componentItem), "posteritem_subhead"), componentItem.getType() != 14045);
        horizontalScrollBaseItemContract$View.setTitleLine(horizontalScrollBaseItemContract$Model.enableNewLine());
        int rank = horizontalScrollBaseItemContract$Model.getRank();
        // A rank of 0 or less is never passed to the view, so unranked items get no setRank call.
        if (rank > 0) {
            horizontalScrollBaseItemContract$View.setRank(rank);
        }
        // Tracking parameters are built from the current item and bound to the root view, after
        // all content has been set.
        AbsPresenter.bindAutoTracker(horizontalScrollBaseItemContract$View.getRenderView(), DebugModule.buildEntityParams(this.mData), null);
    }

    @Override
    public void onClick(View view) {
        // The action comes from the model and is null when the item has no BasicItemValue; routing
        // goes through this presenter's service.
        ActionRouter2.doAction(this.mService, this.mModel.getAction());
    }

    @Override
    public boolean onLongClick(View view) {
        ComponentItem componentItem = this.mData;
        // Returning false leaves the long press unhandled when there is no item or no property to
        // preview.
        if (componentItem == null || componentItem.getProperty() == null) {
            return false;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("data", this.mData);
        hashMap.put("activity", this.mData.getPageContext().getBaseContext().getActivity());
        // The service receives the item under "data" and the hosting activity under "activity";
        // returning true consumes the press so no click follows.
        this.mService.invokeService("showVideoPreview", hashMap);
        return true;
    }
}
