/*
 * Binds one ranked poster card: init reads the model's image, summary, mark, rank, title, subtitle
 * and popularity or score, and pushes each into the view's widgets. It then makes the whole card
 * clickable and attaches tracking parameters built from the item. A click routes the model's
 * action through the service, so init has to run before any click, because onClick reads the
 * action from the model bound there.
 */
package com.alibaba.vase.v2.petals.elderrankbasea;

import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.rank.util.RankUtils;
import app.vip.center.ImageLoader;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Popularity;
import com.youku.arch.v2.pom.property.Score;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import vip.action.VipActionHelper;

public class ElderRankBaseAPresenter extends AbsPresenter<ElderRankBaseAModel, ElderRankBaseAView, ComponentItem> implements View.OnClickListener {
    public ElderRankBaseAPresenter(String first, String second, View view, IService service, String third) {
        super(first, second, view, service, third);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        ElderRankBaseAModel elderRankBaseAModel = this.mModel;
        ElderRankBaseAView elderRankBaseAView = this.mView;
        String imageUrl = elderRankBaseAModel.getImg();
        // Runs before the bottom text, top-right mark and rank are applied below, so those
        // overlays start from a hidden state on every bind.
        elderRankBaseAView.imgView.hideAll();
        ImageLoader.load(elderRankBaseAView.imgView, imageUrl, false);
        String summary = elderRankBaseAModel.getSummary();
        String summaryType = elderRankBaseAModel.getSummaryType();
        VipActionHelper.applyBottomText(elderRankBaseAView.imgView, summary, summaryType);
        Mark mark = elderRankBaseAModel.getMark();
        elderRankBaseAView.imgView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        // The rank badge is set only for a positive computed rank; for 0 or less the call is
        // skipped and the image view keeps the state hideAll left.
        int rank = RankUtils.computeRank(elderRankBaseAModel.mData);
        if (rank > 0) {
            elderRankBaseAView.imgView.setRank(rank);
        }
        String title = elderRankBaseAModel.getTitle();
        elderRankBaseAView.titleTv.setText(title);
        String subtitle = elderRankBaseAModel.getSubtitle();
        // An empty or null subtitle uses GONE, so the line takes no space; a non-empty one is set
        // and made visible again in case an earlier bind hid it.
        if (!TextUtils.isEmpty(subtitle)) {
            elderRankBaseAView.subTitleTv.setText(subtitle);
            elderRankBaseAView.subTitleTv.setVisibility(View.VISIBLE);
        } else {
            elderRankBaseAView.subTitleTv.setVisibility(View.GONE);
        }
        BasicItemValue basicItemValue = elderRankBaseAModel.itemValue;
        // Popularity takes precedence over score: an item with both shows popularity as type 1;
        // with only a score it shows type 2, with the number turned into text (8.5 becomes "8.5");
        // with neither, or a null item value, the null category hides both views.
        if ((basicItemValue != null ? basicItemValue.popularity : null) != null) {
            Popularity popularity;
            if (basicItemValue != null) {
                popularity = basicItemValue.popularity;
            } else {
                popularity = null;
            }
            elderRankBaseAView.setCategoryAndScore(popularity.text, popularity.count, 1);
        } else if ((basicItemValue != null ? basicItemValue.score : null) != null) {
            Score score;
            if (basicItemValue != null) {
                score = basicItemValue.score;
            } else {
                score = null;
            }
            elderRankBaseAView.setCategoryAndScore(score.label, String.valueOf(score.score), 2);
        } else {
            elderRankBaseAView.setCategoryAndScore(null, "", 0);
        }
        // The listener goes on the whole render view, so a tap anywhere on the card triggers
        // onClick.
        this.mView.getRenderView().setOnClickListener(this);
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(componentItem), null);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ActionRouter2.route(this.mService, this.mModel.getAction());
    }
}
