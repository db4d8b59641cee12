/*
 * Draws a banner image across the bottom 57 dp of the bitmap, in place on the inherited canvas or
 * on a new canvas over the source, and returns the same bitmap.
 */
package bitmap.decorator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.danmaku.log.DanmakuLog;
import app.log3.ViewUtils;

public class BottomBannerDecorator extends BaseBitmapDecorator {

    public static final boolean DEBUG6 = DanmakuLog.DEBUG;
    public final Context context;
    public final Bitmap bottomBitmap;

    public BottomBannerDecorator(Context context, Bitmap bottomBitmap) {
        this.context = context;
        this.bottomBitmap = bottomBitmap;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        if (DEBUG6) {
            String msg = "doProcess() - src:" + src;
        }
        if (src == null) {
            return null;
        }
        if (bottomBitmap == null) {
            return src;
        }
        if (canvas == null) {
            // Canvas(Bitmap) needs a mutable bitmap, so a source with no inherited canvas must be
            // mutable.
            canvas = new Canvas(src);
        }

        float bannerHeight = ViewUtils.dpToPx(context, 57.0F);
        // The banner is scaled to 57 dp tall keeping its aspect: at 3x density a 1000x100 banner
        // gets scaleY 1.71 and width 1710.
        float scaleY = bannerHeight / bottomBitmap.getHeight();
        float bitmapWidth = bottomBitmap.getWidth() * scaleY;
        if (bitmapWidth >= src.getWidth()) {
            // Wider than the source: only the left src width / scaleY pixels of the banner are
            // used (about 631 for a 1080 px source), so it fills without stretching.
            Rect srcRect = new Rect(0, 0, (int) (src.getWidth() / scaleY), bottomBitmap.getHeight());
            RectF dstRect = new RectF(0, src.getHeight() - bannerHeight, src.getWidth(), src.getHeight());
            canvas.drawBitmap(bottomBitmap, srcRect, dstRect, null);
        } else {
            RectF dstRect = new RectF(0, src.getHeight() - bannerHeight, src.getWidth(), src.getHeight());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Narrower: the whole banner is stretched to full width, and the blur radius is the
            // width shortfall, always positive in this branch.
            paint.setMaskFilter(new BlurMaskFilter(src.getWidth() - bitmapWidth, BlurMaskFilter.Blur.SOLID));
            canvas.drawBitmap(bottomBitmap, null, dstRect, paint);
        }
        canvas.save();
        canvas.restore();
        return src;
    }
}
