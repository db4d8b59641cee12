/*
 * Colour callback that tints a header's left cover and builds its right-side gradient from one
 * primary colour.
 */
package header.scg.atmosphere;

import android.graphics.drawable.GradientDrawable;

import app.theme.ColorCallback;
import app.pip.state.ResponsiveIntelligence;

import com.alibaba.vase.v2.petals.headerscgatmosphere.HeaderScgAtmosphereView;

import java.util.Objects;

public class HeaderScgAtmosphereListener implements ColorCallback {
    public final HeaderScgAtmosphereView view;

    public HeaderScgAtmosphereListener(HeaderScgAtmosphereView view) {
        this.view = view;
    }

    @Override
    public void onColor(int callbackColorPrimary) {
        HeaderScgAtmosphereView view = this.view;
        Objects.requireNonNull(view);
        // The left cover is coloured only when responsive layout is supported and the view is
        // marked absorbable; the gradient below is always rebuilt.
        if (ResponsiveIntelligence.isResponsiveSupported() && view.absorbable) {
            view.leftCover.setBackgroundColor(callbackColorPrimary);
        }
        // same colour with alpha 179 for the end of the gradient
        int shadowColor = androidx.core.graphics.ColorUtils.setAlphaComponent(callbackColorPrimary, 179);
        // Alpha 179 is about 70% of 255, so for 0xFF336699 the gradient runs from 0xFF336699 on
        // the left to 0xB3336699 on the right.
        int[] colors = new int[]{callbackColorPrimary, shadowColor};
        // A new drawable is created on each callback and also kept in view.shadowDrawable.
        GradientDrawable drawable = view.shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        view.rightShader.setBackground(drawable);
    }
}
