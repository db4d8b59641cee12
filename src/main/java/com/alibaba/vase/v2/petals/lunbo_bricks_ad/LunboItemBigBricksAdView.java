/*
 * Bricks ad view variant whose width is sizeConfig.maxWidth. The base constructor calls getWidth,
 * so this override sets the width at construction.
 */
package com.alibaba.vase.v2.petals.lunbo_bricks_ad;

import android.view.View;

public class LunboItemBigBricksAdView extends LunboItemBricksAdView {
    public LunboItemBigBricksAdView(View view) {
        super(view);

    }

    @Override
    public int getWidth() {
        return sizeConfig.maxWidth;
    }
}
