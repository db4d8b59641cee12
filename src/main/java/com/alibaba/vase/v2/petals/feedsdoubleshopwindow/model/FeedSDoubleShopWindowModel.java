/*
 * Turns a component item's data into a BrandItemDTO and derives display strings from it for a
 * double shop window card. parseModel must run first; until a brand item is parsed, text getters
 * return empty strings, getTag and getAction return null and getSellerType returns 0. Prices go
 * through formatNumber, which switches to 万 or 亿 units for large counts.
 */
package com.alibaba.vase.v2.petals.feedsdoubleshopwindow.model;

import android.text.TextUtils;

import app.feed.player.util.FeedPlayerUtils;
import app.core.debug.DebugFlags;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract.FeedSDoubleShopWindowContract$Model;
import com.alibaba.vase.v2.petals.feedsdoubleshopwindow.vo.BrandItemDTO;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.text.NumberFormat;

public class FeedSDoubleShopWindowModel extends AbsModel<ComponentItem> implements FeedSDoubleShopWindowContract$Model<ComponentItem> {
    /**
     * Filled only by parseModel; a failed or skipped parse keeps whatever it held before.
     */
    public BrandItemDTO brandItem;
    public ComponentItem data = null;

    /**
     * A non-integral value up to 10000 keeps at most two fraction digits in the default locale, so
     * 19.9 gives "19.9". Other values are truncated to long: 25.0 gives "25", 123456 gives
     * formatDecimal(12, 34) plus 万, and 250000000 gives formatDecimal(2, 50) plus 亿. A fractional
     * value over 10000, such as 10000.5, also takes the truncating path.
     */
    public static String formatNumber(float value) {
        if (Math.round(value) != value && !(value > 10000.0f)) {
            NumberFormat instance = NumberFormat.getInstance();
            instance.setMinimumFractionDigits(0);
            instance.setMaximumFractionDigits(2);
            return instance.format((double) value);
        }
        long count = (long) value;
        // The remainders keep two digits of the next unit: (count % 10000) / 100 for 万 and (count
        // % 100000000) / 1000000 for 亿.
        return count < 10000 ? String.valueOf(count) : count < 100000000 ? FeedPlayerUtils.formatDecimal(count / 10000, (count % 10000) / 100) + "万" : FeedPlayerUtils.formatDecimal(count / 100000000, (count % 100000000) / 1000000) + "亿";
    }

    @Override
    public String getMonthSoldText() {
        BrandItemDTO brandItemDTO = this.brandItem;
        // The raw quantity text is inserted into a localized string resource through the page's
        // activity.
        return (brandItemDTO == null || TextUtils.isEmpty(brandItemDTO.monthSoldQuantityText)) ? "" : this.data.getPageContext().getActivity().getString(R.string.vase_feed_shop_window_month_sold_quantity, this.brandItem.monthSoldQuantityText);
    }

    @Override
    public String getMainImageUrl() {
        BrandItemDTO brandItemDTO = this.brandItem;
        return brandItemDTO != null ? brandItemDTO.mainImageUrl : "";
    }

    @Override
    public Action getAction() {
        BrandItemDTO brandItemDTO = this.brandItem;
        if (brandItemDTO == null) {
            return null;
        }
        if (DebugFlags.enabled) {
            Action action = brandItemDTO.action;
            if (action != null) {
                String value = action.value;
            }
        }
        return this.brandItem.action;
    }

    @Override
    public Mark getTag() {
        BrandItemDTO brandItemDTO = this.brandItem;
        if (brandItemDTO != null) {
            return brandItemDTO.mark;
        }
        return null;
    }

    @Override
    public String getTitle() {
        BrandItemDTO brandItemDTO = this.brandItem;
        return brandItemDTO != null ? brandItemDTO.itemTitle : "";
    }

    @Override
    public String getPriceText() {
        // A final price wins and its server text is returned as is, without formatNumber; only the
        // reserve price is formatted here.
        BrandItemDTO brandItemDTO = this.brandItem;
        if (brandItemDTO != null) {
            Float finalPrice = brandItemDTO.finalPrice;
            if (finalPrice != null) {
                return brandItemDTO.finalPriceText;
            }
            Float reservePrice = brandItemDTO.reservePrice;
            if (reservePrice != null) {
                return formatNumber(reservePrice.floatValue());
            }
        }
        return "";
    }

    @Override
    public String getCouponText() {
        BrandItemDTO brandItemDTO = this.brandItem;
        return brandItemDTO != null ? brandItemDTO.couponText : "";
    }

    @Override
    public int getSellerType() {
        // A missing brand item or a missing seller type both map to 0.
        BrandItemDTO brandItemDTO = this.brandItem;
        if (brandItemDTO != null) {
            Integer num = brandItemDTO.sellerType;
            if (num != null) {
                return num.intValue();
            }
        }
        return 0;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Stored before any checks, so a null item still replaces the previous data reference.
        this.data = componentItem;
        if (componentItem != null && componentItem.getProperty() != null) {
            try {
                if (componentItem.getProperty() instanceof FeedItemValue) {
                    FeedItemValue feedItemValue = (FeedItemValue) componentItem.getProperty();
                }
                if (componentItem.getProperty().getData() != null) {
                    // Conversion errors are caught below, and the message is read only when debug
                    // flags are enabled.
                    this.brandItem = componentItem.getProperty().getData().toJavaObject(BrandItemDTO.class);
                }
            } catch (Exception e) {
                if (DebugFlags.enabled) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public String getMrpCouponText() {
        BrandItemDTO brandItemDTO = this.brandItem;
        return brandItemDTO != null ? brandItemDTO.mrpCouponText : "";
    }

    @Override
    public String getReservePriceText() {
        BrandItemDTO brandItemDTO = this.brandItem;
        if (brandItemDTO != null) {
            Float finalPrice = brandItemDTO.finalPrice;
            // A reserve price is shown only as a second price. For example, final 79 and reserve
            // 99 give "99"; equal prices or either price missing give "".
            if (finalPrice == null || brandItemDTO.reservePrice == null || Float.compare(finalPrice.floatValue(), this.brandItem.reservePrice.floatValue()) == 0) {
                return "";
            }
            return formatNumber(this.brandItem.reservePrice.floatValue());
        }
        return "";
    }
}
