package app.feedback;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.phenix.bitmap.BitmapProcessor;

/**
 * Blurs a loaded image: shrinks it by sampling, box-blurs it with radius, and scales it back. The
 * result is also handed to callback under the image's key.
 */
public class BlurTransformation implements BitmapProcessor {

    public interface PowerQueryCallback {
        void onBitmapProcessed(String key, Bitmap bitmap);
    }

    public final Context context;
    public final int radius;
    public final int sampling;
    public PowerQueryCallback callback;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.context = context;
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public Bitmap process(String key, Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / sampling), Math.max(1, height / sampling), true);
        Bitmap blurred = boxBlur(small, radius);
        Bitmap result = Bitmap.createScaledBitmap(blurred, width, height, true);
        if (callback != null) {
            callback.onBitmapProcessed(key, result);
        }
        return result;
    }

    /** One horizontal and one vertical running-average pass. */
    private static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blurPass(pixels, out, w, h, radius, 1, w);
        blurPass(out, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each line of length len (lines count lines) over +-radius; step/lineStep index the array. */
    private static void blurPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
