package com.youku.shortvideo.commodities.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The outcome of a coupon claim as a small dialog: the coupon's name and price, and whether it
 * was received. Set the fields, then show().
 */
public class GetCouponResultView extends Dialog {
    public boolean isSuccess;
    public String couponName;
    public String couponPrice;

    public GetCouponResultView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 24);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(isSuccess ? "领取成功" : "领取失败");
        layout.addView(title);
        if (couponName != null || couponPrice != null) {
            TextView coupon = new TextView(context);
            coupon.setText((couponName == null ? "" : couponName) + (couponPrice == null ? "" : " " + couponPrice));
            layout.addView(coupon);
        }
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        super.show();
    }
}
