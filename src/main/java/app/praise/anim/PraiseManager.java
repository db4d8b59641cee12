/*
 * Shared state for praise animations tied to one anchor. It holds a static, soft-referenced cache
 * of praise bitmaps chosen from a fixed drawable pool, a set of pending praise entries, and a
 * handler on the main looper. UserPraiseReporter drains the pending set and schedules itself again
 * through that handler.
 */
package app.praise.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.SparseArray;

import app.context.AppContext;
import app.common.helpers.MiscUtils;

import com.badoo.mobile.util.WeakHandler;
import com.hihonor.youku.video.R;

import java.lang.ref.SoftReference;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class PraiseManager {
    /**
     * Pool for the non-default praise icons; each is equally likely.
     */
    public static int[] drawableIds = new int[]{
            R.drawable.lfcontainer_2,
            R.drawable.lfcontainer_3,
            R.drawable.lfcontainer_4,
            R.drawable.lfcontainer_5,
            R.drawable.lfcontainer_6
    };
    public String anchorId;

    /**
     * Keyed by drawable id; soft references let the system reclaim the bitmaps under memory
     * pressure, after which the next request decodes them again.
     */
    public static SparseArray<SoftReference<Bitmap>> bitmapCache = new SparseArray<>();

    // 是否正在运行
    public AtomicBoolean running = new AtomicBoolean(false);
    public AtomicLong counter = new AtomicLong(0);
    // 待点赞队列
    public Set<Long> praiseQueue = MiscUtils.newLongSet();

    public WeakHandler handler;

    public PraiseManager(String anchorId) {
        this.anchorId = anchorId;
        this.handler = new WeakHandler(Looper.getMainLooper());
    }

    /**
     * Returns the fixed first icon when defaultPraise is true, otherwise a random one of the five;
     * a missing or cleared entry is decoded from resources and cached.
     */
    public static Bitmap getPraiseBitmap(boolean defaultPraise) {
        int drawId;
        if (defaultPraise) {
            drawId = R.drawable.lfcontainer_1;
        } else {
            drawId = drawableIds[new Random().nextInt(drawableIds.length)];
        }
        Bitmap bitmap = null;
        SoftReference<Bitmap> ref;
        ref = bitmapCache.get(drawId);
        if (ref != null)
            bitmap = ref.get();
        if (bitmap == null) {
            Context context = AppContext.context;
            bitmap = BitmapFactory.decodeResource(context != null ? context.getResources() : null, drawId);
            bitmapCache.put(drawId, new SoftReference<>(bitmap));
        }
        return bitmap;
    }

}
