package com.youku.detailcms.child.purchase_video_list.item;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.item.ComponentItem;

import c.q0.u0.action.list.item.PurchaseVideoListItemClickListener;

import com.youku.arch.view.IService;
import com.youku.detailcms.child.purchase_video_list.item.dto.PurchaseVideoListItemDTO;
import com.youku.phone.child.vase.base.CPresenter;

/** Presenter of one video of the child paid-video library card; a click runs the video's action. */
public class PurchaseVideoListItemPresenter extends CPresenter<PurchaseVideoListItemModel, PurchaseVideoListItemView> {

    public PurchaseVideoListItemPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        PurchaseVideoListItemDTO dto = mModel.dto;
        PurchaseVideoListItemView view = mView;
        if (dto == null) {
            view.getRenderView().setOnClickListener(null);
            return;
        }
        if (view.coverView != null) {
            view.coverView.setImageUrl(dto.img);
        }
        if (view.titleView != null) {
            view.titleView.setText(dto.title);
        }
        if (view.subtitleView != null) {
            view.subtitleView.setText(dto.subtitle);
            view.subtitleView.setVisibility(TextUtils.isEmpty(dto.subtitle) ? View.GONE : View.VISIBLE);
        }
        view.getRenderView().setOnClickListener(new PurchaseVideoListItemClickListener(view, dto));
    }
}
