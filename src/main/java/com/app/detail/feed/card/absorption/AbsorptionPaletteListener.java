package com.app.detail.feed.card.absorption;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import com.youku.newdetail.cms.feedcard.common.DetailAbsorptionBkgView;

/**
 * Takes the colour the palette found in the card's picture (dark muted, else dominant) and lays it
 * over the greyed picture at 60% so the background carries the picture's tone.
 */
public class AbsorptionPaletteListener implements Palette.PaletteAsyncListener {
    public final DetailAbsorptionBkgView view;

    public AbsorptionPaletteListener(DetailAbsorptionBkgView view) {
        this.view = view;
    }

    @Override
    public void onGenerated(Palette palette) {
        if (palette == null || view.overlayView == null) {
            return;
        }
        int color = palette.getDarkMutedColor(palette.getDominantColor(Color.TRANSPARENT));
        if (color == Color.TRANSPARENT) {
            return;
        }
        view.overlayView.setBackgroundColor(Color.argb(0x99, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
