package com.alibaba.vase.v2.petals.lunbo_double.presenter;

/**
 * What an item of the double carousel needs from its presenter: the presenter itself, whose
 * service runs the item's action.
 */
public class LunboDoublePresenter$ItemHolder {
    public final LunboDoublePresenter this$0;

    public LunboDoublePresenter$ItemHolder(LunboDoublePresenter presenter) {
        this.this$0 = presenter;
    }
}
