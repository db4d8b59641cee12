/*
 * Stores and loads cover bitmaps for local playback in a disk LRU cache under the app cache
 * directory, keyed by a type prefix plus the MD5 of the video id. One lazily created instance owns
 * the cache, and its constructor opens it once. If opening fails, the handle stays null, so every
 * public save returns early and every get returns null. Saves JPEG-encode into a single-value
 * entry through writeBitmapToCache, and gets decode it back through readBitmapFromCache. Video,
 * audio and blur reads differ only in the key prefix, so one id keeps separate entries for each
 * kind.
 */
package com.youku.player2.plugin.lockplay.disklru;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.disklrucache.DiskLruCache;
import app.evnelor.util.EvneLorUtils;
import app.core.debug.api.config.DebugConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * CacheHelper
 */
public class LocalPlayCoverCacheHelper {
    private static final String TAG = "tag_CacheHelper";

    /**
     * The prefixes keep the video and audio covers of one id apart. The blur prefix goes in front
     * of a whole video or audio key, giving "blurvideo" or "bluraudio" followed by the hash.
     */
    private static final String VIDEO_PRE_STR = "video";
    private static final String AUDIO_PRE_STR = "audio";
    private static final String BLUR_PRE_STR = "blur";

    /**
     * Null until the cache opens. Only the constructor calls initDiskLruCache, so a failed open
     * leaves this null for the life of the instance.
     */
    private DiskLruCache sDiskLruCache;

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile LocalPlayCoverCacheHelper mCacheHelper;

    private LocalPlayCoverCacheHelper() {
        initDiskLruCache();
    }

