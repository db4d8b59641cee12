package com.youku.danmakunew.provideservice;

import barrage.tips.BarrageTipsPresenter;

/**
 * The click callback the barrage toast provider hands to the tips presenter: ToastClickListener
 * forwards a click on the toast's action item to val$a, the listener the provider was given.
 */
public class BarrageToastProviderImpl$ToastClickCallback implements BarrageTipsPresenter.ClickCallback {

    public interface OnToastClick {
        void onClick();
    }

    public final OnToastClick val$a;

    public BarrageToastProviderImpl$ToastClickCallback(OnToastClick a) {
        this.val$a = a;
    }
}
