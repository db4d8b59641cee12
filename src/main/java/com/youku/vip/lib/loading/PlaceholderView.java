/*
 * Draws a grey skeleton of a page with plain rectangles, rounded rectangles, a circle and
 * separator lines, all sized from the view width and height and from pixel dimensions read from
 * attributes. stateType 1 draws a circle with two bars beside it, a 16:9 card, a two-row box split
 * by crossing lines and a tall box ruled with lines down to the bottom. Any other stateType draws
 * a banner, a strip and a title bar, then repeats two-column card rows until the bottom is passed.
 * Colors can be changed through setters; the line paint is created lazily on the first stateType 1
 * draw.
 */
package com.youku.vip.lib.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

public class PlaceholderView extends View {


    /**
     * Fills every block. The separator lines use linePaint instead.
     */
    public Paint fillPaint;
    /**
     * Pixel defaults, replaced only by attributes present in the layout.
     */
    public int spacing = 10;
    public int titleSpacing = 40;
    public int rowSpacing = 10;
    public int padding = 20;
    public int textHeight = 40;
    public int textColor = Color.parseColor("#e8e8e8");
    public Rect rect = new Rect();

    /**
     * 1 selects the first layout in onDraw; every other value selects the card grid.
     */
    public int stateType = 0;
    public int radius = 20;
    public int itemHeight = 40;

    public PlaceholderView(Context context) {
        this(context, null);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlaceholderView, defStyleAttr, 0);

