package app.smallvideo.seriescard;

import com.youku.android.smallvideo.component.view.SvfVideoGoShowView;

/**
 * Loads a show's cover image into a go-show card (run on the task scheduler).
 */
public class ImageLoadRunnable implements Runnable {
    public final SvfVideoGoShowView view;
    public final String url;

    public ImageLoadRunnable(SvfVideoGoShowView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        if (view.coverImage != null) {
            view.coverImage.setImageUrl(url);
        }
    }
}
