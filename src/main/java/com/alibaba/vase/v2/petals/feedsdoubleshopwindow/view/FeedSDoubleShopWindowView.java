/*
 * Renders one product card in a two-column shop layout: a presenter implementing the contract
 * pushes each field through the show methods, and each method fills or hides its own child views.
 * Every child view is looked up once in the constructor and kept in a final field, so the show
 * methods can run in any order and again each time the card is rebound. Several of them hide their
 * view on empty input, so a rebound card shows no field left over from the previous item.
 */
package com.alibaba.vase.v2.petals.feedsdoubleshopwindow.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import app.base.ui.common.feed.text.span.BitmapRoundSpan;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import device.DeviceUtil;

import com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$Presenter;
import com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View;
import com.alibaba.vase.v2.util.CustomTypefaceSpan;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.feed2.view.FeedUTImageView;
import com.youku.resource.widget.YKTextView;

public class FeedSDoubleShopWindowView extends AbsView<FeedSDoubleShopWindowContract$Presenter> implements FeedSDoubleShopWindowContract$View<FeedSDoubleShopWindowContract$Presenter> {
    public final Context context;
    public final TextView couponText1;
    public final TextView couponText2;
    public final FeedUTImageView coverImage;
    /**
     * Holds DeviceUtil.isLowScoreDevice() and is read only in the constructor, where true means
     * the root view gets no rounded background.
     */
    public final boolean isDark;
    public final TextView originalPriceView;
    public final TextView saleCountView;
    public final TextView salePriceView;
    public final YKTextView tagView;
    public final TextView titleView;

    public FeedSDoubleShopWindowView(View view) {
        super(view);
        this.context = view.getContext();
        this.isDark = DeviceUtil.isLowScoreDevice();
        this.coverImage = (FeedUTImageView) view.findViewById(R.id.shop_cover_image);
        this.coverImage.setAutoRelease(false);
        this.tagView = (YKTextView) view.findViewById(R.id.shop_tag);
        this.titleView = (TextView) view.findViewById(R.id.shop_title);
        this.couponText1 = (TextView) view.findViewById(R.id.shop_coupon_text1);
        this.couponText2 = (TextView) view.findViewById(R.id.shop_coupon_text2);
        this.salePriceView = (TextView) view.findViewById(R.id.shop_sale_price);
        this.originalPriceView = (TextView) view.findViewById(R.id.shop_original_price);
        this.saleCountView = (TextView) view.findViewById(R.id.shop_sale_count);
        // renderView can be null, so the rounded background is applied only when it exists and the
        // device is not low-score.
        if (this.renderView != null && !this.isDark) {
            DebugModule.setBackgroundSafely(this.renderView, DimenUtils.getRoundDrawable(this.renderView.getContext(), R.dimen.yk_img_round_radius));
        }
    }

