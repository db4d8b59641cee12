/*
 * Article list item view that implements ItemView2 by returning itself and binds its title,
 * subtitle and label text views and its cover image from the inflated layout. The getters return
 * those references, which stay null until onFinishInflate has run, so they only work on an
 * instance inflated from XML with those ids.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class ArticleItemView extends ConstraintLayout implements ItemView2 {

    public static final int VIEW_TYPE = 0;

    public TextView titleView;
    public TextView subtitleView;
    public TextView labelView;
    public YKImageView coverImage;


    public ArticleItemView(Context context) {
        super(context);
    }

    public ArticleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextTitle() {
        return titleView;
    }

    public TextView getTextSubtitle() {
        return subtitleView;
    }

    public TextView getTextLabel() {
        return labelView;
    }

    public YKImageView getImgCover(){
        return coverImage;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // findViewById returns null for any id missing from the inflated children, so each getter
        // may return null.
        titleView = findViewById(R.id.article_title);
        subtitleView = findViewById(R.id.article_subtitle);
        labelView = findViewById(R.id.article_label);
        coverImage = findViewById(R.id.article_cover);
    }

}
