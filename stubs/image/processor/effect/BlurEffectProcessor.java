// Stand-in for the Taobao image library's blur bitmap processor (Phenix): blurs a decoded bitmap
// with a box blur of the given radius, repeated the given number of times.
package image.processor.effect;

import android.graphics.Bitmap;

public class BlurEffectProcessor {
    private final int radius;
    private final int iterations;

    public BlurEffectProcessor(int radius, int iterations) {
        this.radius = Math.max(1, radius);
        this.iterations = Math.max(1, iterations);
    }

    /** A blurred copy of the source. */
    public Bitmap process(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int i = 0; i < iterations; i++) {
            blurPass(pixels, temp, w, h, true);
            blurPass(temp, pixels, w, h, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private void blurPass(int[] src, int[] dst, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int pos = 0; pos < length; pos++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, pos - radius); k <= Math.min(length - 1, pos + radius); k++) {
                    int c = src[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                dst[horizontal ? line * w + pos : pos * w + line] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
