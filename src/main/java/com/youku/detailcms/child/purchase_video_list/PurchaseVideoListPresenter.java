package com.youku.detailcms.child.purchase_video_list;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import c.q0.u0.action.list.PurchaseVideoListClickListener;
import c.q0.u0.action.list.PurchaseVideoListItemDecoration;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.detailcms.child.purchase_video_list.dto.PurchaseVideoListDTO;
import com.youku.phone.child.vase.base.CPresenter;

/**
 * Presenter of the child paid-video library card: the title row (the "more" entry runs the card's
 * action) and the videos, shown side by side through the component's inner adapter.
 */
public class PurchaseVideoListPresenter extends CPresenter<PurchaseVideoListModel, PurchaseVideoListView> {

    public PurchaseVideoListPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        PurchaseVideoListDTO dto = mModel.dto;
        PurchaseVideoListView view = mView;
        if (view.titleView != null) {
            String title = dto != null ? dto.title : null;
            view.titleView.setText(title);
            view.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        if (view.moreView != null) {
            if (dto != null && dto.action != null) {
                view.moreView.setText(dto.subtitle);
                view.moreView.setVisibility(View.VISIBLE);
                view.moreView.setOnClickListener(new PurchaseVideoListClickListener(view, dto));
            } else {
                view.moreView.setVisibility(View.GONE);
                view.moreView.setOnClickListener(null);
            }
        }
        RecyclerView recyclerView = view.recyclerView;
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView.addItemDecoration(new PurchaseVideoListItemDecoration(view,
                        recyclerView.getResources().getDimensionPixelSize(R.dimen.resource_size_6)));
            }
            MiscUtils.bindItems(item, recyclerView, false);
        }
    }
}
