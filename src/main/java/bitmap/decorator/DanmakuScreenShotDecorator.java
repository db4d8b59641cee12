/*
 * Draws an overlay bitmap over the source at its top-left corner, in place, and returns the
 * source; with no source the overlay itself is returned.
 */
package bitmap.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.danmaku.log.DanmakuLog;

public class DanmakuScreenShotDecorator extends BaseBitmapDecorator {

    public static final boolean DEBUG3 = DanmakuLog.DEBUG;

    public final Bitmap overlayBitmap;

    public DanmakuScreenShotDecorator(Bitmap overlayBitmap) {
        if (DEBUG3) {
            String msg = "DanmakuScreenShotDecorator() - danmakuScreenShotBitmap:" + overlayBitmap;
        }
        this.overlayBitmap = overlayBitmap;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        if (DEBUG3) {
            String msg = "doProcess() - src:" + src;
        }
        if (src == null) {
            return overlayBitmap;
        }
        // Reuses the inner decorator's canvas when there is one, so the overlay lands on the
        // bitmap that canvas wraps.
        if (canvas == null) {
            canvas = new Canvas(src);
        }
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        canvas.save();
        canvas.restore();
        return src;
    }
}
