/*
 * View contract for one nav item: setters for image, title, subtitle, mark and long GIF image,
 * calls to hide the title, mark or GIF tag, and access to the title TextView.
 */
package com.alibaba.vasecommon.petals.navh.contract;

import android.widget.TextView;

import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$View;

public interface PhoneNavItemContract$View<P extends PhoneNavItemContract$Presenter> extends IContract$View<P> {
    void hideTitle();
    void setImgUrl(String imgUrl);
    void setMark(Mark mark);
    void setSubtitle(String subtitle);
    void setTitle(String title);
    void hideGifTag();

    void hideMark();

    TextView getTitleView();

    void setLongGifImg(String longGifImg);
}
