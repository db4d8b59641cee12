/*
 * Holds the widgets of a ranked poster card, which the constructor looks up by id, and exposes
 * setCategoryAndScore, which the presenter calls to show or hide the category and score pair and
 * to pick the score's color by type. bindStyle ties the title and category to the scene title
 * color key and the subtitle to the scene subtitle key.
 */
package com.alibaba.vase.v2.petals.elderrankbasea;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

public class ElderRankBaseAView extends AbsView<ElderRankBaseAPresenter> {
    public TextView categoryTv;
    public YKImageView imgView;
    public TextView scoreTv;
    public TextView subTitleTv;
    public TextView titleTv;

    public ElderRankBaseAView(View view) {
        super(view);
        this.imgView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleTv = (TextView) view.findViewById(R.id.yk_item_title);
        this.subTitleTv = (TextView) view.findViewById(R.id.yk_item_subtitle);
        this.categoryTv = (TextView) view.findViewById(R.id.yk_item_category);
        TextView textView = (TextView) view.findViewById(R.id.yk_item_score);
        this.scoreTv = textView;
        // The score's bold typeface is set once here, not on each bind.
        textView.setTypeface(FontUtils.getBoldTypeface());
    }

    @Override // com.youku.arch.v2.view.AbsView
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleTv, "sceneTitleColor");
        styleVisitor.bindStyle(this.subTitleTv, "sceneSubTitleColor");
        styleVisitor.bindStyle(this.categoryTv, "sceneTitleColor");
    }

    public void setCategoryAndScore(String category, String scoreText, int type) {
        // An empty or null category hides both the category and the score, whatever scoreText
        // holds; the presenter passes null, "", 0 for items with neither popularity nor score.
        if (TextUtils.isEmpty(category)) {
            TextView categoryView = this.categoryTv;
            TextView scoreView = this.scoreTv;
            DebugModule.hideView(categoryView);
            DebugModule.hideView(scoreView);
            return;
        }
        TextView categoryView = this.categoryTv;
        TextView scoreView = this.scoreTv;
        DebugModule.showView(categoryView);
        DebugModule.showView(scoreView);
        this.categoryTv.setText(category);
        this.scoreTv.setText(scoreText);
        // 1: popularity, 2: score
        if (type == 1) {
            MiscUtils.applyStyle("cr_1", this.scoreTv);
        } else if (type == 2) {
            this.scoreTv.setTextColor(-35526);
        }
    }
}
