/*
 * Article detail list item that shows one image. It binds its YKImageView from the inflated layout
 * in onFinishInflate and returns itself from getView. getImageView returns null before inflation
 * or when the layout has no matching id.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class ArticleDetailImageItemView extends ConstraintLayout implements ItemView2 {

    public static final int VIEW_TYPE = 0;

    public YKImageView imageView;

    public ArticleDetailImageItemView(Context context) {
        super(context);
    }

    public ArticleDetailImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YKImageView getImageView() {
        return imageView;
    }


    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageView = findViewById(R.id.article_detail_image);
    }

}
