package com.youku.detailcms.child.purchase_video_list.item;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;

/** View of one video of the child paid-video library card: cover, title and subtitle. */
public class PurchaseVideoListItemView extends CView<PurchaseVideoListItemPresenter> {
    public TUrlImageView coverView;
    public TextView titleView;
    public TextView subtitleView;

    public PurchaseVideoListItemView(View view) {
        super(view);
        coverView = view.findViewById(R.id.purchase_video_list_item_cover);
        titleView = view.findViewById(R.id.purchase_video_list_item_title);
        subtitleView = view.findViewById(R.id.purchase_video_list_item_subtitle);
    }

    @Override
    public int res() {
        return R.layout.purchase_video_list_item_view;
    }
}
