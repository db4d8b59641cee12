/*
 * Display calls the rank card presenter makes; in the shown view the raise, score and hot badges
 * share one slot, so showing one hides the other two.
 */
package com.alibaba.vase.v2.petals.rankvitem.contract;

import com.youku.arch.v2.view.IContract$View;

public interface RankVItemContract$View<P extends RankVItemContract$Presenter> extends IContract$View<P> {
    void setImage(String url);

    void showRaise(String icon, String text);

    void setRank(int rank);

    void hideExtras();

    void setFlagVisible(boolean visible);

    void showScore(float score);

    void setTitle(String title);

    void showHot(String icon, String text);
}
