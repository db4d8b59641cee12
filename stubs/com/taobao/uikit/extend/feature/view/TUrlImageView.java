// Stand-in for the Taobao network image view (com.taobao.uikit): an ImageView that downloads the
// image of a URL (http(s), "//host/...", file path) in the background, decodes it, applies the
// rounded-corner effect when asked and shows it, telling the load listeners.
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.taobao.uikit.feature.view.TImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.taobao.pexode.PexodeOptions;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.tao.image.ImageStrategyConfig;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

public class TUrlImageView extends TImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final ImageLoadFeature imageLoad = new ImageLoadFeature(this);
    {
        addFeature(imageLoad);
    }
    private String imageUrl;
    private PhenixOptions options;
    private ImageStrategyConfig strategyConfig;
    private int placeHoldResId;
    private int errorResId;
    private Drawable placeHoldForeground;
    private boolean fadeIn = true;
    private boolean skipAutoSize;
    private boolean keepBackground;
    private boolean whenNullClearImg = true;
    private boolean autoRelease = true;
    private boolean layoutOptimize;
    private boolean loadingPaused;
    private boolean loadPending;
    private boolean loadOnFling = true;
    private static volatile FinalUrlInspector globalFinalUrlInspector;

    /** Rewrites an image url for the size it is shown at. */
    public interface FinalUrlInspector {
        String inspectFinalUrl(String url, int width, int height);
    }

    public static FinalUrlInspector getGlobalFinalUrlInspector() {
        return globalFinalUrlInspector;
    }

    public static void setGlobalFinalUrlInspector(FinalUrlInspector inspector) {
        globalFinalUrlInspector = inspector;
    }

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageLoadFeature getmImageLoad() {
        return imageLoad;
    }

    public ImageLoadFeature succListener(b_2<g_2> listener) {
        return imageLoad.succListener(listener);
    }

    public ImageLoadFeature failListener(b_2<a_2> listener) {
        return imageLoad.failListener(listener);
    }

    /** Whether the view currently shows exactly this drawable (null: shows none). */
    public boolean isDrawableSameWith(Drawable drawable) {
        return getDrawable() == drawable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void setSkipAutoSize(boolean skipAutoSize) {
        this.skipAutoSize = skipAutoSize;
    }

    public void setPlaceHoldImageResId(int resId) {
        this.placeHoldResId = resId;
    }

    public void setErrorImageResId(int resId) {
        this.errorResId = resId;
    }

    public void setPlaceHoldForeground(Drawable drawable) {
        this.placeHoldForeground = drawable;
    }

    public void setStrategyConfig(ImageStrategyConfig config) {
        this.strategyConfig = config;
    }

    public void keepBackgroundOnForegroundUpdate(boolean keep) {
        this.keepBackground = keep;
    }

    public void setWhenNullClearImg(boolean clear) {
        this.whenNullClearImg = clear;
    }

    public void setEnableLayoutOptimize(boolean enable) {
        this.layoutOptimize = enable;
    }

    @Override
    public void requestLayout() {
        if (layoutOptimize && getDrawable() != null && getLayoutParams() != null
                && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            // A view of fixed size needs no new layout when only its image changes.
            invalidate();
            return;
        }
        super.requestLayout();
    }

    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }

    /** Keeps the shown image when the view leaves the screen (no auto release). */
    public void keepImageIfShownInLastScreen(boolean keep) {
        setAutoRelease(!keep);
    }

    public void setLormedorOptions(PhenixOptions options) {
        this.options = options;
    }

    public void setImageUrl(String url, PhenixOptions options) {
        this.options = options;
        setImageUrl(url);
    }

    public void asyncSetImageUrl(String url) {
        setImageUrl(url);
    }

    public void reload() {
        String url = imageUrl;
        imageUrl = null;
        setImageUrl(url);
    }

    /** While paused, new urls wait; resuming loads the last one. */
    public void setLoadingPaused(boolean paused) {
        loadingPaused = paused;
        if (!paused && loadPending) {
            loadPending = false;
            reload();
        }
    }

    /**
     * false: while the list holding this view flings, a new url waits and loads once the list
     * settles.
     */
    public void enableLoadOnFling(boolean enable) {
        loadOnFling = enable;
    }

    /** The nearest RecyclerView above this view, when it is settling after a fling. */
    private androidx.recyclerview.widget.RecyclerView flingingList() {
        for (android.view.ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof androidx.recyclerview.widget.RecyclerView) {
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) p;
                return list.getScrollState() == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING ? list : null;
            }
        }
        return null;
    }

    public void setImageUrl(String url) {
        if (TextUtils.equals(url, imageUrl) && getDrawable() != null && !loadPending) {
            return;
        }
        imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            if (whenNullClearImg) {
                showPlaceHolder();
            }
            return;
        }
        if (url.startsWith("res://") || url.startsWith("android.resource://")) {
            // The app's own image: "res://<package>/<resource id>" (or android.resource://).
            try {
                setImageResource(Integer.parseInt(url.substring(url.lastIndexOf('/') + 1)));
                return;
            } catch (NumberFormatException ignored) {
                // not a resource id: loaded like any other url (and fails)
            }
        }
        Bitmap cached = CACHE.get(cacheKey(url));
        if (cached != null) {
            show(url, cached, true);
            return;
        }
        showPlaceHolder();
        if (loadingPaused) {
            loadPending = true;
            return;
        }
        androidx.recyclerview.widget.RecyclerView flinging = loadOnFling ? null : flingingList();
        if (flinging != null) {
            loadPending = true;
            flinging.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView list, int newState) {
                    if (newState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING) {
                        list.removeOnScrollListener(this);
                        if (loadPending && !loadingPaused) {
                            loadPending = false;
                            reload();
                        }
                    }
                }
            });
            return;
        }
        final PhenixOptions loadOptions = options;
        FinalUrlInspector inspector = globalFinalUrlInspector;
        final String finalUrl = inspector == null ? url : inspector.inspectFinalUrl(url, getWidth(), getHeight());
        LOADER.execute(() -> {
            Bitmap bitmap = load(finalUrl == null ? url : finalUrl, loadOptions);
            MAIN.post(() -> {
                if (!TextUtils.equals(url, imageUrl)) {
                    return;
                }
                if (bitmap == null) {
                    fail(url);
                } else {
                    CACHE.put(cacheKey(url), bitmap);
                    show(url, bitmap, false);
                }
            });
        });
    }

    private String cacheKey(String url) {
        return options == null || options.processors.isEmpty() ? url : url + "#" + options.processors;
    }

    private void showPlaceHolder() {
        if (placeHoldResId != 0) {
            setImageResource(placeHoldResId);
        } else if (placeHoldForeground != null) {
            setImageDrawable(placeHoldForeground);
        } else {
            setImageDrawable(null);
        }
    }

    private void show(String url, Bitmap bitmap, boolean fromCache) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        setImageDrawable(drawable);
        if (fadeIn && !fromCache) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
        g_2 event = new g_2(url, drawable);
        event.d = fromCache;
        event.e = false;
        event.f = false;
        event.g = false;
        for (b_2<g_2> listener : imageLoad.successListeners) {
            listener.onHappen(event);
        }
    }

    private void fail(String url) {
        if (errorResId != 0) {
            setImageResource(errorResId);
        }
        a_2 event = new a_2(url, 404, "image could not be loaded");
        for (b_2<a_2> listener : imageLoad.failListeners) {
            listener.onHappen(event);
        }
    }

    private static Bitmap load(String url, PhenixOptions options) {
        try {
            String target = url.startsWith("//") ? "https:" + url : url;
            InputStream in;
            HttpURLConnection connection = null;
            if (target.startsWith("http://") || target.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() >= 400) {
                    connection.disconnect();
                    return null;
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(target.startsWith("file://") ? target.substring(7) : target);
            }
            Bitmap bitmap;
            try (InputStream input = in) {
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inPreferredConfig = PexodeOptions.CONFIG;
                bitmap = BitmapFactory.decodeStream(input, null, decode);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (bitmap != null && options != null) {
                for (Object processor : options.processors) {
                    if (processor instanceof RoundedCornersBitmapProcessor) {
                        bitmap = ((RoundedCornersBitmapProcessor) processor).process(bitmap);
                    } else if (processor instanceof BlurBitmapProcessor) {
                        bitmap = ((BlurBitmapProcessor) processor).process(bitmap);
                    } else if (processor instanceof CropCircleBitmapProcessor) {
                        bitmap = ((CropCircleBitmapProcessor) processor).process(bitmap);
                    }
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
