/*
 * Holds the VIP card's child widgets for VipPresenter to fill, looking each one up once from the
 * given view in the constructor. Both the buy button and the whole card register this view as
 * their click listener, and the card's corners are rounded.
 */
package com.youku.detailcms.child.vip;

import android.view.View;
import android.widget.TextView;

import c.q0.g4.util.AppUtils2;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.phone.child.widget.RemoteBgButton;
import com.youku.phone.child.widget.SaleTextView;

public class VipView extends CView<VipPresenter> {

    public TUrlImageView cornerImage;
    public TextView titleView;
    public TextView subtitleView;
    public RemoteBgButton buyButton;
    public SaleTextView priceView;

    public TUrlImageView bgImage;

    @Override
    public int res() {
        return R.layout.child_vase_detail_vip;
    }

    public VipView(View view) {
        super(view);

        cornerImage = (TUrlImageView) view.findViewById(R.id.ivCorner);
        bgImage = (TUrlImageView) view.findViewById(R.id.ivBg);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        subtitleView = (TextView) view.findViewById(R.id.tvSubTitle);
        priceView = (SaleTextView) view.findViewById(R.id.vPrice);
        buyButton = (RemoteBgButton) view.findViewById(R.id.btnGo);
        // Both listeners point here, and the presenter's onClick tells them apart by comparing the
        // clicked view against buyButton.
        buyButton.setOnClickListener(this);
        view.setOnClickListener(this);

        // A 7dp radius is converted to pixels with the view's own context so the rounding keeps
        // the same physical size on any screen density.
        float radius = AppUtils2.dpToPxWithContext(view.getContext(), 7f);

        ViewUtils.setCornerRadius(view, radius);
    }
}
