// Stand-in for the image library's request (image.loader, an outside image SDK): loads one image
// URL (http(s), file or content) off the main thread, decodes it, keeps it in the memory cache
// and reports the result on the main thread.
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;

public class ImageRequest {

    public static class Options {
        /** Whether the decoded image goes to and comes from the memory cache. */
        public boolean cacheEnabled = true;
        /** Scheduling priority; higher runs first. */
        public int priority = 2;
        /** Largest width and height wanted, 0 for no limit. */
        public int maxWidth;
        public int maxHeight;
        /** The image may be released by its view once it is no longer shown. */
        public boolean autoRelease;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final ImageLoader loader;
    public final String url;
    public final Options options = new Options();
    public EventHandler successListener;
    public EventHandler failListener;
    /** Success listener of the older API form; used when successListener is not set. */
    public EventHandler listener;
    /** Success and failure listeners under the names some callers use; read after the two above. */
    public EventHandler successHandler;
    public EventHandler failHandler;
    /** Told when the load takes too long; there is no load timeout in this stand-in. */
    public EventHandler timeoutListener;
    /** View that gets the loaded image, see {@link #into}. */
    private ImageView target;
    private int placeholderResId;
    /** Processors run in turn on the decoded image (e.g. rounded corners). */
    private final java.util.List<com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor> processors =
            new java.util.ArrayList<>();

    public ImageRequest(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    /** Decodes no larger than needed for the given size; the view is not used. */
    public ImageRequest limitSize(View view, int width, int height) {
        options.maxWidth = width;
        options.maxHeight = height;
        return this;
    }

    /** Decodes no larger than the view (no limit while it has no size yet). */
    public ImageRequest limitSize(View view) {
        if (view != null) {
            options.maxWidth = view.getWidth();
            options.maxHeight = view.getHeight();
        }
        return this;
    }

    /** Neither reads nor fills the memory cache for this request. */
    public ImageRequest disableCache() {
        options.cacheEnabled = false;
        return this;
    }

    /** Resource shown in the target view (see into) until the image arrives; 0 for none. */
    public ImageRequest setPlaceholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    /** Adds a processor that the decoded image goes through before it is cached and shown. */
    public ImageRequest addProcessor(com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor processor) {
        if (processor != null) {
            processors.add(processor);
        }
        return this;
    }

    /** Processors that also get the image's URL (e.g. a blur keeping its result by URL). */
    private final java.util.List<com.taobao.phenix.bitmap.BitmapProcessor> keyedProcessors =
            new java.util.ArrayList<>();

    /** Adds a processor that gets the decoded image with its URL, after the ones above. */
    public ImageRequest addProcessor(com.taobao.phenix.bitmap.BitmapProcessor processor) {
        if (processor != null) {
            keyedProcessors.add(processor);
        }
        return this;
    }

    /** Starts the load and hands back its task, with which a queued load can be cancelled. */
    public app.image.loader.request.ImageTask build() {
        loader.schedule(this);
        return new app.image.loader.request.ImageTask() {
            @Override
            public void cancel() {
                loader.cancel(url);
            }

            @Override
            public boolean isSameUrl(String other) {
                return url != null && url.equals(other);
            }
        };
    }

    /** Key of the image in the memory cache: processed images are kept apart from plain ones. */
    private String cacheKey() {
        int count = processors.size() + keyedProcessors.size();
        return count == 0 ? url : url + "#p" + count;
    }

    /** Starts the load and hands back its task (see build). */
    public app.image.loader.request.ImageTask fetch() {
        return build();
    }

    /** Prepares the request for a view's load; it needs nothing more in this stand-in. */
    public ImageRequest setup() {
        return this;
    }

    public void submit() {
        loader.schedule(this);
    }

    public void start() {
        loader.schedule(this);
    }

    public void load() {
        loader.schedule(this);
    }

    /** The view the image is shown in once loaded (see into); returns this request. */
    public ImageRequest setTarget(ImageView view) {
        target = view;
        return this;
    }

    /** Loads the image and shows it in the view; listeners set on the request still hear of it. */
    public void into(ImageView view) {
        target = view;
        if (placeholderResId != 0 && view != null) {
            view.setImageResource(placeholderResId);
        }
        loader.schedule(this);
    }

    /** Runs on a loader thread. */
    void run() {
        BitmapDrawable cached = options.cacheEnabled ? loader.fromCache(cacheKey()) : null;
        if (cached != null) {
            deliverSuccess(cached, true);
            return;
        }
        int code = -1;
        try {
            Bitmap bitmap;
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    deliverFail(code);
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    bitmap = decode(in);
                } finally {
                    connection.disconnect();
                }
            } else {
                try (InputStream in = loader.context().getContentResolver().openInputStream(scheme == null ? Uri.fromFile(new java.io.File(url)) : uri)) {
                    bitmap = decode(in);
                }
            }
            if (bitmap == null) {
                deliverFail(-1);
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(loader.context().getResources(), bitmap);
            if (options.cacheEnabled) {
                loader.toCache(cacheKey(), drawable);
            }
            deliverSuccess(drawable, false);
        } catch (Exception e) {
            Log.w("ImageLoader", "load failed: " + url + " " + e);
            deliverFail(code);
        }
    }

    private Bitmap decode(InputStream in) {
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap != null && options.maxWidth > 0 && options.maxHeight > 0
                && (bitmap.getWidth() > options.maxWidth || bitmap.getHeight() > options.maxHeight)) {
            float scale = Math.min(options.maxWidth / (float) bitmap.getWidth(), options.maxHeight / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        if (bitmap != null) {
            for (com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor processor : processors) {
                bitmap = processor.process(bitmap);
            }
            for (com.taobao.phenix.bitmap.BitmapProcessor processor : keyedProcessors) {
                bitmap = processor.process(url, bitmap);
            }
        }
        return bitmap;
    }

    private void deliverSuccess(final BitmapDrawable drawable, final boolean fromCache) {
        final EventHandler handler = successListener != null ? successListener
                : successHandler != null ? successHandler : listener;
        final ImageView view = target;
        if (handler != null || view != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.setImageDrawable(drawable);
                    }
                    if (handler != null) {
                        ImageSuccessEvent event = new ImageSuccessEvent(url, drawable, false);
                        event.fromCache = fromCache;
                        event.target = view;
                        event.immediate = fromCache;
                        event.cached = fromCache;
                        handler.onHappen(event);
                    }
                }
            });
        }
    }

    private void deliverFail(final int code) {
        final EventHandler handler = failListener != null ? failListener : failHandler;
        if (handler != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    ImageFailEvent event = new ImageFailEvent(url, code);
                    event.target = target;
                    handler.onHappen(event);
                }
            });
        }
    }
}
