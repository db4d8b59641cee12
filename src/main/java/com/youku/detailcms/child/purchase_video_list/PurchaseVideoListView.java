package com.youku.detailcms.child.purchase_video_list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.phone.child.vase.base.CView;

/** View of the child paid-video library card: a title row with a "more" entry over a horizontal video list. */
public class PurchaseVideoListView extends CView<PurchaseVideoListPresenter> {
    public TextView titleView;
    public TextView moreView;
    public RecyclerView recyclerView;

    public PurchaseVideoListView(View view) {
        super(view);
        titleView = view.findViewById(R.id.purchase_video_list_title);
        moreView = view.findViewById(R.id.purchase_video_list_more);
        recyclerView = view.findViewById(R.id.purchase_video_list_recycler);
    }

    @Override
    public int res() {
        return R.layout.purchase_video_list_component_view;
    }
}
