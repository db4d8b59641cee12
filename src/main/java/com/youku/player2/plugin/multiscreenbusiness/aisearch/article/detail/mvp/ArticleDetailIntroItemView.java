/*
 * Intro item view for the article detail list that returns itself from getView and binds a title
 * text view and a label text view in onFinishInflate. No view for the intro text is bound here.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;

public class ArticleDetailIntroItemView extends ConstraintLayout implements ItemView2 {

    public static final int VIEW_TYPE = 0;

    public TextView titleView;
    public TextView labelView;

    public ArticleDetailIntroItemView(Context context) {
        super(context);
    }

    public ArticleDetailIntroItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextArticleLabel() {
        return labelView;
    }

    public TextView getTextArticleTitle() {
        return titleView;
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both fields stay null until inflation finishes, so the getters return null on an
        // instance created in code without those child ids.
        titleView = findViewById(R.id.article_detail_title);
        labelView = findViewById(R.id.article_detail_label);
    }

    @Override
    public View getView() {
        return this;
    }


}
