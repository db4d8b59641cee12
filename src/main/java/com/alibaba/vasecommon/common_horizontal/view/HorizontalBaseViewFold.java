/*
 * Variant of the horizontal card view that replaces the base padding. It reads the side margins
 * through the style parser's instance with the view's context, adds a bottom padding, and turns
 * clipping to padding off so items draw into that padding.
 */
package com.alibaba.vasecommon.common_horizontal.view;

import android.view.View;

import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Presenter;
import com.hihonor.youku.video.R;

public class HorizontalBaseViewFold<P extends HorizontalBaseContract$Presenter> extends HorizontalBaseView<P> {
    public HorizontalBaseViewFold(View view) {
        super(view);
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setPadding(((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_left")).intValue(), 0, ((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_right")).intValue(), DimenUtils.getDimen(R.dimen.resource_size_18));
    }
}
