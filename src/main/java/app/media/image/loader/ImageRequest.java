package app.media.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.cache.ui.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image load: the url, the size it is wanted at (0: as it is) and the listener told on the
 * main thread. fetch downloads and decodes it off the main thread, scaled down to about the size.
 */
public class ImageRequest {
    /** Told of a request's end, on the main thread. */
    public interface Listener {
        void onSuccess(ImageRequest request, Bitmap bitmap);

        void onFailure(ImageRequest request);
    }

    public final String url;
    /** The view the image is for, if any. */
    public View target;
    public int width;
    public int height;
    public Listener listener;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest setSize(View target, int width, int height) {
        this.target = target;
        this.width = width;
        this.height = height;
        return this;
    }

    public void fetch() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onSuccess(ImageRequest.this, bitmap);
                        } else {
                            listener.onFailure(ImageRequest.this);
                        }
                    }
                });
            }
        });
    }

    /** The decoded image, or null when it cannot be loaded. */
    public final Bitmap download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            if (width > 0 && height > 0) {
                while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
