package app.core.vip.image;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.vip.center.ImageLoader;

/**
 * Loads a user's head image into its view when run, with the corners rounded by radius (the head
 * size makes it round) and inset by margin.
 */
public class HeadImageRunnable implements Runnable {
    private final TUrlImageView view;
    private final String url;
    private final int radius;
    private final int margin;

    public HeadImageRunnable(TUrlImageView view, String url, int radius, int margin) {
        this.view = view;
        this.url = url;
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public void run() {
        ImageLoader.loadImage(view, url, radius, margin);
    }
}
