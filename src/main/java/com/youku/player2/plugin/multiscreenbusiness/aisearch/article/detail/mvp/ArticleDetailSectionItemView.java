/*
 * Section heading item view, a LinearLayout that returns itself from getView and binds one
 * TextView in onFinishInflate. getSectionView returns that view, or null before inflation or when
 * the layout lacks the id.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;

public class ArticleDetailSectionItemView extends LinearLayout implements ItemView2 {

    public static final int VIEW_TYPE = 0;

    public TextView sectionText;

    public ArticleDetailSectionItemView(Context context) {
        super(context);
    }

    public ArticleDetailSectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getSectionView(){
        return sectionText;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        sectionText = findViewById(R.id.article_detail_section);
    }


}
