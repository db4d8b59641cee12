/*
 * Lists the calls the presenter makes to fill the header rank view: background image, icon, rank
 * options and notch-aware sizing, plus the rank view it uses for tracking.
 */
package com.alibaba.vase.v2.petals.headvrank;

import android.view.View;

import com.youku.arch.v2.pom.header.HeaderItemValue;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface HeaderVRankContract$View<P extends HeaderVRankContract$Presenter> extends IContract$View<P> {
    void adapterNotchScreen();

    View getRankView();

    void loadImage(String str);

    void setIconUrl(String str);

    void setRankOptions(List<HeaderItemValue.RankOption> list);
}
