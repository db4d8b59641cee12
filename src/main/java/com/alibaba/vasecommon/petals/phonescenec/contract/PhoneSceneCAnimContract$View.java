package com.alibaba.vasecommon.petals.phonescenec.contract;

import android.widget.AdapterViewFlipper;

import com.youku.arch.v2.view.IContract$View;

/**
 * The animation layer of the scene card: its flipper, and whether the card is fully shown.
 */
public interface PhoneSceneCAnimContract$View<P extends PhoneSceneCAnimContract$Presenter> extends IContract$View<P> {
    AdapterViewFlipper getViewFlipper();

    /** The card is attached and not cut off at its top. */
    boolean isVisible();
}
