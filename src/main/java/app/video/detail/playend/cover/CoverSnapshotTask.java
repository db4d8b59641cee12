package app.video.detail.playend.cover;

import android.util.Log;

import app.module.detail.playend.snapshot.CoverImageRequest;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;

/**
 * Loads the low-quality snapshot (snapshotUrl) of a detail cover and hands it to its request, which
 * tells the cover views waiting for it. A failed load marks the request skipped.
 */
public class CoverSnapshotTask implements Runnable {
    private static final String TAG = "DetailCoverSnapshotLoader";

    public final CoverImageRequest request;
    public final boolean debug;
    public final String snapshotUrl;

    public CoverSnapshotTask(CoverImageRequest request, boolean debug, String snapshotUrl) {
        this.request = request;
        this.debug = debug;
        this.snapshotUrl = snapshotUrl;
    }

    @Override
    public void run() {
        final long start = System.currentTimeMillis();
        ImageRequest load = ImageLoader.getInstance().load(snapshotUrl);
        load.successListener = new EventHandler<Event2>() {
            @Override
            public boolean onHappen(Event2 event) {
                if (event instanceof ImageSuccessEvent && ((ImageSuccessEvent) event).drawable != null) {
                    request.cachedResult = ((ImageSuccessEvent) event).drawable;
                    request.setDrawable(((ImageSuccessEvent) event).drawable);
                    if (debug) {
                        Log.d(TAG, "snapshot loaded: " + request.imageUrl + " in " + (System.currentTimeMillis() - start) + " ms");
                    }
                }
                return true;
            }
        };
        load.failListener = new EventHandler<Event2>() {
            @Override
            public boolean onHappen(Event2 event) {
                request.skipped = true;
                if (debug) {
                    Log.d(TAG, "snapshot failed: " + request.imageUrl);
                }
                return true;
            }
        };
        load.start();
    }
}