    @Override // com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View
    public void showTag(Mark mark) {
        // Without a mark color the whole tag is hidden, even when the mark carries text.
        if (DebugModule.hasMarkColor(mark)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            int dimension = (int) this.context.getResources().getDimension(R.dimen.yk_img_round_radius);
            // GradientDrawable reads the eight values as x/y radius pairs for top-left, top-right,
            // bottom-right and bottom-left, so only the top-right and bottom-left corners are
            // rounded; a 6px dimension gives {0,0,6,6,0,0,6,6}.
            gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, (float) dimension, (float) dimension, 0.0f, 0.0f, (float) dimension, (float) dimension});
            gradientDrawable.setColor(DebugModule.getMarkColorCode(mark));
            this.tagView.setBackground(gradientDrawable);
            this.tagView.setText(DebugModule.getMarkText(mark));
            this.tagView.setVisibility(View.VISIBLE);
            return;
        }
        this.tagView.setVisibility(View.GONE);
    }

    @Override // com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View
    public void showMonthSold(String str) {
        if (TextUtils.isEmpty(str)) {
            this.saleCountView.setVisibility(View.GONE);
            return;
        }
        this.saleCountView.setVisibility(View.VISIBLE);
        this.saleCountView.setText(str);
    }

    @Override // com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View
    public void showTitleAndSellerType(String str, int sellerType) {
        String sellerName;
        // Any sellerType other than 1, including unknown values, keeps this default icon and its
        // label.
        Drawable drawable = this.context.getResources().getDrawable(R.drawable.vase_feed_shop_taobao_icon);
        if (sellerType == 1) {
            drawable = this.context.getResources().getDrawable(R.drawable.vase_feed_shop_tmall_icon);
            sellerName = "天猫";
        } else {
            sellerName = "淘宝";
        }
        // An empty or null title is set as it is and gets no seller icon, so the view never shows
        // a lone icon.
        if (TextUtils.isEmpty(str)) {
            this.titleView.setText(str);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The label only reserves two characters for the icon span, and the cast below requires
        // both drawable resources to be BitmapDrawables, or it throws ClassCastException.
        spannableStringBuilder.append((CharSequence) sellerName);
        // The two-character seller name is replaced by the seller icon
        spannableStringBuilder.setSpan(new BitmapRoundSpan(this.context, ((BitmapDrawable) drawable).getBitmap(), 2), 0, 2, 17);
        // The space and the title are appended after the span was set on 0..2, and flag 17
        // (SPAN_INCLUSIVE_EXCLUSIVE) does not extend the span at its end, so they stay outside the
        // icon. A title "Shoes" gives label + " Shoes", 8 characters with only the first two drawn
        // as the icon.
        spannableStringBuilder.append((CharSequence) " ").append((CharSequence) str);
        this.titleView.setText(spannableStringBuilder);
    }

    @Override // com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View
    public void showCoupons(String coupon1, String coupon2) {
        // The two coupon lines are handled independently, so one can show while the other is
        // hidden.
        if (TextUtils.isEmpty(coupon1)) {
            this.couponText1.setVisibility(View.GONE);
        } else {
            this.couponText1.setVisibility(View.VISIBLE);
            this.couponText1.setText(coupon1);
        }
        if (TextUtils.isEmpty(coupon2)) {
            this.couponText2.setVisibility(View.GONE);
        } else {
            this.couponText2.setVisibility(View.VISIBLE);
            this.couponText2.setText(coupon2);
        }
    }

    @Override // com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View
    public void showMainImage(String str) {
        this.coverImage.setImageUrl(str);
    }

    @Override // com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View
    public void showMrpCoupon(String str) {
        this.originalPriceView.setVisibility(View.GONE);
    }

    @Override // com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$View
    public void showPrice(String str) {
        if (!TextUtils.isEmpty(str)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("￥");
            // The currency sign gets font_size_middle4 and the digits get font_size_big2. Flag 33
            // (SPAN_EXCLUSIVE_EXCLUSIVE) keeps the first size span from growing over the digits
            // appended after it. For "59.9" the builder holds "￥59.9", small on 0..1 and large on
            // 1..5.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelOffset(R.dimen.font_size_middle4)), 0, spannableStringBuilder.length(), 33);
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) str);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(this.context.getResources().getDimensionPixelOffset(R.dimen.font_size_big2)), length, spannableStringBuilder.length(), 33);
            Typeface typeface = null;
            // A failed font load is only printed; the price then keeps the view's current
            // typeface, with both size spans still applied.
            try {
                typeface = FontUtils.loadTypeface();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (typeface != null) {
                // The typeface span covers both the sign and the digits.
                spannableStringBuilder.setSpan(new CustomTypefaceSpan(typeface), 0, spannableStringBuilder.length(), 33);
            }
            this.salePriceView.setVisibility(View.VISIBLE);
            this.salePriceView.setText(spannableStringBuilder);
            return;
        }
        this.salePriceView.setVisibility(View.GONE);
    }
}
