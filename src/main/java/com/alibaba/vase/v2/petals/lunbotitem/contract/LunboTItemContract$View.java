/*
 * View contract for one banner page, with setters for the image by URL, title, subtitle, mark and
 * watermark, matching the page model's getters.
 */
package com.alibaba.vase.v2.petals.lunbotitem.contract;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$View;

public interface LunboTItemContract$View<P extends LunboTItemContract$Presenter> extends IContract$View<P> {
    void setImage(String url);

    void setMark(Mark mark);

    void setSubtitle(String subtitle);

    void setTitle(String title);

    void setWaterMark(WaterMark waterMark);
}