    public static LocalPlayCoverCacheHelper getInstance() {
        if (mCacheHelper == null) {
            synchronized (LocalPlayCoverCacheHelper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mCacheHelper == null) {
                    mCacheHelper = new LocalPlayCoverCacheHelper();
                }
            }
        }
        return mCacheHelper;
    }

    private void initDiskLruCache() {
        try {
            if (sDiskLruCache == null) {
                File cacheDir = new File(DebugConfig.getContext().getCacheDir(),
                        "local_player_thumb_dir/");
                // valueCount 1 gives each key exactly one stream, index 0, which both the write
                // and the read use. The size bound is 52,428,800 bytes; beyond it, the least
                // recently used entries are evicted.
                sDiskLruCache = DiskLruCache.open(
                        cacheDir,
                        1,// appVersion
                        1,// valueCount
                        50 * 1024 * 1024);// 50M
            }
        } catch (Exception e) {
            // The failure is only printed, so later calls meet the null checks and do nothing.
            e.printStackTrace();
        }
    }

    private void log(String msg) {
        DebugConfig.debugLog();
    }

    public void saveVideoCoverImg(String vid, Bitmap bitmap) {
        if (sDiskLruCache == null) {
            return;
        }
        // A recycled bitmap cannot be compressed, so it is dropped here along with an empty id or
        // a null bitmap.
        if (TextUtils.isEmpty(vid) || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // This is the same prefix-plus-hash key that getVideoCoverImg builds, so that read finds a
        // cover saved here.
        String key = VIDEO_PRE_STR + EvneLorUtils.md5(vid);
        writeBitmapToCache(key, bitmap);
        log("saveVideoCoverImg bitmap=" + bitmap + " vid=" + vid);
    }

    /**
     * Returns null when the cache is unavailable, the id is empty, no entry exists, or decoding
     * fails.
     */
    public Bitmap getVideoCoverImg(String vid) {
        if (sDiskLruCache == null) {
            log("getVideoCoverImg sDiskLruCache is null");
            return null;
        }
        if (TextUtils.isEmpty(vid)) {
            log("getVideoCoverImg vid is null");
            return null;
        }
        String key = VIDEO_PRE_STR + EvneLorUtils.md5(vid);
        Bitmap bitmap = readBitmapFromCache(key);
        log("getVideoCoverImg bitmap=" + bitmap + " vid=" + vid);
        return bitmap;
    }

    public void saveAudioCoverImg(String vid, Bitmap bitmap) {
        if (sDiskLruCache == null) {
            return;
        }
        if (TextUtils.isEmpty(vid) || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        String key = AUDIO_PRE_STR + EvneLorUtils.md5(vid);
        writeBitmapToCache(key, bitmap);
        log("saveAudioCoverImg bitmap=" + bitmap + " vid=" + vid);
    }

    public Bitmap getAudioCoverImg(String vid) {
        if (sDiskLruCache == null) {
            log("getAudioCoverImg sDiskLruCache is null");
            return null;
        }
        if (TextUtils.isEmpty(vid)) {
            log("getAudioCoverImg vid is null");
            return null;
        }
        String key = AUDIO_PRE_STR + EvneLorUtils.md5(vid);
        Bitmap bitmap = readBitmapFromCache(key);
        log("getAudioCoverImg bitmap=" + bitmap + " vid=" + vid);
        return bitmap;
    }

    public Bitmap getBlurVideoCoverImg(String vid) {
        if (sDiskLruCache == null) {
            log("getVideoCoverImg sDiskLruCache is null");
            return null;
        }
        if (TextUtils.isEmpty(vid)) {
            log("getVideoCoverImg vid is null");
            return null;
        }
        // The key is the plain video key with the blur prefix in front, so the blurred and plain
        // covers of one id are separate entries.
        String key = VIDEO_PRE_STR + EvneLorUtils.md5(vid);
        key = BLUR_PRE_STR + key;
        Bitmap bitmap = readBitmapFromCache(key);
        log("getBlurVideoCoverImg bitmap=" + bitmap + " vid=" + vid);
        return bitmap;
    }

    public Bitmap getBlurAudioCoverImg(String vid) {
        if (sDiskLruCache == null) {
            log("getVideoCoverImg sDiskLruCache is null");
            return null;
        }
        if (TextUtils.isEmpty(vid)) {
            log("getVideoCoverImg vid is null");
            return null;
        }
        String key = AUDIO_PRE_STR + EvneLorUtils.md5(vid);
        key = BLUR_PRE_STR + key;
        Bitmap bitmap = readBitmapFromCache(key);
        log("getBlurAudioCoverImg bitmap=" + bitmap + " vid=" + vid);
        return bitmap;
    }

    /**
     * Blurs before writing, so the entry holds the blurred copy, or the original bitmap if
     * blurring threw.
     */
    private void writeBlurBitmapToCache(String key, Bitmap bitmap) {
        writeBitmapToCache(key, blurBitmap(bitmap));
    }

    private void writeBitmapToCache(String key, Bitmap bitmap) {
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        try {
            // edit returns null while another edit on the same key is still open, and the write is
            // then skipped.
            editor = sDiskLruCache.edit(key);
            if (editor == null) {
                return;
            }
            outputStream = editor.newOutputStream(0);
            // JPEG at quality 100 discards any alpha channel, so transparent areas come back
            // opaque on read.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // commit publishes the entry only after the whole image is written. A throw before
            // this point leads to abort in the catch, which leaves any earlier entry for the key
            // as it was.
            editor.commit();
            outputStream.close();
        } catch (Exception e) {
            log("writeBitmapToCache Exception=" + Log.getStackTraceString(e));
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } finally {
            // This runs on every path, and the null check covers exits taken before the stream was
            // opened.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap readBitmapFromCache(String key) {
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapShot = null;
        InputStream is = null;
        try {
            // get returns null when the key has no entry. Otherwise the snapshot holds an open
            // stream and must be closed, which the finally block does.
            snapShot = sDiskLruCache.get(key);
            if (snapShot != null) {
                is = snapShot.getInputStream(0);
                // decodeStream yields null for data it cannot decode, and that null is returned as
                // is.
                bitmap = BitmapFactory.decodeStream(is);
            } else {
                return null;
            }
        } catch (Exception e) {
            log("readBitmapFromCache Exception=" + Log.getStackTraceString(e));
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (snapShot != null) {
                snapShot.close();
            }
        }
        return bitmap;
    }

    /**
     * Blurs a mutable ARGB_8888 copy with radius 25, the upper limit ScriptIntrinsicBlur accepts. On
     * any Throwable the input bitmap is returned unblurred, so the result is never null for a
     * non-null input.
     */
    private Bitmap blurBitmap(Bitmap bitmap) {
        // Declared outside the try so the finally block can destroy the RenderScript context
        // whether blurring succeeds or throws.
        RenderScript rs = null;
        try {
            //Copy the bitmap we want to blur into a mutable ARGB_8888 bitmap
            Bitmap outBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            //Instantiate a new Renderscript
            rs = RenderScript.create(DebugConfig.getContext());
            //Create an Intrinsic Blur Script using the Renderscript
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
            Allocation allIn = Allocation.createFromBitmap(rs, outBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            // The output allocation has the same type as the input, so its pixels can be copied
            // back into outBitmap.
            Allocation allOut = Allocation.createTyped(rs, allIn.getType());
            //Set the radius of the blur
            blurScript.setRadius(25.f);
            //Perform the Renderscript
            blurScript.setInput(allIn);
            blurScript.forEach(allOut);
            //Copy the final bitmap created by the out Allocation to the outBitmap
            allOut.copyTo(outBitmap);
            // The finally block still runs before this value is returned.
            return outBitmap;
        } catch (Throwable e) {
            // fall back to the unblurred bitmap
        } finally {
            //After finishing everything, we destroy the Renderscript.
            if (rs != null) {
                rs.destroy();
            }
        }
        // Reached only after a Throwable, and returns the caller's bitmap unchanged.
        return bitmap;
    }
}
