/*
 * Shows a rounded scrub-preview thumbnail cut from sprite sheets, each sheet a 10 by 10 grid of
 * frames taken every spanSeconds seconds. setData stores the sheet URLs and span, updateThumb maps
 * a position to a sheet, row and column, and loadThumb either queues a ThumbLoadTask or a
 * ThumbDecodeTask. A ThumbLoadTask fetches the sheet through a disk cache into a
 * BitmapRegionDecoder, and a ThumbDecodeTask cuts the cell out of it. Both tasks run on one static
 * background handler thread and post their results to the main thread, where a load result
 * re-enters loadThumb and a decode result fills currentInfo for onDraw. decoderCache and
 * loadingTasks are shared between these steps, and pendingTask marks the only decode whose result
 * may be shown.
 */
package com.youku.player2.plugin.seekthumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.storage.file.naming.FileNameHelper;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import youku.player.util.ThumbnailView;
import app.player2.model.preview.PreviewInfo;
import app.log3.Logger2;
import app.screenshot.upload.Utils;
import com.jakewharton.disklrucache.DiskLruCache;
import app.main.player.plugin.seekthumb.ThumbDecodeCallback;
import app.main.player.plugin.seekthumb.ThumbLoadCallback;
import app.util3.PlayerUtils;

import com.youku.phone.phenix.PhenixUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PluginThumbnailView extends View implements ThumbnailView {
    private static final String TAG = "PluginThumbnailView";
    /**
     * Process-wide disk cache of downloaded sprite sheets, shared by every instance and opened
     * lazily by getDiskLruCache; it stays null while opening fails.
     */
    public static DiskLruCache diskCache = null;
    /**
     * 解码线程
     */
    public static Handler decodeHandler = null;

    /**
     * Sheet URLs for the main video; index n holds frames 100n to 100n+99, that is positions from
     * 100n*spanSeconds up to (100n+100)*spanSeconds.
     */
    public String[] thumbUrls;
    /**
     * Sheet URLs used instead of thumbUrls while useAd is set; their index is passed in by the
     * caller, not derived from the position.
     */
    public String[] adThumbs;

    /**
     * Index into thumbUrls or adThumbs of the sheet holding the requested frame; the load callback
     * reuses it to retry once the decoder exists.
     */
    public int thumbIndex;
    /**
     * Seconds between successive frames, set from the preview timespan in milliseconds; zero stops
     * updateThumb from loading because its position bound becomes zero.
     */
    public int spanSeconds = 6;

    /**
     * 当前的位置
     */
    public int currentPosition = -1;

    /**
     * Grid cell of the requested frame, 0 to 9 each; loadThumb reads these fields rather than
     * taking them as arguments, so they must be set before it is called.
     */
    public int row;
    public int column;
    public float cornerRadius;
    public PorterDuffXfermode xfermode;
    public Paint paint;
    public RectF dstRect = new RectF();
    public Rect srcRect = new Rect();
    /**
     * Chooses which URL array the load callback retries with.
     */
    public boolean useAd;
    /**
     * Latest ThumbDecodeTask handed to the decode thread; a decode result is shown only while this
     * field still holds that exact object.
     */
    public Runnable pendingTask;

    /**
     * 区域解码器缓存
     * key: url
     */
    public HashMap<String, BitmapRegionDecoder> decoderCache = new HashMap<>();

    /**
     * 正在加载的任务
     */
    public HashMap<String, Runnable> loadingTasks = new HashMap<>();

    /**
     * 当前显示的帧
     */
    public ThumbHolder currentInfo;
    /**
     * Main-looper handler that receives task results, so currentInfo, loadingTasks and invalidate
     * are touched on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Frame currently drawn; loadThumb compares its row, column and imagePath with the request to
     * skip a redundant decode, and decode results reuse it in place.
     */
    public static class ThumbHolder {
        public Bitmap bitmap;
        public int row;
        public int column;
        public String imagePath;

        public ThumbHolder() {
        }
    }

    /**
     * Decodes one grid cell of a sheet on the decode thread and hands the bitmap to the main
     * thread.
     */
    public static class ThumbDecodeTask implements Runnable {
        public int row;
        public int column;
        public String imagePath;
        public Handler handler;
        public BitmapRegionDecoder decoder;
        public DecodeCallback callback;

        public ThumbDecodeTask(int row, int column, String imagePath,
                               BitmapRegionDecoder regionDecoder, Handler handler,
                               DecodeCallback callback) {
            this.row = row;
            this.column = column;
            this.imagePath = imagePath;
            this.handler = handler;
            this.decoder = regionDecoder;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Cell size is the sheet size divided by ten with integer division; a 1600x900 sheet
            // gives 160x90 cells, so row 6, column 6 is the region from 960,540 to 1120,630.
            int totalWidth = decoder.getWidth();
            int totalHeight = decoder.getHeight();
            // 每张图片按10x10切分
            int width = totalWidth / 10;
            int height = totalHeight / 10;
            int left = column * width;
            int top = row * height;
            int right = left + width;
            int bottom = top + height;
            android.graphics.Rect region = new android.graphics.Rect(left, top, right, bottom);
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = null;
            // A failed decode leaves bitmap null; the null is still posted and stored, so onDraw
            // then draws nothing.
            try {
                bitmap = decoder.decodeRegion(region, options);
            } catch (Throwable t) {
            }
            if (DebugConfig.isDebugEnabled()) {
                String message = "run: bitmap = " + bitmap;
            }
            // Copied into finals because the fields below are cleared right after posting, before
            // the posted block may run.
            final int r = row;
            final int c = column;
            final String path = imagePath;
            final Bitmap finalBitmap = bitmap;
            final DecodeCallback target = callback;
            final Runnable self = this;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        PluginThumbnailView view = ((ThumbDecodeCallback) target).view;
                        // A newer loadThumb or a clearAll has replaced or nulled pendingTask, so
                        // this slow result must not overwrite the newer frame.
                        if (view.pendingTask != self) {
                            return;
                        }
                        if (view.currentInfo == null) {
                            view.currentInfo = new ThumbHolder();
                        }
                        ThumbHolder holder = view.currentInfo;
                        // Row, column and path are stored with the bitmap so the next loadThumb
                        // recognises this cell as already shown.
                        holder.bitmap = finalBitmap;
                        holder.row = r;
                        holder.column = c;
                        holder.imagePath = path;
                        view.invalidate();
                    }
                }
            });
            // Releases the handler, decoder and callback references once the result is posted; the
            // task cannot be run a second time after this.
            handler = null;
            decoder = null;
            callback = null;
        }

        public static interface DecodeCallback {
        }
    }


    /**
     * Obtains the region decoder for one sheet URL on the decode thread, caches it in the shared
     * map, then asks the view on the main thread to retry the frame.
     */
    public static class ThumbLoadTask implements Runnable {
        public String imagePath;
        public Handler handler;
        public HashMap<String, BitmapRegionDecoder> decoders;
        public LoadCallback callback;

        public static interface LoadCallback {
        }

        public ThumbLoadTask(String imagePath, Handler handler,
                             LoadCallback callback, HashMap<String, BitmapRegionDecoder> decoders) {
            this.imagePath = imagePath;
            this.handler = handler;
            this.callback = callback;
            this.decoders = decoders;
        }

        @Override
        public void run() {
            BitmapRegionDecoder decoder = null;
            // The map is also read on the main thread, so every access is synchronized on the map
            // itself.
            synchronized (decoders) {
                decoder = decoders.get(imagePath);
            }
            // Another task for the same URL may already have filled the map; only a miss reads the
            // disk cache or downloads. A null result is not stored, so a later request tries
            // again.
            if (decoder == null) {
                decoder = loadRegionDecoder(imagePath);
                if (decoder != null) {
                    synchronized (decoders) {
                        decoders.put(imagePath, decoder);
                    }
                }
            }
            final LoadCallback target = callback;
            final String path = imagePath;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        PluginThumbnailView view = ((ThumbLoadCallback) target).view;
                        // Removing the entry lets a later loadThumb queue a fresh load for this
                        // URL, for instance after a failure left no decoder.
                        view.loadingTasks.remove(path);
                        if (view.getVisibility() == View.VISIBLE) {
                            BitmapRegionDecoder cachedDecoder = null;
                            // Looks in the view's current map, not the task's; after clearAll
                            // swaps the map, a load started earlier misses here and no retry
                            // happens.
                            synchronized (view.decoderCache) {
                                cachedDecoder = view.decoderCache.get(path);
                            }
                            if (DebugConfig.isDebugEnabled()) {
                                Log.e(TAG, "onCallback: bitmapRegionDecoder = " + cachedDecoder);
                            }
                            if (cachedDecoder != null) {
                                // Retries with the latest thumbIndex, row and column, which may
                                // differ from the ones that started this load; loadThumb now finds
                                // the decoder and queues a decode.
                                if (view.useAd) {
                                    view.loadThumb(view.thumbIndex, view.adThumbs);
                                } else {
                                    view.loadThumb(view.thumbIndex, view.thumbUrls);
                                }
                            }
                        }
                    }
                }
            });
            callback = null;
            handler = null;
            decoders = null;
        }
    }

    // 优先读取磁盘缓存，未命中时下载到缓存后再创建解码器
    public static BitmapRegionDecoder loadRegionDecoder(String url) {
        // The URL is turned into a cache key; value 0 of the entry holds the raw sheet bytes.
        String fileName = FileNameHelper.toFileName(url);
        BitmapRegionDecoder bitmapRegionDecoder = null;
        DiskLruCache diskLruCache = getDiskLruCache();
        DiskLruCache.Snapshot snapshot = null;
        try {
            // If the cache could not be opened, or edit yields no editor because the key is
            // already being edited, the resulting exception lands in the catch below and null is
            // returned.
            snapshot = diskLruCache.get(fileName);
            if (null == snapshot) {
                DiskLruCache.Editor editor = diskLruCache.edit(fileName);
                OutputStream os = editor.newOutputStream(0);
                if (DebugConfig.isDebugEnabled()) {
                    String message = "getBitmapRegionDecoder: outputStream = " + os;
                }
                // Downloads the URL as rewritten by PhenixUtil with zero width and height,
                // straight into the cache entry.
                String thumbUrl = PhenixUtil.getInstance().getFinalImageUrl(url, 0, 0);
                if (DebugConfig.isDebugEnabled()) {
                }
                boolean success = Utils.downloadUrlToStream(thumbUrl, os);
                if (DebugConfig.isDebugEnabled()) {
                }
                if (success) {
                    // commit publishes the entry and flush writes the journal; the entry is then
                    // reopened so the decoder reads the committed file.
                    editor.commit();
                    diskLruCache.flush();
                    snapshot = diskLruCache.get(fileName);
                    FileInputStream fis = (FileInputStream) snapshot.getInputStream(0);
                    if (DebugConfig.isDebugEnabled()) {
                        String message = "getBitmapRegionDecoder: 2 inputStream = " + fis;
                    }
                    bitmapRegionDecoder = BitmapRegionDecoder.newInstance(fis, false);
                    if (DebugConfig.isDebugEnabled()) {
                        bitmapRegionDecoder.getWidth();
                        bitmapRegionDecoder.getHeight();
                    }
                    snapshot.close();
                } else {
                    // A failed download is aborted and removed so no partial sheet stays under the
                    // key.
                    editor.abort();
                    diskLruCache.remove(fileName);
                }
            } else {
                FileInputStream fis = (FileInputStream) snapshot.getInputStream(0);
                if (DebugConfig.isDebugEnabled()) {
                    String message = "getBitmapRegionDecoder: 1 inputStream = " + fis;
                }
                bitmapRegionDecoder = BitmapRegionDecoder.newInstance(fis, false);
                if (DebugConfig.isDebugEnabled()) {
                    bitmapRegionDecoder.getWidth();
                    bitmapRegionDecoder.getHeight();
                }
                snapshot.close();
            }
        } catch (Throwable t) {
            // A failure with an open snapshot closes it and evicts the entry, so a bad cached file
            // is fetched again next time; the method then returns null.
            if (snapshot != null) {
                snapshot.close();
                try {
                    diskLruCache.remove(fileName);
                } catch (Throwable ignored) {
                }
            }
        }
        return bitmapRegionDecoder;
    }

    /**
     * Recycles a map of region decoders on the decode thread; since that thread is serial, tasks
     * queued before it run before any decoder is recycled.
     */
    public static class RecycleTask implements Runnable {
        public HashMap<String, BitmapRegionDecoder> decoders;

        public RecycleTask(HashMap<String, BitmapRegionDecoder> decoders) {
            this.decoders = decoders;
        }

        @Override
        public void run() {
            if (DebugConfig.isDebugEnabled()) {
            }
            // Empty map: nothing to free.
            if (decoders.size() == 0) {
                decoders = null;
                return;
            }
            if (DebugConfig.isDebugEnabled()) {
            }
            // Values are copied into a list first; a throwable from any recycle ends the loop and
            // skips the remaining decoders.
            ArrayList<BitmapRegionDecoder> decoderList = new ArrayList<>(decoders.values());
            try {
                for (BitmapRegionDecoder decoder : decoderList) {
                    decoder.recycle();
                }
            } catch (Throwable t) {
            }
            decoders = null;
        }
    }

    /**
     * Opens the cache under the app cache directory with app version 1, one value per entry and a
     * 5 MiB (5,242,880 byte) limit. A failed open leaves diskCache null and is retried on the next
     * call. In this file it is reached only from ThumbLoadTask on the decode thread.
     */
    private static DiskLruCache getDiskLruCache() {
        if (null == diskCache) {
            File cacheDir = new File(DebugConfig.getAppContext().getCacheDir(),"player_pre_thumb_dir/") ;
            if (DebugConfig.isDebugEnabled()) {
                cacheDir.getAbsolutePath();
            }
            try {
                diskCache = DiskLruCache.open(cacheDir, 1, 1, 5 * 1024 * 1024);
            } catch (Throwable t) {
            }
        }
        return diskCache;
    }

    public PluginThumbnailView(Context context) {
        super(context);
        initPaint();
    }

    public PluginThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PluginThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Starts the shared background thread on first use; load, decode and recycle tasks from every
     * instance then run one at a time in post order.
     */
    public final void postDecodeTask(Runnable task) {
        if (null == decodeHandler) {
            HandlerThread thread = new HandlerThread("thumb_decoder", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            decodeHandler = new Handler(thread.getLooper());
        }
        decodeHandler.post(task);
    }

    // 是否在当前的区间内
    public final boolean isInCurrentGroup(int time) {
        // No current position, a negative time or a zero span counts as a different group, which
        // makes updateThumb reload.
        if (currentPosition < 0 || time < 0) {
            return false;
        }
        if (spanSeconds == 0) {
            return false;
        }
        // Same group means same frame number; with span 6, positions 13 and 17 both give 2, so no
        // new frame is needed.
        return (time / spanSeconds) == (currentPosition / spanSeconds);
    }

    /**
     * Drops data and pending work; currentPosition, row, column and thumbIndex keep their values.
     */
    public final void clearAll() {
        thumbUrls = null;
        adThumbs = null;
        currentInfo = null;
        // Nulling pendingTask discards the result of a decode already queued or running.
        pendingTask = null;
        HashMap<String, BitmapRegionDecoder> decoders = decoderCache;
        loadingTasks.clear();
        // A new map replaces the old one instead of clearing it, so the old decoders can be
        // recycled on the decode thread while load tasks in flight keep writing to the map they
        // were given.
        decoderCache = new HashMap<>();
        postDecodeTask(new RecycleTask(decoders));
    }

    public final void initPaint() {
        // The opaque grey paint only gives the shape of the rounded mask; SRC_IN then keeps bitmap
        // pixels inside it.
        cornerRadius = PlayerUtils.dpToPx(getContext(), 7.0f);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff424242);
    }

    /**
     * Replaces both URL sets; for the main video and for the ad alike, the HD list wins whenever
     * it is non-null.
     */
    public void setData(PreviewInfo previewInfo, PreviewInfo adPreviewInfo) {
        // 清空后设置普通视频的数据
        clearAll();
        if (null == previewInfo) {
            // Without main-video data the view hides and any ad data is ignored.
            setVisibility(View.GONE);
            currentInfo = null;
            return;
        }
        if (previewInfo.thumb_hd != null) {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "[initData] get HD preview thumb");
                if (previewInfo.thumb_hd != null) {
                    for (String i : previewInfo.thumb_hd) {
                    }
                }
            }
            thumbUrls = previewInfo.thumb_hd;
        } else {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose(TAG, "[initData] get normal preview thumb");
                if (previewInfo.thumb != null) {
                    for (String i : previewInfo.thumb) {
                    }
                }
            }
            thumbUrls = previewInfo.thumb;
        }
        // 设置广告数据
        if (adPreviewInfo != null) {
            // adThumbs was nulled by clearAll, so without ad data it stays null and the ad branch
            // of updateThumb loads nothing.
            if (adPreviewInfo.thumb_hd != null) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "[initData] get AD HD preview thumb");
                    if (adPreviewInfo.thumb_hd != null) {
                        for (String i : adPreviewInfo.thumb_hd) {
                        }
                    }
                }
                adThumbs = adPreviewInfo.thumb_hd;
            } else {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, "[initData] get AD normal preview thumb");
                    if (adPreviewInfo.thumb != null) {
                        for (String i : adPreviewInfo.thumb) {
                        }
                    }
                }
                adThumbs = adPreviewInfo.thumb;
            }
        }
        try {
            // timespan is in milliseconds and truncates to whole seconds: "6000" gives 6, "5500"
            // gives 5; a null or unparsable value keeps the previous span.
            spanSeconds = Integer.parseInt(previewInfo.timespan) / 1000;
        } catch (Exception e) {
        }
    }

    /**
     * Shows the cell at the row and column fields from sheet urls[curIndex], queuing a load or a
     * decode as needed.
     */
    public final void loadThumb(int curIndex, final String[] urls) {
        // A null array or an index past the end clears the frame so nothing is drawn.
        if (urls == null || curIndex >= urls.length) {
            StringBuilder sb = new StringBuilder();
            sb.append("innerLoadImage: error curIndex = ");
            sb.append(curIndex);
            sb.append(",urls = ").append(urls);
            sb.toString();
            currentInfo = null;
            return;
        }
        final String imagePath = urls[curIndex];
        ThumbHolder thumbHolder = currentInfo;
        // Same cell of the same sheet already shown: nothing to do.
        if (thumbHolder != null) {
            if (row == thumbHolder.row
                    && column == thumbHolder.column
                    && imagePath != null
                    && imagePath.equals(thumbHolder.imagePath)) {
                if (DebugConfig.isDebugEnabled()) {
                }
                return;
            }
        }
        BitmapRegionDecoder bitmapRegionDecoder = null;
        synchronized (decoderCache) {
            bitmapRegionDecoder = decoderCache.get(imagePath);
        }
        // Only the newest cell matters while scrubbing, so an older decode that has not started
        // is dropped, and one in flight must not refill currentInfo.
        if (decodeHandler != null && pendingTask != null) {
            decodeHandler.removeCallbacks(pendingTask);
        }
        pendingTask = null;
        // No decoder yet: one load per URL is queued, deduplicated through loadingTasks, and the
        // frame stays empty until the load callback retries.
        if (bitmapRegionDecoder == null) {
            Runnable task = null;
            task = loadingTasks.get(imagePath);
            if (task == null) {
                ThumbLoadTask.LoadCallback callback = new ThumbLoadCallback(this);
                ThumbLoadTask thumbLoadTask = new ThumbLoadTask(imagePath, mainHandler,
                        callback, decoderCache);
                task = thumbLoadTask;
                loadingTasks.put(imagePath, task);
                postDecodeTask(task);
            }
            currentInfo = null;
        } else {
            // Decoder cached: the cell is decoded off the main thread, and keeping the task in
            // pendingTask lets its result pass the check in ThumbDecodeTask.
            pendingTask = new ThumbDecodeTask(row, column, imagePath, bitmapRegionDecoder,
                    mainHandler, new ThumbDecodeCallback(this));
            postDecodeTask(pendingTask);
        }
    }

    /**
     * clearAll changes state that the main-thread callbacks read, so from another thread it is
     * posted to the main looper instead of run directly.
     */
    public void clearOnMainThread() {
        if (DebugConfig.isDebugEnabled()) {
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearAll();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    clearAll();
                }
            });
        }
    }

    /**
     * Maps a position to a sheet and cell and loads it, unless the frame group is unchanged while
     * visible; isAd selects the ad sheets and an explicit ad sheet index.
     */
    public void updateThumb(int position, int adPosition, int adThumbIndex, boolean isAd) {
        useAd = isAd;
        if (DebugConfig.isDebugEnabled()) {
        }
        // Remote switch, on by default with "1"; any other value clears the frame and does nothing
        // more.
        String ass = RemoteConfig.getConfig("player_plugin_view_opt_config", "enable_new_thumb_code", "1");
        if (!"1".equals(ass)) {
            currentInfo = null;
            return;
        }
        if (isAd) {
            // 广告内的定位
            if (!isInCurrentGroup(adPosition) || getVisibility() != View.VISIBLE) {
                boolean canUse = false;
                // The bound is span*100 seconds per sheet; a zero span makes it zero, so the
                // divisions below never run with a zero divisor.
                if (adThumbs != null && adPosition >= 0
                        && adPosition < (spanSeconds * 100 * adThumbs.length)) {
                    canUse = true;
                    currentPosition = adPosition;
                    // Only row and column come from the position, through the frame number modulo
                    // 100: span 6 and adPosition 700 give frame 116, cell 16, row 1, column 6, on
                    // sheet adThumbIndex.
                    int t2 = adPosition / spanSeconds;
                    thumbIndex = adThumbIndex;
                    t2 = t2 % 100;
                    row = t2 / 10;
                    column = t2 % 10;
                }
                if (canUse) {
                    if (adThumbs != null && thumbIndex < adThumbs.length) {
                        if (DebugConfig.isDebugEnabled()) {
                        }
                        loadThumb(thumbIndex, adThumbs);
                        // loadThumb may have cleared the frame, so the view shows nothing until
                        // the decode result arrives.
                        setVisibility(View.VISIBLE);
                        postInvalidate();
                    } else {
                        if (DebugConfig.isDebugEnabled()) {
                        }
                        // Sheet index past the end: the view is shown without loading a new cell.
                        setVisibility(View.VISIBLE);
                        postInvalidate();
                    }
                }
            }
        } else {
            // 普通视频的定位
            if (!isInCurrentGroup(position) || getVisibility() != View.VISIBLE) {
                boolean canUse = false;
                // With span 6 and three sheets, positions 0 to 1799 are accepted.
                if (thumbUrls != null && position >= 0
                        && position < (spanSeconds * 100 * thumbUrls.length)) {
                    canUse = true;
                    currentPosition = position;
                    // 帧序号
                    int t = position / spanSeconds;
                    // 每张图片100帧
                    thumbIndex = t / 100;
                    // Span 6 and position 1000 give frame 166, sheet 1, cell 66, so row 6 and
                    // column 6.
                    t = t % 100;
                    row = t / 10;
                    column = t % 10;
                }
                if (canUse) {
                    if (thumbUrls != null && thumbIndex < thumbUrls.length) {
                        if (DebugConfig.isDebugEnabled()) {
                        }
                        loadThumb(thumbIndex, thumbUrls);
                        setVisibility(View.VISIBLE);
                        postInvalidate();
                    } else {
                        if (DebugConfig.isDebugEnabled()) {
                        }
                        setVisibility(View.VISIBLE);
                        postInvalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A zero-sized view has nothing to draw into, and saveLayer never gets an empty rect.
        if (width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap = currentInfo != null ? currentInfo.bitmap : null;
        if (bitmap != null) {
            dstRect.set(0, 0, width, height);
            // The whole cell is stretched to the view bounds without keeping its aspect ratio.
            srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // An offscreen layer makes SRC_IN combine with the mask alone, not with what is
            // already on the canvas.
            canvas.saveLayer(dstRect, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(dstRect, cornerRadius, cornerRadius, paint);
            paint.setXfermode(xfermode);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            // Reset so the next mask draw uses normal blending.
            paint.setXfermode(null);
            // restore composites the masked layer back onto the canvas.
            canvas.restore();
        }
    }
}
