/*
 * Presenter contract for the outer-comment card; extending View.OnClickListener lets the presenter
 * itself be passed to the view as its click handler.
 */
package com.alibaba.vase.v2.petals.upgccommonoutercomment.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface UPGCCommonOuterCommentContract$Presenter<M extends UPGCCommonOuterCommentContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D>, View.OnClickListener {
    void setRenderClickListener(View.OnClickListener onClickListener);
}
