/*
 * Presenter contract for the card; the presenter also acts as the click listener for the card's
 * views and passes a style visitor on to the view.
 */
package com.alibaba.vase.v2.petals.feedpgcsurroundrecommendlive.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.style.StyleVisitor;

public interface FeedPGCSurroundRecommendLiveContract$Presenter<M extends FeedPGCSurroundRecommendLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    void bindStyle(StyleVisitor styleVisitor);

    @Override
    void onClick(View view);
}
