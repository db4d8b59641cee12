/*
 * Runs on a background thread to fetch one image over HTTP, stream its bytes into the file that
 * ImageCacheUtils.getCachePath derives from the url, then read it back through the loader's cache
 * at the requested width and height. The result goes to ImageLoader.showBitmap only if the view's
 * tag still equals this url. ImageLoader.load rewrites that tag each time the view is given a url,
 * so a late download for an older url is dropped.
 */
package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.cache.ui.CommonUtils;

import com.hihonor.youku.video.R;

import java.io.FileOutputStream;
import java.io.InputStream;

import app.common.helpers.MiscUtils;
import app.log.ReflectInvoker;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CloudImageTask implements Runnable {
    public final ImageLoader loader;
    public final String url;
    public final int width;
    public final int height;
    public final ImageView view;

    public CloudImageTask(ImageLoader loader, String url, int width, int height, ImageView view) {
        this.loader = loader;
        this.url = url;
        this.width = width;
        this.height = height;
        this.view = view;
    }

    // Downloads the image into the disk cache, then shows it if the view still waits for this url.
    @Override
    public void run() {
        boolean saved = false;
        try {
            String message = "loadFromCloudy " + width + " " + height;
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client;
            // The client is created lazily and shared through a volatile static field. The second
            // null check inside the class lock stops two racing tasks from each building a client.
            if (ImageLoader.imageClient != null) {
                client = ImageLoader.imageClient;
            } else {
                synchronized (ImageLoader.class) {
                    if (ImageLoader.imageClient == null) {
                        ImageLoader.imageClient = new OkHttpClient();
                    }
                    client = ImageLoader.imageClient;
                }
            }
            Response response = client.newCall(request).execute();
            FileOutputStream outputStream = null;
            InputStream inputStream = null;
            // Set only after the whole body has been copied and flushed, so a non-success reply, a
            // missing body or a read error leaves saved false and nothing is shown.
            boolean written = false;
            try {
                ResponseBody body = response.body();
                if (body != null && response.isSuccessful()) {
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(ImageCacheUtils.getCachePath(loader.context, url));
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                    written = true;
                }
            } catch (Throwable e) {
                ReflectInvoker.log("ImageLoader", "save image error, " + e);
            } finally {
                CommonUtils.closeQuietly(inputStream);
                CommonUtils.closeQuietly(outputStream);
                // Closing the response releases its connection even when the body was never read.
                CommonUtils.closeQuietly(response);
            }
            saved = written;
        } catch (Throwable e) {
            // Catches failures from client creation and from execute; saved then stays false.
            MiscUtils.logWithException("execute error ", e, "ImageLoader");
        }
        if (saved) {
            // The read goes through CompositeImageCache, so the fresh file is decoded and sampled
            // for the same width and height that load used to build the memory key.
            Bitmap bitmap = loader.cache.get(url, width, height);
            if (bitmap != null && url.equals(view.getTag(R.id.update_sdk_image_tag))) {
                loader.showBitmap(view, bitmap);
                // On a disk hit the composite get has already stored the bitmap in memory, and
                // this put stores it again under the same key. DiskImageCache.put has an empty
                // body, so no file is written here.
                loader.cache.put(url, width, height, bitmap);
            }
        }
    }
}
