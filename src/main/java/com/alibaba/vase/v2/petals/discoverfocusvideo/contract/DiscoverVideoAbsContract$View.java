package com.alibaba.vase.v2.petals.discoverfocusvideo.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

/**
 * View side shared by the discover video cards: the presenter registers itself as the click
 * listener of the card's clickable parts.
 */
public interface DiscoverVideoAbsContract$View<P extends DiscoverVideoAbsContract$Presenter> extends IContract$View<P> {

    void setOnClickListener(View.OnClickListener listener);
}
