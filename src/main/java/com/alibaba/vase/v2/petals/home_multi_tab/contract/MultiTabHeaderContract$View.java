/*
 * Declares the widgets and setters a multi-tab header view gives its presenter: the tab indicator,
 * the keyword image and text, three text colours, and visibility switches for the indicator,
 * keyword and top divider.
 */
package com.alibaba.vase.v2.petals.home_multi_tab.contract;

import android.widget.TextView;

import com.alibaba.vase.v2.petals.home_multi_tab.view.MutiTabHeaderIndicator;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.IContract$View;
import com.youku.basic.pom.property.TabItemDTO;

public interface MultiTabHeaderContract$View<P extends MultiTabHeaderContract$Presenter> extends IContract$View<P> {
    void bindMoreKeyword(TabItemDTO.Keyword keyword);

    MutiTabHeaderIndicator getIndicator();

    TUrlImageView getImageView();

    TextView getMoreText();

    int getNormalTextColor();

    int getHighlightTextColor();

    int getSelectedTextColor();

    void hideIndicator();

    void hideMoreText();

    /**
     * The argument is an image address; the presenter passes null to put the keyword slot back
     * into text mode.
     */
    void setMoreText(String imageUrl);

    void setTextColor(int color);

    void setTopDividerVisible(boolean visible);

    void showKeyword(TabItemDTO.Keyword keyword, IContext context);
}
