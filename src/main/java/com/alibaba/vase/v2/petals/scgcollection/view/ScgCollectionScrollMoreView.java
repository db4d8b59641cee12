/*
 * Horizontal "more" tile for the collection scroll row, which differs from its parent only by
 * rounding its corners with the same radius dimension that ScgShadowView uses.
 */
package com.alibaba.vase.v2.petals.scgcollection.view;

import android.view.View;

import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.petals.horizontalscrollmore.view.HorizontalScrollMoreView;
import com.hihonor.youku.video.R;

public class ScgCollectionScrollMoreView extends HorizontalScrollMoreView {
    public ScgCollectionScrollMoreView(View view) {
        super(view);
        setRadiusCorner(DimenUtils.getDimensionPixelSize(view.getContext(), R.dimen.radius_secondary_medium), 1.0f);
    }
}
