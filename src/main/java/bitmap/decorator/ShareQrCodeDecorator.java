/*
 * Builds a share image: a new bitmap with the source on top and a logo banner below, scaled to the
 * source width, then a QR code and an optional caption drawn on the banner. The source is not
 * modified; the canvas field is set to one on the new bitmap, so outer decorators draw on the
 * combined image. A missing banner or QR bitmap returns the source unchanged.
 */
package bitmap.decorator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import app.danmaku.log.DanmakuLog;
import app.log3.ViewUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

/**
 * Combine original bitmap and logo+qr_code bitmap.
 * Draw origin bitmap in the upper position, draw logo+qr_code bitmap in the bottom position.
 */
public class ShareQrCodeDecorator extends BaseBitmapDecorator {

    public static final boolean DEBUG7 = DanmakuLog.DEBUG;

    public final Context context;
    /**
     * Caption text; empty or null draws no caption.
     */
    public final String description;

    /**
     * source logo bar bitmap
     */
    public final Bitmap bottomBitmap;

    /**
     * qr_code source bitmap
     */
    public final Bitmap qrCodeBitmap;

    public ShareQrCodeDecorator(Context context, Bitmap bottomBitmap, Bitmap qrCodeBitmap, String description) {
        if (DEBUG7) {
            String msg = "ShareQrCodeDecorator() - context:" + context
                    + " bottomBitmap:" + bottomBitmap
                    + " qrCodeBitmap:" + qrCodeBitmap
                    + " description:" + description;
        }
        this.context = context;
        this.bottomBitmap = bottomBitmap;
        this.qrCodeBitmap = qrCodeBitmap;
        this.description = description;
    }

    @Override
    public Bitmap doProcess(Bitmap src) {
        if (DEBUG7) {
            String msg = "doProcess() - src:" + src;
        }
        if (src == null) {
            return null;
        }

        if (bottomBitmap == null || qrCodeBitmap == null) {
            DanmakuLog.log("ShareQrCodeDecorator", "doProcess() - no resource bitmap, do nothing");
            return src;
        }

        if (DEBUG7) {
            src.getWidth();
            src.getHeight();
            bottomBitmap.getWidth();
            bottomBitmap.getHeight();
            qrCodeBitmap.getWidth();
            qrCodeBitmap.getHeight();
        }

        int srcWidth = src.getWidth(), srcHeight = src.getHeight();

        // first step, combine src & bottomBitmap
        float srcBottomRatio = (float) src.getWidth() / (float) bottomBitmap.getWidth();
        int targetBottomBitmapHeight = (int) (bottomBitmap.getHeight() * srcBottomRatio);
        Bitmap contentBitmap = Bitmap.createBitmap(
                srcWidth, srcHeight + targetBottomBitmapHeight, Bitmap.Config.ARGB_8888);

        canvas = new Canvas(contentBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.save();
        canvas.restore();

        RectF dstRect = new RectF(0, src.getHeight(), src.getWidth(), src.getHeight() + targetBottomBitmapHeight);
        canvas.drawBitmap(bottomBitmap, null, dstRect, null);
        canvas.save();
        canvas.restore();

        RectF qrRect = new RectF();
        // Padding and QR size are density-scaled dimensions multiplied by the ratio, so they keep
        // their place on the banner at any source width.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dim_9);
        // set padding
        qrRect.left = padding * srcBottomRatio;
        // set width
        qrRect.right = qrRect.left + ViewUtils.dpToPx(context, 48.0F) * srcBottomRatio;
        // Centers the QR square in the banner: at 3x density 48 dp is 144 px, times 0.5 is 72, so
        // top is (150 - 72) / 2 = 39 px below the source's bottom edge.
        qrRect.top = (targetBottomBitmapHeight - ViewUtils.dpToPx(context, 48.0F) * srcBottomRatio) / 2 + src.getHeight();
        qrRect.bottom = qrRect.top + +ViewUtils.dpToPx(context, 48.0F) * srcBottomRatio;
        // second step, add qrCodeBitmap
        canvas.drawBitmap(qrCodeBitmap, null, qrRect, null);
        canvas.save();
        canvas.restore();

        // third step, add description
        if (!TextUtils.isEmpty(description)) {
            String selectedDesc = description;
            // Over 16 chars, the first 16 are kept and an ellipsis string resource is appended.
            if (selectedDesc.length() > 16) {
                selectedDesc = selectedDesc.substring(0, 16) + context.getString(R.string.barrage_ellips);
            }
            // The caption starts one more padding to the right of the QR code.
            float startX = qrRect.right + context.getResources().getDimensionPixelOffset(R.dimen.dim_9) * srcBottomRatio;
            float descTxtSize = ViewUtils.dpToPx(context, 18.0F) * srcBottomRatio;
            Paint paint = new Paint();
            //设置抗锯齿
            paint.setAntiAlias(true);
            //设置文字的size,单位为像素
            paint.setTextSize(descTxtSize);
            //设置文字颜色
            paint.setColor(0xFF222222);
            //设置文字的对齐方向， Align.LEFT 左对齐，相对上一个位置；CENTER 居中对齐，相对上一个位置 ；RIGHT 右对齐，相对上一个位置；默认为左对齐
            paint.setTextAlign(Paint.Align.LEFT);
            //设置字体：BOLD粗体字
            paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            Paint.FontMetrics fm = paint.getFontMetrics();
            //计算文字在画面竖直方向居中的基线
            float bottomCenterY = (float) targetBottomBitmapHeight / 2 + src.getHeight();
            // Baseline = banner middle + half the font box height - descent, which puts the text
            // box about centered on the banner's middle line.
            float wordStartY = (fm.bottom - fm.top) / 2.0F + bottomCenterY - fm.descent;
            canvas.drawText(selectedDesc, startX, wordStartY, paint);
            canvas.save();
            canvas.restore();
        }
        return contentBitmap;
    }
}
