/*
 * Item view contract whose setters the item presenter calls during init for the icon URL, title
 * and corner mark.
 */
package com.alibaba.vasecommon.petals.nav.contract;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

/**
 * 手机端导航组件Item--View
 */
public interface PhoneNavItemContract$View<P extends PhoneNavItemContract$Presenter> extends IContract$View<P> {
    void setImgUrl(String imgUrl);

    void setTitle(String title);

    void setMark(Mark mark);
}
