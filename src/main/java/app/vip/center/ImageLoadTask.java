/*
 * Runnable that loads an image URL into a TUrlImageView. When ImageLoader says the URL needs
 * resizing, it is first rewritten for the view and imageSize. Either way it goes through buildUrl
 * with false before the asynchronous set.
 */
package app.vip.center;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

public final class ImageLoadTask implements Runnable {
    public final int imageSize;
    public final String url;
    public final TUrlImageView view;

    public ImageLoadTask(String url, TUrlImageView view, int defaultWidth) {
        this.url = url;
        this.view = view;
        this.imageSize = defaultWidth;
    }

    @Override
    public void run() {
        if (ImageLoader.needsResize(this.url)) {
            String normalUrl = ImageLoader.resizeUrl(this.url, this.view, this.imageSize);
            this.view.asyncSetImageUrl(ImageLoader.buildUrl(normalUrl, false));
        } else {
            this.view.asyncSetImageUrl(ImageLoader.buildUrl(this.url, false));
        }
    }
}
