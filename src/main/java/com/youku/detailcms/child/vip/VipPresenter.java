/*
 * Binds a parsed VipModel onto the VipView widgets on init and routes clicks to the model's
 * actions. init copies text and image URLs, colors the sale price widget from titleColor, fills in
 * the prices, and records an exposure for the background action. onClick picks the buy button's
 * action or, for any other view, the background action, invokes it, then sends a page track with
 * that action's report.
 */
package com.youku.detailcms.child.vip;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import c.q0.g4.util.AppUtils2;
import app.mivefen.identity.ChildIdentity;
import app.child.alvenia.ActionUtils;
import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;
import com.youku.phone.child.widget.SaleTextView;

public class VipPresenter extends CPresenter<VipModel, VipView> {

    public VipPresenter(String mComponentKey, String mComponentTag, View renderView, IService iService, String bizKey) {
        super(mComponentKey, mComponentTag, renderView, iService, bizKey);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);

        mView.cornerImage.setImageUrl(mModel.cornerMark);

        mView.bgImage.setImageUrl(mModel.bgImageUrl);

        mView.titleView.setText(mModel.title);

        mView.subtitleView.setText(mModel.subtitle);

        mView.buyButton.setText(mModel.buttonTitle);

        // tint the price view with the title color
        SaleTextView priceView = mView.priceView;
        String priceColor = mModel.titleColor;
        // A null or empty titleColor leaves the price paints as they were; Color.parseColor throws
        // on a string it cannot parse.
        if (!TextUtils.isEmpty(priceColor)) {
            priceView.priceColor = Color.parseColor(priceColor);
            priceView.originalPricePaint.setColor(priceView.priceColor);
            priceView.promPricePaint.setColor(priceView.priceColor);
            priceView.currencyPaint.setColor(priceView.priceColor);
            // 177 of 255 leaves the original price about 69% opaque while the promo price and
            // currency stay fully opaque.
            priceView.originalPricePaint.setAlpha(177);
        }

        // A zero or negative unitPrice clears the original price text, so only the promo price is
        // shown.
        if (mModel.unitPrice > 0) {
            mView.priceView.originalPrice = ChildIdentity.formatPrice(mModel.unitPrice) + "元";
        } else {
            mView.priceView.originalPrice = "";
        }

        // Without a positive promo price the whole price view is hidden, even when unitPrice is
        // set.
        if (mModel.promUnitPrice > 0) {
            mView.priceView.promPrice = ChildIdentity.formatPrice(mModel.promUnitPrice);
        } else {
            mView.priceView.setVisibility(View.GONE);
        }

        // The price fields are assigned directly rather than through setters, so a redraw is
        // requested here.
        mView.priceView.invalidate();

        mView.titleView.setTextColor(AppUtils2.parseColorWithAlpha(mModel.titleColor, 1f));
        // The subtitle uses the title color at 70% alpha.
        mView.subtitleView.setTextColor(AppUtils2.parseColorWithAlpha(mModel.titleColor, 0.7f));
        mView.buyButton.setTextColor(AppUtils2.parseColorWithAlpha(mModel.buttonTitleColor, 1f));

        mView.buyButton.setBgImg(mModel.buttonImageUrl);


        // The exposure is only recorded when there is a background action to take its report from.
        if (mModel.bgAction != null) {
            AppUtils2.trackExposeWithIndex(2201, mModel.bgAction.report, null);
        }
    }

    @Override
    public void onClick(View view) {

        ReportExtend extend = null;
        // Only the buy button is matched by identity; a click on the card root or any other view
        // falls to the background action.
        if (view == mView.buyButton) {
            ActionUtils.invokeAction(mService, mModel.action);
            if (mModel.action != null) {
                extend = mModel.action.report;
            }

        } else {
            ActionUtils.invokeAction(mService, mModel.bgAction);
            if (mModel.bgAction != null) {
                extend = mModel.bgAction.report;
            }
        }
        // The track is sent even when the chosen action is null, with a null extend.
        AppUtils2.sendPageTrack(extend, null);

    }
}
