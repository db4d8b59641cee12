/*
 * Per-item view contract for setting the image, title, subtitle and mark, hiding the mark, showing
 * the cover, toggling the selected state and reuse.
 */
package com.alibaba.vase.v2.petals.theatrevideo.contract;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface TheatreVideoItemContract$View<P extends TheatreVideoItemContract$Presenter> extends IContract$View<P> {
    void setImageUrl(String imgUrl);

    void setTitleText(String text);

    void setSubtitleText(String text);

    void setMark(Mark mark);
    void hideMark();

    void showCover();

    void setSelectedState(boolean selected);
    void reuse();
}
