/*
 * Presenter contract for the play-live sub-card; it is also the click listener for its view, and
 * bindStyle lets the parent push style after init.
 */
package com.alibaba.vase.v2.petals.feedpgcplaylive.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.style.StyleVisitor;

public interface FeedPgcPlayLiveContract$Presenter<M extends FeedPgcPlayLiveContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    void bindStyle(StyleVisitor styleVisitor);

    @Override
    void onClick(View view);
}
