/*
 * View contract for a second-variant nav item: it takes a title, subtitle and mark, and a scale
 * together with a ratio string.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface PhoneNavItemContractV2$View<P extends PhoneNavItemContractV2$Presenter> extends IContract$View<P> {
    void setScale(float scale, String ratio);
    void setSubtitle(String subtitle);
    void setTitle(String title);
    void setMark(Mark mark);
}
