/*
 * Model contract for one nav item, supplying its action, image, mark, title, subtitle, long GIF
 * image and a display duration.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface PhoneNavItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();
    String getImgUrl();
    Mark getMark();
    String getSubtitle();
    String getTitle();
    String getLongGifImg();

    int getDuration();
}
