/*
 * Entry point of the image pipeline. load picks a target size, tags the view with the url, answers
 * from CompositeImageCache on a hit and otherwise queues a CloudImageTask on BackgroundExecutor.
 * showBitmap is shared with that task: on the main thread it sets the bitmap at once, and from any
 * other thread it posts a SetBitmapTask to the main looper. One loader and one OkHttpClient live
 * in static volatile fields, and each is created lazily under the class lock.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.cache.ui.BackgroundExecutor;

import com.hihonor.youku.video.R;

import okhttp3.OkHttpClient;

import app.image.base.ImageCache;
import app.image.cache.CompositeImageCache;
import app.log.ReflectInvoker;

public class ImageLoader {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final ImageCache cache;
    public static volatile ImageLoader instance;
    public static volatile OkHttpClient imageClient;

    public ImageLoader(Context applicationContext) {
        this.context = applicationContext;
        this.cache = new CompositeImageCache(applicationContext);
    }

    /**
     * Only the application context is stored, and the first call builds the singleton. Later calls
     * get that same instance whatever context they pass.
     */
    public static ImageLoader getInstance(Context context) {
        if (context.getApplicationContext() == null) {
            throw new RuntimeException("context cannot be null");
        } else if (instance != null) {
            return instance;
        } else {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    public void load(String url, ImageView view) {
        int widthPixels;
        int heightPixels;
        // A view that has not been laid out reports 0, so half the display size is used instead.
        // For example, a 1080x2400 display gives 540x1200. These numbers become part of the memory
        // key and steer how the disk copy is sampled.
        if (view.getWidth() > 0) {
            widthPixels = view.getWidth();
        } else {
            widthPixels = this.context.getResources().getDisplayMetrics().widthPixels / 2;
        }
        if (view.getHeight() > 0) {
            heightPixels = view.getHeight();
        } else {
            heightPixels = this.context.getResources().getDisplayMetrics().heightPixels / 2;
        }
        // The tag is set before the cache is read so CloudImageTask can check the view still wants
        // this url. A cache hit sets it too, so an earlier url's late download is dropped.
        view.setTag(R.id.update_sdk_image_tag, url);
        Bitmap bitmap = this.cache.get(url, widthPixels, heightPixels);
        if (bitmap != null) {
            this.showBitmap(view, bitmap);
            return;
        }
        BackgroundExecutor.execute(new CloudImageTask(this, url, widthPixels, heightPixels, view));
    }

    public final void showBitmap(ImageView view, Bitmap bitmap) {
        // Views are touched only on the main thread. From any other thread the work is posted
        // through mainHandler.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            try {
                view.setImageBitmap(bitmap);
                return;
            } catch (Throwable e) {
                ReflectInvoker.logError("ImageLoader", "setImageBitmap error " + e);
                return;
            }
        }
        this.mainHandler.post(new SetBitmapTask(view, bitmap));
    }
}
