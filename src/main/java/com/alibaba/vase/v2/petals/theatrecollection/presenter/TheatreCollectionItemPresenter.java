/*
 * Presents one item of the theatre collection. The constructor wires click handling to the
 * presenter, and a long-click handler only if the model already allows video preview. init then
 * fills the view from the model, using style values resolved from the item. A click routes the
 * model's action through ActionRouter2. A long press asks the service for "showVideoPreview" with
 * the item and its activity.
 */
package com.alibaba.vase.v2.petals.theatrecollection.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import style.value.SizeStyleResolver;

import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionItemContract$Model;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionItemContract$Presenter;
import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;

public class TheatreCollectionItemPresenter extends AbsPresenter<TheatreCollectionItemContract$Model, TheatreCollectionItemContract$View, ComponentItem> implements TheatreCollectionItemContract$Presenter<TheatreCollectionItemContract$Model, ComponentItem>, View.OnClickListener, View.OnLongClickListener {
    public TheatreCollectionItemPresenter(String namespace, String key, View view, IService service, String parentKey) {
        super(namespace, key, view, service, parentKey);
        if (view != null) {
            view.setOnClickListener(this);
            TheatreCollectionItemContract$Model mModel = this.mModel;
            // At construction mModel is often still null, which leaves long click unset until init
            // decides again from the bound model.
            view.setOnLongClickListener((mModel == null || !mModel.enableVideoPreview()) ? null : this);
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        TheatreCollectionItemContract$Model mModel = this.mModel;
        TheatreCollectionItemContract$View mView = this.mView;
        // Set again for each item, since the model usually has no item yet at construction.
        mView.getRenderView().setOnLongClickListener(mModel.enableVideoPreview() ? this : null);
        mView.updateViews(data);
        mView.reuse();
        mView.setImageUrl(mModel.getImageUrl(), SizeStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "radius_secondary_medium"));
        mView.setMarkView(mModel.getMark());
        mView.setSummary(mModel.getSummary(), mModel.getSummaryType(), null);
        // The last argument is true for every item type except 14045, and the same test is
        // repeated for the subtitle.
        mView.setTitle(mModel.getTitle(), IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_maintitle"), data.getType() != 14045);
        mView.setSubtitle(mModel.getSubtitle(), IntStyleResolver.resolveStyleValue(DebugModule.resolveStyleVisitor(data), "posteritem_subhead"), data.getType() != 14045);
        mView.setTitleLine(mModel.enableNewLine());
        int rank = mModel.getRank();
        // A rank of zero or below skips setRank entirely.
        if (rank > 0) {
            mView.setRank(rank);
        }
        // Exposure and click tracking are bound to the whole render view, with parameters built
        // from the current item.
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(this.mData), null);
    }

    @Override
    public void onClick(View view) {
        ActionRouter2.doAction(this.mService, this.mModel.getAction());
    }

    @Override
    public boolean onLongClick(View view) {
        ComponentItem componentItem = this.mData;
        // Returning false leaves the long press unconsumed when there is no item or property to
        // preview.
        if (componentItem == null || componentItem.getProperty() == null) {
            return false;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("data", this.mData);
        // The preview service gets the item and the activity taken from the item's page context.
        hashMap.put("activity", this.mData.getPageContext().getBaseContext().getActivity());
        this.mService.invokeService("showVideoPreview", hashMap);
        return true;
    }
}