        // The resource color is the default, and the pla_text_color attribute overrides it if
        // present.
        textColor = context.getResources().getColor(R.color.beerus_pla_text_color);

        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.PlaceholderView_pla_spacing) {
                spacing = a.getDimensionPixelSize(attr, spacing);
            } else if(attr == R.styleable.PlaceholderView_pla_title_spacing) {
                titleSpacing = a.getDimensionPixelSize(attr, titleSpacing);
            } else if(attr == R.styleable.PlaceholderView_pla_row_spacing) {
                rowSpacing = a.getDimensionPixelSize(attr, rowSpacing);
            } else if(attr == R.styleable.PlaceholderView_pla_padding) {
                padding = a.getDimensionPixelSize(attr, padding);
            } else if(attr == R.styleable.PlaceholderView_pla_text_height) {
                textHeight = a.getDimensionPixelSize(attr, textHeight);
            } else if(attr == R.styleable.PlaceholderView_pla_text_color) {
                textColor = a.getColor(attr, textColor);
            } else if(attr == R.styleable.PlaceholderView_pla_radius) {
                radius = a.getDimensionPixelSize(attr, radius);
            } else if(attr == R.styleable.PlaceholderView_pla_item_height) {
                itemHeight = a.getDimensionPixelSize(attr, itemHeight);
            }
        }
        a.recycle();

        // Configured after the attribute loop so the paint gets the final textColor.
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(textColor);
    }

    public void setStateType(int type) {
        stateType = type;
    }

    /**
     * The fill paint exists from construction, so the new color applies on the next draw.
     */
    public void setTextColor(int color) {
        textColor = color;
        if(fillPaint != null) {
            fillPaint.setColor(textColor);
        }
    }

    public Paint linePaint;

    /**
     * If linePaint does not exist yet, the stored lineColor is used when onDraw creates it.
     */
    public void setLineColor(int color) {
        lineColor = color;
        if (linePaint != null) {
            linePaint.setColor(lineColor);
        }
    }

    public int lineColor = Color.WHITE;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (stateType == 1) {
            int width = getWidth();
            int height = getHeight();

            // Created on the first stateType 1 draw with whatever lineColor holds at that moment.
            if (linePaint == null) {
                linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setColor(lineColor);
            }

            // The circle touches the top edge, and its left side sits padding pixels from the
            // left.
            int cy = radius;
            int cx = radius + padding;

            canvas.drawCircle(cx, radius, radius, fillPaint);
            // Both bars start padding/4 right of the circle. The upper one ends padding/2 above
            // the circle's center and reaches 60% of the width; the lower one starts padding/4
            // below the center and reaches 40%.
            int sideX = cx + radius + padding/4;
            rect.set(sideX, cy - padding/2 - textHeight, (int) (width*0.6f), cy - padding/2);
            canvas.drawRect(rect, fillPaint);
            rect.set(sideX, cy + padding/4, (int) (width*0.4f), cy + padding/4 + textHeight);
            canvas.drawRect(rect, fillPaint);
            // The card sits padding below the circle, with a height of 9/16 of the inner width.
            // The division runs first: width 720 and padding 20 give 680/16 = 42, times 9 = 378.
            int cardMarginTop = cy + radius + padding;
            rect.set(padding, cardMarginTop, width - padding, cardMarginTop + (width - padding*2)/16*9);
            canvas.drawRoundRect(padding, cardMarginTop, width - padding, cardMarginTop + (width - padding*2)/16*9, 50, 50, fillPaint);
            // The two-row box is itemHeight*2 + padding tall, starting padding below the card.
            int titleMarginTop = cardMarginTop + (width - padding*2)/16*9 + padding;

            rect.set(padding, titleMarginTop, width - padding, titleMarginTop + itemHeight*2 + padding);
            canvas.drawRoundRect(padding, titleMarginTop, width - padding, titleMarginTop + itemHeight*2 + padding, 10, 10, fillPaint);

            // 标题区域中间的分隔线
            float midY = (titleMarginTop + itemHeight*2 + padding - titleMarginTop) / 2f + titleMarginTop;
            // midY is the box's vertical center: itemHeight 40 and padding 20 give a 100-pixel box
            // and a line at top + 50.
            canvas.drawLine(padding*2, midY, width - padding*2, midY, linePaint);
            // The vertical divider at mid-width is inset by padding at both the top and the bottom
            // of the box.
            canvas.drawLine(width/2, titleMarginTop + padding, width/2, titleMarginTop + itemHeight*2 + padding - padding, linePaint);

            // The content box starts padding below the two-row box and runs padding past the view
            // height.
            int contentMarginTop = titleMarginTop + itemHeight*2 + padding + padding;
            rect.set(padding, contentMarginTop, width - padding, height + padding);
            canvas.drawRoundRect(padding, contentMarginTop, width - padding, height + padding, 10, 10, fillPaint);

            // As a do-while it draws at least one line. Lines start itemHeight + padding below the
            // box top and repeat every padding + itemHeight pixels (60 with the defaults) until
            // the bottom.
            int i = contentMarginTop + itemHeight;
            do {
                canvas.drawLine(padding*2, i+padding, width - padding*2, i+padding, linePaint);
                i = i + padding + itemHeight;
            } while (i < height);

        } else {
            int width = getWidth();
            int height = getHeight();

            int offset = 0;
            // The banner height is 360/750 of the width, so a 750-pixel-wide view gets a 360-pixel
            // banner.
            int bannerHeight = width * 360 / 750;
            rect.set(0, offset, width, bannerHeight);
            canvas.drawRect(rect, fillPaint);
            offset = bannerHeight + spacing;

            // The strip height is 166/750 of the width, placed spacing pixels below the banner.
            int loadingHeight = width * 166 / 750 + offset;
            rect.set(0, offset, width, loadingHeight);
            canvas.drawRect(rect, fillPaint);
            offset = loadingHeight + titleSpacing;

            // The title bar starts at a fixed x of 15 and ends at a quarter of the width.
            rect.set(15, offset, width/4, offset + textHeight);
            canvas.drawRect(rect, fillPaint);
            // spacing is subtracted because the loop adds it back before the first row, leaving
            // titleSpacing as the net gap.
            offset += textHeight + titleSpacing - spacing;

            boolean replenish = true;
            // The exit test runs before drawing, so the row whose top first passes the height is
            // still drawn before the loop ends.
            while (replenish) {
                offset += spacing;
                if (offset > height) {
                    replenish = false;
                }

                // For width 750 and rowSpacing 10, cardWidth is 365 and its height is 365*194/346
                // = 204. The second card spans x 375 to 750.
                int cardWidth = width / 2 - rowSpacing;
                int cardBottom = cardWidth * 194 / 346 + offset;
                rect.set(0, offset, cardWidth, cardBottom);
                canvas.drawRect(rect, fillPaint);
                int secondStart = cardWidth + rowSpacing;
                rect.set(secondStart, offset, width, cardBottom);
                canvas.drawRect(rect, fillPaint);

                int top = cardBottom + spacing;
                rect.set(padding, top, (int) (width/2*0.6f), top + textHeight);
                canvas.drawRect(rect, fillPaint);
                // Second-column bars start half a rowSpacing left of mid-width, offset by padding
                // like the first column.
                rect.set(padding + width/2 - rowSpacing/2, top, padding + width/2 - rowSpacing/2 + (int) (width/2*0.6f), top + textHeight);
                canvas.drawRect(rect, fillPaint);

                // The second bar line sits 10 pixels below the first and is narrower, at 40% of a
                // half width instead of 60%.
                top = top + textHeight + 10;
                rect.set(padding, top, (int) (width/2*0.4f), top + textHeight);
                canvas.drawRect(rect, fillPaint);
                rect.set(padding + width/2 - rowSpacing/2, top, padding + width/2 - rowSpacing/2 + (int) (width/2*0.4f), top + textHeight);
                canvas.drawRect(rect, fillPaint);
                offset = top + textHeight;
            }
        }
    }
}
