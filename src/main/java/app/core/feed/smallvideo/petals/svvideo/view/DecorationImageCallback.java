package app.core.feed.smallvideo.petals.svvideo.view;

import com.youku.android.smallvideo.petals.svvideo.view.SvVideoView;

import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

import java.lang.ref.WeakReference;

/**
 * Puts a loaded decoration image behind the card (its blur background view), once the card's
 * view still exists.
 */
public class DecorationImageCallback implements EventHandler<ImageSuccessEvent> {
    public final WeakReference<SvVideoView> viewRef;

    public DecorationImageCallback(SvVideoView view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public boolean onHappen(ImageSuccessEvent event) {
        final SvVideoView view = viewRef.get();
        if (view == null || view.blurBackground == null || event == null || event.drawable == null) {
            return false;
        }
        view.blurBackground.post(new Runnable() {
            @Override
            public void run() {
                view.blurBackground.setBackground(event.drawable);
            }
        });
        return true;
    }
}
