/*
 * Getters the scene B presenter uses to reach the card's title, subtitle, icon and background
 * image views, plus its fallback background color.
 */
package com.alibaba.vasecommon.petals.sceneb.contract;

import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$View;

public interface PhoneSceneBContract$View<P extends PhoneSceneBContract$Presenter> extends IContract$View<P> {
    int getDefaultBgColor();

    TUrlImageView getBgImage();

    TUrlImageView getIcon();

    TextView getSubTitle();

    TextView getTitle();
}
