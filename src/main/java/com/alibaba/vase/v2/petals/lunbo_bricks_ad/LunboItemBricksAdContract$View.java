package com.alibaba.vase.v2.petals.lunbo_bricks_ad;

import com.youku.arch.v2.view.IContract$View;

/**
 * Declares nothing beyond IContract$View. It only fixes the presenter type for the bricks ad
 * contract.
 */
public interface LunboItemBricksAdContract$View<P extends LunboItemBricksAdContract$Presenter> extends IContract$View<P> {
}
