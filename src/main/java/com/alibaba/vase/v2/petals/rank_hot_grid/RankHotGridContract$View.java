/*
 * View contract for the rank hot grid card. It binds item data and exposes the image, action area,
 * mute button and video container. It also shows mute state and hides the mute cover.
 */
package com.alibaba.vase.v2.petals.rank_hot_grid;

import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface RankHotGridContract$View<P extends RankHotGridContract$Presenter> extends IContract$View<P> {
    void bindData(ComponentItem componentItem);

    View getActionView();

    View getLeftImgView();

    View getMuteBtn();

    ViewGroup getVideoContainer();

    void hideMuteCover();

    void updateMuteBtn(boolean z);
}
