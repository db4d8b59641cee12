package app.theme;

import androidx.palette.graphics.Palette;

/**
 * Hands the color of a generated palette to a {@link ColorCallback}: the dark muted swatch when the
 * image has one, else its dominant color. Nothing is reported when no palette could be made.
 */
public class LivePageView implements Palette.PaletteAsyncListener {
    public final ColorCallback callback;

    public LivePageView(ColorCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGenerated(Palette palette) {
        if (palette == null) {
            return;
        }
        Palette.Swatch swatch = palette.getDarkMutedSwatch();
        if (swatch == null) {
            swatch = palette.getDominantSwatch();
        }
        if (swatch != null) {
            callback.onColor(swatch.getRgb());
        }
    }
}
