package lib.vase.ui.petals.lunbo.item.palette;

/**
 * Told the palette colour generated from a carousel item's image.
 */
public interface ColorListener {
    void onColorGenerated(int color);
}
