/*
 * Shows a numeric rank as text over a slanted, translucent badge, with colors chosen by rank:
 * ranks 1, 2 and 3 each get their own text and badge color, any other rank gets a grey pair, and
 * gray mode overrides both. setRankOrder stores the rank and sets the text and text color. The
 * inner drawable reads the same rank and hasArrow fields each time it draws. The top padding and
 * the badge's vertical inset both come from getLastBaselineToBottomHeight, which keeps the digits
 * inside the shape.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import common.collection.ListUtils;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

/**
 * 排名 view
 */
public class RankOrderView extends YKIconFontTextView {
    /**
     * Rank held until setRankOrder is called; it matches no case in the color switches, so it gets
     * the default colors.
     */
    public static final int DEFAULT_RANK = 0;

    public int rank = DEFAULT_RANK;
    /**
     * Read only by the drawable during draw; setHasArrow just stores it and asks for no redraw, so
     * a change shows at the next redraw.
     */
    public boolean hasArrow = false;

    public RankOrderView(Context context) {
        super(context);
        init();
    }

    public RankOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // The 3dp left and 8dp right padding keep the digits clear of the slanted edges and the
        // arrow area. The top padding equals the inset the drawable uses for the badge's top edge.
        setPadding(dpToPx(3), getLastBaselineToBottomHeight(), dpToPx(8), 0);
        // The typeface is loaded from the app's assets on every init; createFromAsset throws if
        // the asset is absent.
        setTypeface(Typeface.createFromAsset(getContext().getResources().getAssets(), "Akrobat-Bold.ttf"));
        // As the background, the badge is drawn beneath the text and spans the whole view.
        setBackgroundDrawable(new RankBadgeDrawable());
    }

    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: 3dp at density 2.75 gives 8.25, returned as 8.
        return (int) (dp * density);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
    }

    public void setRankOrder(int rank) {
        this.rank = rank;
        // Any int is shown as is, including 0 and negative values.
        setText(String.valueOf(rank));
        // The color has to be set again on each rank change because getTextColor depends on rank.
        setTextColor(getTextColor());
    }

    private int getTextColor() {
        // Gray mode is checked before rank, so every rank gets the same neutral text color.
        if (ListUtils.isGrayMode()) {
            return getContext().getResources().getColor(R.color.ykn_primary_info);
        }
        switch (rank) {
            case 1:
                return Color.parseColor("#FF008C");
            case 2:
                return Color.parseColor("#FF4F34");
            case 3:
                return Color.parseColor("#FF9100");
            default:
                return Color.parseColor("#777777");
        }
    }

    /**
     * Every color here has an alpha byte below FF, so the badge tints rather than covers what lies
     * behind it, in line with getOpacity returning TRANSLUCENT.
     */
    private int getBgColor() {
        if (ListUtils.isGrayMode()) {
            return Color.parseColor("#33999999");
        }
        switch (rank) {
            case 1:
                return Color.parseColor("#33FF7BF9");
            case 2:
                return Color.parseColor("#33FF957B");
            case 3:
                return Color.parseColor("#38FFB111");
            default:
                return Color.parseColor("#33999999");
        }
    }

    /**
     * Non-static inner class, so each draw reads the view's current measured size, rank, hasArrow
     * and colors directly.
     */
    public class RankBadgeDrawable extends Drawable {
        public final Paint paint = new Paint();

        public RankBadgeDrawable() {
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void draw(Canvas canvas) {
            // Sized from the view's measured size rather than getBounds, so the shape follows the
            // view.
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            Path bgPath = new Path();
            // Parallelogram slanted to the right: the top edge runs from 6dp to the right edge and
            // the bottom edge from 0 to 6dp short of it, both inset vertically by the
            // baseline-to-bottom height.
            bgPath.moveTo(dpToPx(6), getLastBaselineToBottomHeight());
            bgPath.lineTo(width, getLastBaselineToBottomHeight());
            bgPath.lineTo(width - dpToPx(6), height - getLastBaselineToBottomHeight());
            bgPath.lineTo(0, height - getLastBaselineToBottomHeight());
            bgPath.close();
            paint.setColor(getBgColor());
            canvas.drawPath(bgPath, paint);

            if (hasArrow) {
                // The arrow scales with the inset. With an inset of 10px, arrowSize is 5: the head
                // spans arrowY to arrowY+5 at ±2.5px, and the stem is ±1px wide down to arrowY+10.
                float arrowSize = getLastBaselineToBottomHeight() * 0.5f;
                float arrowX = width - dpToPx(4) - arrowSize / 2;
                float arrowY = getLastBaselineToBottomHeight() + 0.3f * arrowSize;
                // 箭头
                Path trianglePath = new Path();
                // Upward arrow: tip at arrowY, head widening to ±0.5 size, then a stem ±0.2 size
                // wide reaching down to twice the size.
                trianglePath.moveTo(arrowX, arrowY);
                trianglePath.lineTo(arrowX + 0.5f * arrowSize, arrowY + arrowSize);
                trianglePath.lineTo(arrowX + 0.2f * arrowSize, arrowY + arrowSize);
                trianglePath.lineTo(arrowX + 0.2f * arrowSize, arrowY + 2.0f * arrowSize);
                trianglePath.lineTo(arrowX - 0.2f * arrowSize, arrowY + 2.0f * arrowSize);
                trianglePath.lineTo(arrowX - 0.2f * arrowSize, arrowY + arrowSize);
                trianglePath.lineTo(arrowX - 0.5f * arrowSize, arrowY + arrowSize);
                trianglePath.close();
                // Drawn in the text color so the arrow matches the digits.
                paint.setColor(getTextColor());
                canvas.drawPath(trianglePath, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
