/*
 * Presenter contract for the bricks ad item; LunboItemBricksAdView's click listener calls its
 * doAction.
 */
package com.alibaba.vase.v2.petals.lunbo_bricks_ad;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface LunboItemBricksAdContract$Presenter<M extends LunboItemBricksAdContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
    void doAction();
}
