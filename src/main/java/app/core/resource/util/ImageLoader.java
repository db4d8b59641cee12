package app.core.resource.util;

import android.content.Context;
import android.widget.ImageView;

import app.ui.helper.AppHelper;

/**
 * Image loading and grid sizes of the card views; loading goes through the app's image loader
 * (app.vip.center.ImageLoader), sizes follow the responsive column grid (AppHelper.computeLayoutSize).
 */
public class ImageLoader {

    /** A width and height in px. */
    public static class Layout {
        public int width;
        public int height;

        public Layout(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** Shows the image of the url in the view; webp asks for a webp image when the url is resized. */
    public static void load(ImageView view, String url, boolean webp) {
        app.vip.center.ImageLoader.load(view, url, webp);
    }

    /**
     * The size the column grid suggests for a view spanning {@code span} columns inside
     * width x height (0 for the screen's width), with {@code columnSpacing} px between columns and
     * {@code margin} px at each side.
     */
    public static Layout calcLayout(Context context, int span, int width, int height, int columnSpacing, int margin) {
        app.responsive.layout.ResponsiveSize size = AppHelper.computeLayoutSize(context, span, width, height, margin,
                columnSpacing, null, null);
        return new Layout(size.suggestWidth, size.suggestHeight);
    }
}
