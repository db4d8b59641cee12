/*
 * Crops a bitmap to the rectangle a FitScreenDecorator recorded, copying it into a new ARGB_8888
 * bitmap of that size. That decorator must have run before this one, since its doProcess sets the
 * rectangle.
 */
package bitmap.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import app.danmaku.log.DanmakuLog;

/**
 * extract actual content area recorded by {@link FitScreenDecorator}
 */
public class ExtractContentAreaDecorator extends BaseBitmapDecorator {

    public ContentAreaMarker wrappedDecorator;

    public ExtractContentAreaDecorator(ContentAreaMarker wrappedDecorator) {
        this.wrappedDecorator = wrappedDecorator;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        // Returns null, not the source, when the source or the rectangle is missing; the marker is
        // cast to FitScreenDecorator.
        if (src == null || wrappedDecorator == null || ((FitScreenDecorator) wrappedDecorator).contentRect == null) {
            DanmakuLog.log("ExtractContentAreaDecorator", "doProcess() - no content, do nothing");
            return null;
        }

        Rect contentRect = ((FitScreenDecorator) wrappedDecorator).contentRect;

        Bitmap contentBitmap = Bitmap.createBitmap(contentRect.width(), contentRect.height(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(contentBitmap);
        // E.g. a 1280x720 source centered in 1920x1080 has rect (320,180,1600,900), giving back
        // the 1280x720 picture.
        canvas.drawBitmap(src, contentRect, new RectF(0, 0, contentRect.width(), contentRect.height()), null);
        canvas.save();
        canvas.restore();

        return contentBitmap;
    }

    public interface ContentAreaMarker {}
}
