/*
 * Model contract for a second-variant nav item, adding an image scale and a ratio string to the
 * action, image, mark and title.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface PhoneNavItemContractV2$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();
    String getImgUrl();
    Mark getMark();
    String getTitle();
    float getScale();
    String getRatio();
}
