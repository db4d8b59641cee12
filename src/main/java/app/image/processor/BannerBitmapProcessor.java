package app.image.processor;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a banner or cover bitmap: it is scaled down by sampling, then box-blurred with the given
 * radius (two passes, horizontal and vertical).
 */
public class BannerBitmapProcessor {
    public final Context context;
    public final int radius;
    public final int sampling;

    public BannerBitmapProcessor(Context context, int radius, int sampling) {
        this.context = context;
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    public Bitmap process(Bitmap source) {
        if (source == null || radius <= 0) {
            return source;
        }
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, 1, w);
        blur(tmp, pixels, h, w, w, 1);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    // Averages each pixel with its neighbours within radius along one axis. `len` pixels per line,
    // `lines` lines; step moves along a line, lineStep to the next line.
    private void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        int r = Math.min(radius, len - 1);
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int from = Math.max(0, i - r), to = Math.min(len - 1, i + r);
                for (int k = from; k <= to; k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[base + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
