package com.alibaba.vase.v2.petals.feedsdoubleshopwindow.vo;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;

import java.io.Serializable;

/**
 * One goods item of the double shop-window card, parsed from the item's data (field names are
 * the JSON keys).
 */
public class BrandItemDTO implements Serializable {
    public String itemTitle;
    public String mainImageUrl;
    /** Sale price; when set its text (finalPriceText) is shown. */
    public Float finalPrice;
    public String finalPriceText;
    /** List price, shown struck through when it differs from the sale price. */
    public Float reservePrice;
    public String couponText;
    public String mrpCouponText;
    public String monthSoldQuantityText;
    /** Kind of seller (0 when unknown). */
    public Integer sellerType;
    public Mark mark;
    public Action action;
}
