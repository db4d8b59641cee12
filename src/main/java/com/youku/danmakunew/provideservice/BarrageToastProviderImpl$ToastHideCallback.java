package com.youku.danmakunew.provideservice;

import barrage.tips.BarrageTipsPresenter;

/**
 * The hide callback the barrage toast provider hands to the tips presenter: ToastTipsCallback
 * forwards the toast's hiding to val$a, the listener the provider was given.
 */
public class BarrageToastProviderImpl$ToastHideCallback implements BarrageTipsPresenter.ToastCallback {

    public interface OnToastHide {
        void onHide();
    }

    public final OnToastHide val$a;

    public BarrageToastProviderImpl$ToastHideCallback(OnToastHide a) {
        this.val$a = a;
    }
}
