/*
 * Extends the shared horizontal view contract with a clickable header area and setters for the
 * title, the subtitle and the navigation text.
 */
package com.alibaba.vase.v2.petals.rankv.contract;

import android.view.View;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;

public interface RankVContract$View<P extends RankVContract$Presenter> extends HorizontalBaseContract$View<P> {
    View getClickView();

    void setNavText(String str);

    void setSubtitle(String str);

    void setTitle(String str, String str2);
}
