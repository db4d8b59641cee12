/*
 * Single-line pill label, ellipsized at the end, that draws its own rounded background and, while
 * deleteState is on, a close icon at its top right. onLayout caches the view size. onDraw uses
 * that size for the background bounds and corner radius, and drawCloseIcon uses it to place the
 * icon.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.helpers.MiscUtils;
import common.collection.ListUtils;

import com.hihonor.youku.video.R;

public class HistoryTextView extends AppCompatTextView {
    public int closeIconSize = 0;
    public Paint paint;
    public Bitmap closeIcon;
    public GradientDrawable background;
    public int viewWidth;
    public int viewHeight;

    public boolean deleteState = false;

    /** Set once the current label has been laid out and its size cached; cleared for a new label. */
    public boolean textMeasured;

    public HistoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        closeIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_13);
        getContext().getResources().getDimensionPixelSize(R.dimen.soku_size_4);

        paint = new Paint();
        paint.setAntiAlias(true);
        setTextColor(ListUtils.getColor("ykn_primaryInfo"));
        // The default text size is set in pixels; setPaintTextSize can replace it.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.soku_size_12));

        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(getResources().getColor(R.color.ykn_secondary_background));
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (background != null) {
                // The color is read again on every draw, replacing the resource color from the
                // constructor, so a changed named color shows at the next redraw.
                background.setColor(ListUtils.getColor("ykn_secondaryBackground"));//参数为color，若要透明，可传入Color.TRANSPARENT
                // Half the height gives round ends; for example, a 61 px tall view gets radius 30
                // by integer division.
                background.setCornerRadius(viewHeight / 2);
                background.setBounds(0, 0, viewWidth, viewHeight);
                background.draw(canvas);
            }
            // The background is drawn before super.onDraw so the text sits on top of it, and the
            // icon last so it covers the text.
            super.onDraw(canvas);
            drawCloseIcon(canvas);
        } catch (Exception e) {

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        textMeasured = true;
    }

    public final void drawCloseIcon(Canvas canvas) {
        if (!deleteState) {
            return;
        }

        // The scaled icon is built on first need and cached. If decoding returns null, it stays
        // null and decoding is tried again on the next draw.
        if (closeIcon == null) {

            Bitmap inputBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.soku_close);
            int targetWidth = closeIconSize;
            int targetHeight = closeIconSize;

            if (inputBitmap == null) {
                closeIcon = null;
            } else {
                int width = inputBitmap.getWidth();
                int height = inputBitmap.getHeight();
                // Scale factors are computed per axis to reach closeIconSize; for example, a 52 px
                // source and a 26 px target give 0.5. They go to MiscUtils.scaleMatrix for
                // createBitmap.
                float widthFactor = (float) targetWidth / width;
                float heightFactor = (float) targetHeight / height;
                closeIcon = Bitmap.createBitmap(inputBitmap, 0, 0, width, height,
                        MiscUtils.scaleMatrix(widthFactor, heightFactor), true);
            }
        }

        if (closeIcon != null) {
            // The icon's right edge meets the view's right edge at the top, at x = viewWidth -
            // closeIconSize.
            canvas.drawBitmap(closeIcon, viewWidth - closeIconSize, 0, paint);
        }
    }

    /**
     * invalidate makes onDraw run again, so the icon appears or disappears.
     */
    public void setDeleteState(boolean deleteState) {
        this.deleteState = deleteState;
        invalidate();
    }

    public boolean getDeleteState() {
        return deleteState;
    }

    /**
     * -1 keeps the current size; any other value is applied in pixels.
     */
    public void setPaintTextSize(float paintTextSize) {
        if (paintTextSize != -1) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, paintTextSize);
        }
    }
}
