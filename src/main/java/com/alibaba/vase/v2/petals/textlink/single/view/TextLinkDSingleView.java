/*
 * View for variant D. It scales the cover by layout mode. When styled, it drops the card's
 * elevation if the scene supplies a card footer background; otherwise it applies a rounded shadow,
 * unless SwitchUtil.isFeatureEnabled() is true.
 */
package com.alibaba.vase.v2.petals.textlink.single.view;

import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import app.log3.ViewUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import common.app.style.util.SwitchUtil;

import com.hihonor.youku.video.R;
import com.youku.style.StyleVisitor;

public class TextLinkDSingleView extends TextLinkSingleView {
    public final int shadowSize;

    public TextLinkDSingleView(View view) {
        super(view);
        // The cover uses CENTER_CROP in the changed layout mode and FIT_START otherwise.
        this.imageView.setScaleType(ServiceFacade.isNeedChangeLayout() ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_START);
        // The shadow size is read once in pixels from resource_size_8 and reused on every
        // bindStyle call.
        this.shadowSize = view.getResources().getDimensionPixelSize(R.dimen.resource_size_8);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        super.bindStyle(styleVisitor);
        if (styleVisitor.hasStyleValue("sceneCardFooterBgColor")) {
            ViewCompat.setElevation(getRenderView(), 0.0f);
        } else if (!SwitchUtil.isFeatureEnabled()) {
            ViewUtils.setRoundShadow(getRenderView(), this.shadowSize, 10.0f, 0.4f);
        }
    }
}
