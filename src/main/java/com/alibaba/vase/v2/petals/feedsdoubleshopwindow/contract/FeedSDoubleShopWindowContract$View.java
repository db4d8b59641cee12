/*
 * Display operations the double shop window presenter calls on each init, each taking a value
 * already prepared by the model.
 */
package com.alibaba.vase.v2.petals.feedsdoubleshopwindow.contract;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface FeedSDoubleShopWindowContract$View<P extends FeedSDoubleShopWindowContract$Presenter> extends IContract$View<P> {
    void showCoupons(String couponText, String mrpCouponText);

    void showMainImage(String imageUrl);

    void showMonthSold(String monthSoldText);

    void showMrpCoupon(String text);

    void showPrice(String priceText);

    void showTag(Mark mark);

    void showTitleAndSellerType(String title, int sellerType);
}
