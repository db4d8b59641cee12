// Stand-in for the image loading library (obfuscated as c.k.a): one image request. D(url) sets
// the source, e(drawable) the placeholder, a(options) the options (rounded corners), and
// A(imageView) downloads and decodes the image off the main thread and sets it on the view.
package c.k.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import c.k.a.p.f_2;

public class g_2 {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Context context;
    private String url;
    private Drawable placeholder;
    private f_2 options;

    g_2(Context context) {
        this.context = context;
    }

    /** load(url) */
    public g_2 D(String url) {
        this.url = url;
        return this;
    }

    /** placeholder(drawable) */
    public g_2 e(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** apply(options) */
    public g_2 a(f_2 options) {
        this.options = options;
        return this;
    }

    /** into(imageView) */
    public void A(final ImageView imageView) {
        if (placeholder != null) {
            imageView.setImageDrawable(placeholder);
        }
        if (url == null || url.length() == 0) {
            return;
        }
        final String source = url;
        imageView.setTag(source);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(source);
                if (bitmap == null) {
                    return;
                }
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!source.equals(imageView.getTag())) {
                            return;
                        }
                        int radius = options != null ? options.getCornerRadius() : 0;
                        if (radius > 0) {
                            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                            rounded.setCornerRadius(radius);
                            imageView.setImageDrawable(rounded);
                        } else {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String source) {
        HttpURLConnection connection = null;
        try {
            String address = source.startsWith("//") ? "https:" + source : source;
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
