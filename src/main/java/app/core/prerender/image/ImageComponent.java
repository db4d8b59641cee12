package app.core.prerender.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.prerender.PreRender;
import app.core.debug.api.config.DebugConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image of a pre-rendered card: its url is set off the main thread, its place comes from a view
 * of the card's layout, and once the card is shown the image is downloaded and drawn, clipped to
 * its rounded corners, over a gray placeholder.
 */
public class ImageComponent extends PreRender {
    private static final int PLACEHOLDER_COLOR = Color.parseColor("#FFF2F2F2");
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public String imageUrl;
    /** With preload set, the download starts as soon as the card is laid out. */
    public boolean preload;
    /** Text shown in the bottom right corner (a score or a count), and its kind. */
    public String summary;
    public int summaryType;
    /** Mark of the top right corner and its kind. */
    public String markText;
    public int markType;
    /** A local image, shown when there is no url. */
    public int imageResId;
    /** Shown while the image is missing, instead of the gray fill. */
    public int placeholderRes;
    /** Filled while the image is missing when there is no placeholder resource. */
    public int placeholderColor = PLACEHOLDER_COLOR;
    /** Drawn over the image. */
    public int foregroundResId;
    /** With hideImage set only the background is drawn: a real view shows the image there. */
    public boolean hideImage;
    /** With skipLoad set the url is not downloaded. */
    public boolean skipLoad;
    /** Set while something plays over the image (e.g. a card's tag overlay); the card keeps it as it is. */
    public boolean suspended;
    /** Kind of the summary; kept for the views that show it instead. */
    public int summaryStyle;
    /** Typeface of the texts drawn over the image. */
    public Typeface typeface;
    /** Colour the image is tinted with; 0 for none. */
    public int tintColor;
    /** The spoken description of the image (its labels' descriptions), for accessibility. */
    public String text;
    private int imageVisibility = View.VISIBLE;
    private List<String> leftBottomTexts;
    /** The loaded image, null until it arrives. */
    public Drawable drawable;
    private boolean loading;

    public ImageComponent() {
    }

    public ImageComponent(View view) {
        super(view);
    }

    /** The image for the view with the given id under root (the view may be missing). */
    public static ImageComponent create(View root, int id) {
        return new ImageComponent(root != null ? root.findViewById(id) : null);
    }

    public ImageComponent withVisibility(int visibility) {
        this.visibility = visibility;
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /** Radii in pixels of the top left, top right, bottom right and bottom left corners. */
    @Override
    public ImageComponent setCornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        super.setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
        return this;
    }

    /** Same as setCornerRadius(int, int, int, int): top left, top right, bottom right, bottom left. */
    public ImageComponent setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Shows or hides the image itself; the item's background stays. */
    public void setImageVisibility(int visibility) {
        this.imageVisibility = visibility;
        invalidate();
    }

    /** Texts drawn in a row at the bottom left of the image. */
    public void setLeftBottomTexts(List<String> texts) {
        this.leftBottomTexts = texts;
        invalidate();
    }

    @Override
    public String getToken() {
        return super.getToken() + ":" + imageUrl + ":" + imageResId;
    }

    @Override
    public ImageComponent setZIndex(int zIndex) {
        super.setZIndex(zIndex);
        return this;
    }

    /** The resource shown while the image is missing; 0 for the placeholder colour. */
    public ImageComponent setPlaceholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    public ImageComponent setPlaceholderColor(int color) {
        this.placeholderColor = color;
        return this;
    }

    public void setMark(String text, int type) {
        this.markText = text;
        this.markType = type;
    }

    public void setImage(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    @Override
    public View bindTo(ViewGroup root) {
        View target = super.bindTo(root);
        if (target instanceof ImageView && drawable != null) {
            ((ImageView) target).setImageDrawable(drawable);
        }
        return target;
    }

    @Override
    protected void onLayout() {
        if (preload) {
            load();
        }
    }

    @Override
    public void attachView(View host) {
        super.attachView(host);
        if (host != null) {
            load();
        }
    }

    /** Receives a fetched image on the main thread; null when it could not be loaded. */
    public interface ImageCallback {
        void onImage(Drawable drawable);
    }

    /** Downloads the image at url (or takes it from the memory cache) and hands it to callback. */
    public static void fetch(final String url, final ImageCallback callback) {
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            callback.onImage(new BitmapDrawable(DebugConfig.getAppContext().getResources(), cached));
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = download(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            CACHE.put(url, loaded);
                        }
                        callback.onImage(loaded != null ? new BitmapDrawable(DebugConfig.getAppContext().getResources(), loaded) : null);
                    }
                });
            }
        });
    }

    /** Downloads the image once (or takes it from the memory cache) and redraws the card. */
    public void load() {
        final String url = imageUrl;
        if (drawable != null || loading || skipLoad || TextUtils.isEmpty(url)) {
            return;
        }
        loading = true;
        fetch(url, new ImageCallback() {
            @Override
            public void onImage(Drawable image) {
                loading = false;
                if (image != null && TextUtils.equals(url, imageUrl)) {
                    setImage(image);
                }
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url.startsWith("//") ? "https:" + url : url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Drawable resource(int resId) {
        return resId != 0 ? DebugConfig.getAppContext().getResources().getDrawable(resId, null) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hideImage || imageVisibility != View.VISIBLE) {
            return;
        }
        if (drawable == null && imageResId != 0 && TextUtils.isEmpty(imageUrl)) {
            drawable = resource(imageResId);
        }
        canvas.save();
        drawImage(canvas);
        canvas.restore();
        Drawable foreground = resource(foregroundResId);
        if (foreground != null) {
            foreground.setBounds(0, 0, width, height);
            foreground.draw(canvas);
        }
        drawTexts(canvas);
    }

    /** The summary at the bottom right and the left-bottom texts, in white over the image. */
    private void drawTexts(Canvas canvas) {
        boolean hasTexts = leftBottomTexts != null && !leftBottomTexts.isEmpty();
        if (TextUtils.isEmpty(summary) && !hasTexts) {
            return;
        }
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(height > 0 ? Math.max(height / 12f, 20f) : 20f);
        textPaint.setTypeface(typeface);
        textPaint.setShadowLayer(2f, 0f, 1f, 0x80000000);
        float margin = textPaint.getTextSize() / 2f;
        float baseline = height - margin - textPaint.descent();
        if (!TextUtils.isEmpty(summary)) {
            canvas.drawText(summary, width - margin - textPaint.measureText(summary), baseline, textPaint);
        }
        if (hasTexts) {
            canvas.drawText(TextUtils.join("  ", leftBottomTexts), margin, baseline, textPaint);
        }
    }

    private void drawImage(Canvas canvas) {
        Path clip = new Path();
        clip.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.clipPath(clip);
        if (drawable == null && placeholderRes != 0) {
            Drawable placeholder = resource(placeholderRes);
            placeholder.setBounds(0, 0, width, height);
            placeholder.draw(canvas);
            return;
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            canvas.drawColor(placeholderColor);
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
            return;
        }
        // Centre-crop: the image fills the item and its overflow is cut off evenly.
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        float scale = Math.max(width / (float) imageWidth, height / (float) imageHeight);
        canvas.translate((width - imageWidth * scale) / 2f, (height - imageHeight * scale) / 2f);
        canvas.scale(scale, scale);
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        drawable.setColorFilter(tintColor != 0 ? new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN) : null);
        drawable.draw(canvas);
    }
}
