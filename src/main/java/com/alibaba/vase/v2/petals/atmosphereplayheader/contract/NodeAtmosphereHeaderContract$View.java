/*
 * Lists what the header presenter calls on its view: setters for background, logo, title, subtitle
 * and text color, a layout hook, and access to the background image and the video container.
 */
package com.alibaba.vase.v2.petals.atmosphereplayheader.contract;

import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.IContract$View;

public interface NodeAtmosphereHeaderContract$View<P extends NodeAtmosphereHeaderContract$Presenter> extends IContract$View<P> {
    /**
     * 设置背景。
     *
     * @param background 背景图。
     * @param textColor  无背景图时的背景颜色。
     */
    void setBackground(String background, String textColor);

    /**
     * 设置字体颜色。
     *
     * @param textColor 字体颜色。
     */
    void setTextColor(String textColor);


    /**
     * Receives the model's in-channel flag, which the implementation uses only on non-tablet
     * screens to choose the header height.
     */
    void adjustLayout(boolean displayInChannel);

    /**
     * 设置第二行文字。
     *
     * @param subTitle 第二行文字。
     */
    void setSubtitle(String subTitle);

    View getBackgroundImg();

    void setTitle(String title);

    ViewGroup getVideoContainer();

    void setLogo(String logoUrl);
}
