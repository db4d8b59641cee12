/*
 * Image view that loads one URL through ImageLoader and handles the placeholder, error image,
 * fade-in, visibility overrides and release of cached drawables. setImageUrl stores the URL and
 * calls loadImage. loadImage cancels the earlier task, builds a size-limited request and fetches
 * it either directly or through a CoverImageLoadTask. The success, failure and timeout callbacks
 * hold the view weakly and wrap each result in a LoadEvent. They pass it to dispatchLoadEvent,
 * which brings it to handleLoadEvent on the main thread, where loadState, the drawable and the
 * listener are updated. onDraw starts a new load when the drawable on screen has been released.
 */
package com.youku.android.smallvideo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import core.helper.text.builder.StringHelper;
import app.image.loader.cache.drawable.ReleasableDrawable;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.image.loader.request.ImageTask;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageFailEvent;
import image.loader.event.ImageSuccessEvent;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.feed.util2.ConfigHolder;
import app.feed.util2.SmallVideoUtils;
import app.main.feed.smallvideo.widget.AvatarEditCallback;
import app.main.feed.smallvideo.widget.QualityAdapter;
import app.main.feed.task.Engine;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.base.LoadEvent;

import java.lang.ref.WeakReference;

public class SmoothImageView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Copied into the request options on each load.
     */
    public int requestPriority = 1;

    /**
     * Drawable resource shown on failure; -1 clears the image instead.
     */
    public int errorHolder = -1;

    /**
     * Drawable shown while resetting for a new URL when clearWhenNull is set; -1 means none.
     */
    public int placeHolder = -1;

    //加载图片时是否把之前的图片进行清除
    public boolean clearWhenNull = false;

    public boolean fadeIn = false;
    public boolean enableOnFling=true;

    /**
     * Load status as set in this class: 0 after a failure, 1 after a reset for a new URL, 2 after
     * a success and 3 after a released drawable forces a reload. Only 2 lets loadImage skip an
     * unchanged URL.
     */
    public int loadState = 1;
    public String imageUrl;
    /**
     * URL of the last successful load; cleared at the start of each new load.
     */
    public String lastLoadedUrl;
    public QualityAdapter onImageLoadListener;
    /**
     * Decode size limits; 0 falls back to the view's current width or height.
     */
    public int realWidth, realHeight;
    /**
     * Set through setEnableAyncLoad; it takes effect only while the remote value asyncLoadImg is
     * "1".
     */
    public boolean asyncLoad;

    /**
     * Created once per view and reused for each asynchronous load.
     */
    public CoverImageLoadTask coverLoadTask;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute missing from XML falls back to the same default as its field.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.SvfFindSmoothImageView);
        errorHolder = mTypedArray.getResourceId(R.styleable.SvfFindSmoothImageView_svf_find_image_error_holder, -1);
        placeHolder = mTypedArray.getResourceId(R.styleable.SvfFindSmoothImageView_svf_find_image_place_holder, -1);
        clearWhenNull = mTypedArray.getBoolean(R.styleable.SvfFindSmoothImageView_svf_find_image_when_null_clear_img, false);
        fadeIn = mTypedArray.getBoolean(R.styleable.SvfFindSmoothImageView_svf_find_image_fade_in, false);
        enableOnFling =mTypedArray.getBoolean(R.styleable.SvfFindSmoothImageView_svf_find_image_enable_on_fling, true);
        mTypedArray.recycle();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Asks the bitmap to build its drawing caches before the drawable is shown.
            if (bitmap != null) bitmap.prepareToDraw();
        }
        super.setImageDrawable(drawable);
    }

    public void setHasSetDrawable(boolean b) {
    }


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (SmallVideoUtils.debugEnabled) {
        }
        this.imageUrl = imageUrl;
        // The reset runs only with clearWhenNull set, and then for an empty URL or whenever a
        // placeholder exists. An empty URL with no placeholder clears the image. Setting loadState
        // to 1 also stops loadImage from skipping a repeat of the same URL.
        if ((TextUtils.isEmpty(imageUrl) || -1 != placeHolder) && clearWhenNull) {
            try {
                loadState = 1;
                if (placeHolder != -1) {
                    setImageDrawable(this.getContext().getResources().getDrawable(placeHolder));
                } else {
                    setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called even for an empty URL; loadImage then returns at once.
        loadImage();
    }

    public Object loadedImage;

    /**
     * 简单图片加载逻辑
     *
     */
    public final void loadImage() {
        // An empty URL keeps whatever is shown.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        if (loadState == 2) {
            // After a success for "a", loadState is 2 and lastLoadedUrl is "a", so loading "a"
            // again does nothing unless the placeholder reset lowered loadState.
            if (imageUrl.equals(lastLoadedUrl)) {
                return;
            }
        }
        // Cleared here so a pending or failed new load is not mistaken for the earlier success.
        lastLoadedUrl = null;
        //取消上一次未完成的加载
        if (loadedImage != null && loadedImage instanceof ImageTask) {
            ImageTask task = (ImageTask) loadedImage;
            if (task != null) {
                task.cancel();
            }
            loadedImage = null;
        }
        ImageRequest request = ImageLoader.getInstance().load(imageUrl);

        request.setup();
        boolean isDrawableReleaseEnabled = ConfigHolder.INSTANCE.isDrawableReleaseEnabled();
        // autoRelease follows the same switch that handleLoadEvent checks before releasing the
        // drawable on screen.
        request.options.autoRelease = isDrawableReleaseEnabled;

        // For example, with realWidth at 0 and a view 540 px wide, the width limit is 540; before
        // layout, getWidth is still 0.
        request.limitSize(null, realWidth == 0 ? getWidth() : realWidth, realHeight == 0 ? getHeight() : realHeight);
        request.options.priority = requestPriority;
        // Each callback holds the view through a WeakReference, so a pending request does not keep
        // the view reachable.
        request.successListener = new SuccessCallback(this);
        request.failListener = new FailureCallback(this);
        request.timeoutListener = new TimeoutCallback(this);
        if (asyncLoad) {
            ConfigStore config = ConfigHolder.INSTANCE.remoteConfig;
            config.ensureLoaded();
            // The asynchronous path needs both setEnableAyncLoad(true) and asyncLoadImg equal to
            // "1"; otherwise the request is fetched directly below.
            if ("1".equals((String) config.values.get("asyncLoadImg"))) {
                // Created once under the view's lock; later loads reuse the task and replace its
                // pending request.
                if (coverLoadTask == null)
                    synchronized (this) {
                        if (coverLoadTask == null)
                            coverLoadTask = new CoverImageLoadTask();
                    }
                // The request is stored before commit, and run fetches whichever request is
                // pending when it executes.
                coverLoadTask.prepare();
                coverLoadTask.pendingLoad = request;
                coverLoadTask.commit();
                return;
            }
        }
        // The returned task is kept so the next loadImage can cancel it.
        loadedImage = request.fetch();
    }

    public static final int DEFAULT_FLAG = 0;
    public int getLastCustomVisibleState() {
        return lastCustomVisibility;
    }

    /**
     * Last value passed to setVisibility, kept even when a flag overrides what is applied.
     */
    public int lastCustomVisibility = DEFAULT_FLAG;
    /**
     * Both flags start false because DEFAULT_FLAG is 0.
     */
    public boolean showFlag = DEFAULT_FLAG != 0;
    public boolean goneFlag = DEFAULT_FLAG != 0;

    @Override
    public void setVisibility(int visibility) {
        lastCustomVisibility = visibility;
        // showFlag wins over goneFlag, which wins over the requested value. With goneFlag true and
        // showFlag false, setVisibility(VISIBLE) applies GONE.
        int maskTargetVis = goneFlag ? GONE : visibility;
        maskTargetVis = showFlag ? VISIBLE : maskTargetVis;
        super.setVisibility(maskTargetVis);
    }

    /**
     * 为true时强制可见，优先于goneFlag和setVisibility传入的值
     */
    public void setShowFlag(boolean flag) {
        this.showFlag = flag;
        // Clearing either flag does not reapply lastCustomVisibility; the view keeps its current
        // state until setVisibility is called again.
        if (showFlag) {
            super.setVisibility(VISIBLE);
        }
    }

    /**
     * 为true时强制隐藏，showFlag为true时除外
     */
    public void setGoneFlag(boolean flag) {
        this.goneFlag = flag;
        if (goneFlag && !showFlag) {
            super.setVisibility(GONE);
        }
    }

    public final void handleLoadEvent(LoadEvent event) {
        // A releasable drawable arriving in the event has its cache entry released through
        // ImageLoader before it is shown.
        if (event.getDrawable() instanceof ReleasableDrawable) {
            String cacheKey = ((ReleasableDrawable) event.getDrawable()).cacheKey;
            ImageLoader.getInstance().releaseCache(cacheKey, true);
        }
        //释放当前显示的drawable
        synchronized (this) {
            // With the release switch on, the drawable currently shown is released and its cache
            // entry freed before it is replaced; the view's lock guards this step.
            if (ConfigHolder.INSTANCE.isDrawableReleaseEnabled() && getDrawable() instanceof ReleasableDrawable) {
                ReleasableDrawable releasableDrawable = ((ReleasableDrawable) getDrawable());
                releasableDrawable.release();
                String cacheKey = releasableDrawable.cacheKey;
                ImageLoader.getInstance().releaseCache(cacheKey, true);
            }
        }

        if (event.isLoadSuccess()) {
            lastLoadedUrl = event.getUrl();
            loadState = 2;
            setImageDrawable(event.getDrawable());

            if (fadeIn) {
                // The fade runs only when the result matches the URL wanted now, so a late result
                // for an earlier URL is still shown but without animation.
                if (lastLoadedUrl != null && lastLoadedUrl.equals(imageUrl)) {
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha",0, 1);
                    // Alpha goes from 0 to 1 over 100 ms.
                    alpha.setDuration(100);
                    alpha.start();
                }
            }
        } else if (event.isLoadFail()) {
            try {
                loadState = 0;
                // loadState 0 means the next loadImage retries even the same URL.
                if (errorHolder != -1) {
                    setImageDrawable(this.getContext().getResources().getDrawable(errorHolder));
                } else {
                    setImageDrawable(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener hears about every event, after the view has been updated.
        if (null != onImageLoadListener) {
            onImageLoadListener.onLoadEvent(event);
        }
    }

    public QualityAdapter getOnImageLoadListener() {
        return onImageLoadListener;
    }

    public void setOnImageLoadListener(QualityAdapter onImageLoadListener) {
        this.onImageLoadListener = onImageLoadListener;
    }

    public int getRequestPriority() {
        return requestPriority;
    }

    public void setRequestPriority(int requestPriority) {
        this.requestPriority = requestPriority;
    }

    public int getErrorHolder() {
        return errorHolder;
    }

    public void setErrorHolder(int error) {
        this.errorHolder = error;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    public void setEnableAyncLoad(boolean asyncLoad) {
        this.asyncLoad = asyncLoad;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    /**
     * 设置加载图片时是否清除之前的图片
     */
    public void setWhenNullClearImg(boolean clearWhenNull) {
        this.clearWhenNull = clearWhenNull;
    }

    /**
     * 在主线程处理加载结果
     */
    public static void dispatchLoadEvent(SmoothImageView imageView, LoadEvent event) {
        // Image callbacks may arrive off the main thread; in that case the view and the event are
        // posted to the view's queue inside an AvatarEditCallback.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            imageView.handleLoadEvent(event);
        } else {
            imageView.post(new AvatarEditCallback(imageView, event));
        }
    }

    public static class FailureCallback implements EventHandler {
        public WeakReference<SmoothImageView> viewRef;

        public FailureCallback(SmoothImageView imageView) {
            viewRef = new WeakReference<>(imageView);
        }

        @Override
        public boolean onHappen(Event2 event) {
            ImageFailEvent imageFailEvent = (ImageFailEvent) event;
            if (viewRef != null) {
                SmoothImageView imageView = viewRef.get();

                if (imageView != null) {
                    LoadEvent loadEvent = new LoadEvent();
                    // Failure reports the view's current URL, which can differ from the requested
                    // one if setImageUrl was called in the meantime.
                    loadEvent.setUrl(imageView.imageUrl);
                    loadEvent.setDrawable(null);
                    loadEvent.setResultCode(2);
                    loadEvent.setErrorCode(imageFailEvent.errorCode);
                    dispatchLoadEvent(imageView, loadEvent);

                }
            }
            return false;
        }
    }

    public static class SuccessCallback implements EventHandler {
        public WeakReference<SmoothImageView> viewRef;

        public SuccessCallback(SmoothImageView imageView) {
            viewRef = new WeakReference<>(imageView);
        }

        @Override
        public boolean onHappen(Event2 event) {
            ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
            LoadEvent loadEvent;
            if (viewRef != null) {
                SmoothImageView imageView = viewRef.get();
                if (imageView != null) {
                    loadEvent = new LoadEvent();
                    // A null success event is reported with result code 2 and error -1111, the
                    // same result code as a failure.
                    if (successEvent == null) {
                        loadEvent.setUrl(imageView.imageUrl);
                        loadEvent.setDrawable(null);
                        loadEvent.setResultCode(2);
                        loadEvent.setErrorCode(-1111);

                    } else {
                        loadEvent.setUrl(successEvent.url);
                        loadEvent.setDrawable(successEvent.drawable);
                        loadEvent.setResultCode(1);
                        loadEvent.setFromDisk(successEvent.fromDisk);
                        loadEvent.setFromMem(successEvent.immediate);
                        loadEvent.setErrorCode(0);

                        if (SmallVideoUtils.debugEnabled) {
                            StringHelper.appendAndLog(StringHelper.newBuilder("loadImage: isFromDisk=").append(successEvent.fromDisk)
                                    .append(",isFromSecondary=").append(successEvent.fromSecondary).append(",isImmediate="),
                                    successEvent.immediate, "LINC");
                        }
                    }
                    dispatchLoadEvent(imageView, loadEvent);
                }
            }
            return false;
        }
    }

    public static class TimeoutCallback implements EventHandler {
        public WeakReference<SmoothImageView> viewRef;

        public TimeoutCallback(SmoothImageView imageView) {
            viewRef = new WeakReference<>(imageView);
        }

        @Override
        public boolean onHappen(Event2 event) {
            LoadEvent loadEvent;
            // Once the view has been garbage-collected, nothing is dispatched.
            if (viewRef == null) {
                return false;
            }
            SmoothImageView imageView = viewRef.get();
            if (imageView == null) {
                return false;
            }
            loadEvent = new LoadEvent();
            loadEvent.setUrl(imageView.imageUrl);
            loadEvent.setDrawable(null);
            // A timeout uses result code 3 and error -1112.
            loadEvent.setResultCode(3);
            loadEvent.setErrorCode(-1112);
            dispatchLoadEvent(imageView, loadEvent);
            return false;
        }
    }

    /**
     * 当前drawable已被释放（callback为空）时，清空并重新加载图片
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            ConfigStore config = ConfigHolder.INSTANCE.remoteConfig;
            config.ensureLoaded();
            boolean enableDrawableReleaseFix = true;
            // The fix is on unless the remote value enableDrawableReleaseFix is exactly "0"; a
            // missing key leaves it on.
            String srem = (String) config.values.get("enableDrawableReleaseFix");
            if("0".equals(srem)){
                enableDrawableReleaseFix = false;
            }
            if (enableDrawableReleaseFix && getDrawable() instanceof ReleasableDrawable) {
                // A releasable drawable without a callback is treated as released. The image is
                // cleared, and loadState 3 keeps loadImage from skipping the current URL when it
                // starts a fresh load.
                if (getDrawable().getCallback() == null) {
                    setImageDrawable(null);
                    loadState = 3;
                    loadImage();
                }
            }
            super.onDraw(canvas);
        } catch (Exception ignore) {
            // Any exception from the check or from drawing is printed, and that frame's drawing is
            // lost.
            ignore.printStackTrace();
        }
    }

    /**
     * Declared as an inner class so that run can store its fetched task in the outer view's
     * loadedImage.
     */
    public class CoverImageLoadTask extends Engine {
        public ImageRequest pendingLoad;

        @Override
        public String getName() {
            return "CoverImageLoad";
        }

        @Override
        public void run() {
            // The parent's run goes first; then the pending request is fetched, and its task is
            // kept for cancellation.
            super.run();
            ImageRequest request = pendingLoad;
            if (request != null) {
                loadedImage = request.fetch();
            }
        }
    }
}
