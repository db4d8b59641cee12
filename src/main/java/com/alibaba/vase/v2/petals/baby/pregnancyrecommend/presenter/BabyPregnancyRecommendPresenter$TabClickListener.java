package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.presenter;

import c.a.a.a.a.pregnancy.recommend.PregnancyTabAdapter;

/**
 * The tab strip's listener of a pregnancy recommend presenter: the tab adapter reaches the
 * presenter (its flags, items and adapters) through this$0 when a tab is tapped.
 */
public class BabyPregnancyRecommendPresenter$TabClickListener implements PregnancyTabAdapter.TabSelectListener {
    public final BabyPregnancyRecommendPresenter this$0;

    public BabyPregnancyRecommendPresenter$TabClickListener(BabyPregnancyRecommendPresenter presenter) {
        this.this$0 = presenter;
    }
}
