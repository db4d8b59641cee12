/*
 * Puts a bitmap on a black background at least the given size, records where the picture sits in
 * contentRect, and leaves a canvas on the new bitmap for outer decorators. Smaller sources are
 * centered on a fitWidth by fitHeight bitmap; others are copied at their own size.
 * ExtractContentAreaDecorator later reads contentRect to cut the picture back out.
 */
package bitmap.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import app.danmaku.log.DanmakuLog;
import app.common.helpers.MiscUtils;

/**
 * fit screen bitmap: if the source bitmap is smaller than the specific size,
 * it is centered on a black bitmap of that size.
 */
public class FitScreenDecorator extends BaseBitmapDecorator implements ExtractContentAreaDecorator.ContentAreaMarker {

    public static final boolean DEBUG4 = DanmakuLog.DEBUG;

    public final int fitWidth;
    public final int fitHeight;

    /**
     * The picture's position in the last output; null until a doProcess succeeds.
     */
    public Rect contentRect;

    public FitScreenDecorator(int fitWidth, int fitHeight) {
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        if (DEBUG4) {
            String msg = "doProcess() - src:" + src;
        }
        if (src == null) {
            DanmakuLog.log("PlayerSsDecorator", "doProcess() - no bitmap, do nothing");
            return null;
        }

        Bitmap finalBitmap = src;

        int width = src.getWidth();
        int height = src.getHeight();
        // Either dimension being smaller triggers padding; a dimension that is already larger
        // keeps offset 0 and is clipped at the right or bottom edge.
        if (width < fitWidth || height < fitHeight) {// 适配屏幕,如果小于,画黑色背景
            try {
                finalBitmap = Bitmap.createBitmap(fitWidth, fitHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                DanmakuLog.log("PlayerSsDecorator", "getFitScreenBitmap() - caught exception:" + e);
                e.printStackTrace();
                return src;
            }
            // A failed allocation or a Canvas failure returns src and leaves contentRect as it was.
            try {
                // The field now wraps the new bitmap, so outer decorators draw on it instead of
                // the source.
                canvas = new Canvas(finalBitmap);
                canvas.drawColor(Color.BLACK);
            } catch (Exception e) {
                MiscUtils.logException("getFitScreenBitmap() - caught exception:", e, "PlayerSsDecorator");
                return src;
            }
            int left = 0;
            int top = 0;
            if (fitWidth > width) {
                // Centering: a 1280x720 source in 1920x1080 gets left 320 and top 180, so
                // contentRect is (320,180,1600,900); odd gaps round down.
                left = (fitWidth - width) / 2;
            }
            if (fitHeight > height) {
                top = (fitHeight - height) / 2;
            }
            canvas.drawBitmap(src, left, top, null);
            contentRect = new Rect(left, top, left + width, top + height);
        } else {
            try {
                // A source at least the fit size is copied at its own size with the source's
                // config; nothing is shrunk.
                finalBitmap = Bitmap.createBitmap(width, height, src.getConfig());
            } catch (OutOfMemoryError e) {
                DanmakuLog.log("PlayerSsDecorator", "getFitScreenBitmap() - caught exception:" + e);
                e.printStackTrace();
                return src;
            }
            try {
                canvas = new Canvas(finalBitmap);
                canvas.drawColor(Color.BLACK);
            } catch (Exception e) {
                MiscUtils.logException("getFitScreenBitmap() - caught exception:", e, "PlayerSsDecorator");
                return src;
            }
            canvas.drawBitmap(src, 0, 0, null);
            contentRect = new Rect(0, 0, width, height);
        }

        canvas.save();
        canvas.restore();

        src = finalBitmap;
        return src;
    }
}
