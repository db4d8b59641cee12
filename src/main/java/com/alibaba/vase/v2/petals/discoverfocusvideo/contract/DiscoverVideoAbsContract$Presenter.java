/*
 * Base presenter contract for discover video cards, adding player release and access to the feed
 * parameter provider on top of framework presenter and click handling.
 */
package com.alibaba.vase.v2.petals.discoverfocusvideo.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;
import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;

public interface DiscoverVideoAbsContract$Presenter<M extends DiscoverVideoAbsContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D>, View.OnClickListener {

    /**
     * 释放播放器资源
     */
    void releasePlayer();

    FeedParamsProvider getDataRef();
}
