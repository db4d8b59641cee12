package app.ad.fusion;

/** Posted to the thumbnail view: shows the fusion ad's thumbnail. */
public class ThumbnailLoadTask implements Runnable {
    public final FusionAdNativeView view;

    public ThumbnailLoadTask(FusionAdNativeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showThumbnail();
    }
}
