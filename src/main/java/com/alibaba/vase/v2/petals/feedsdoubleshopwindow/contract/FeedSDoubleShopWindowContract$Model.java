/*
 * Read-only values a double shop window presenter pulls from its model: text getters feed the
 * view's show methods, and getAction supplies the click target.
 */
package com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface FeedSDoubleShopWindowContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getCouponText();

    String getMainImageUrl();

    String getMonthSoldText();

    String getMrpCouponText();

    String getPriceText();

    String getReservePriceText();

    int getSellerType();

    Mark getTag();

    String getTitle();
}
