/*
 * Presenter contract for the header video card, adding window attach and detach hooks plus mute
 * toggling and replay to the base contract.
 */
package com.alibaba.vase.v2.petals.nodeheadervideo.contract;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NodeHeaderVideoContract$Presenter<M extends NodeHeaderVideoContract$Model,
        D extends ComponentItem>
        extends IContract$Presenter<M, D> {

    void onViewAttachedToWindow(View view);

    void onViewDetachedFromWindow(View view);

    void toggleVoice();

    void replay();
}
