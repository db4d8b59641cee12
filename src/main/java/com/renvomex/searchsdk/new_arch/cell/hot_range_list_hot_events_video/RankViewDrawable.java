/*
 * A Drawable that paints an off-screen RankOrderView, so a rank badge can sit inline in text
 * through a span. setBounds measures and lays out the view and records its measured width. draw
 * paints the view, shifted so it is centred vertically against the text line height given at
 * construction. setBounds must be called before draw, otherwise the measured sizes are still 0.
 */
package com.renvomex.searchsdk.new_arch.cell.hot_range_list_hot_events_video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import app.dimen.SizeTokens;

import com.renvomex.searchsdk.view.RankOrderView;

public class RankViewDrawable extends Drawable {

    public RankOrderView mRankOrderView;
    private int mLineHeight;

    public RankViewDrawable(Context context, int lineHeight) {
        mRankOrderView = new RankOrderView(context);
        mRankOrderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(context, "top_navbar_text"));
        mLineHeight = lineHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        // The offset is (h - L) / 2 - h, which equals -(h + L) / 2, with the origin the span
        // provides as the reference point. With a zero bottom bound and DynamicDrawableSpan's
        // default bottom alignment, that origin is the line's bottom. For a badge height h = 40
        // and line height L = 60, the shift is -50, so the badge covers bottom-50 to bottom-10 and
        // is centred in the 60 px line.
        canvas.translate(0, (mRankOrderView.getMeasuredHeight() - mLineHeight) / 2f - mRankOrderView.getMeasuredHeight());
        mRankOrderView.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        // Drawable alpha runs from 0 to 255, while View alpha runs from 0 to 1, so the value is
        // divided by 255.
        mRankOrderView.setAlpha(alpha / 255f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // UNSPECIFIED lets the rank view size itself to its content. The given extents are hints
        // only.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.UNSPECIFIED);
        mRankOrderView.measure(measuredWidth, measuredHeight);
        // Right and bottom are passed as the measured sizes, which equal the view's extent when
        // left and top are 0, as HotRangeListHotEventsVideoV passes them.
        mRankOrderView.layout(left, top, mRankOrderView.getMeasuredWidth(), mRankOrderView.getMeasuredHeight());
        // The right edge is replaced by the measured width so that the span reserves exactly the
        // badge's width. The bottom is kept as given.
        super.setBounds(left, top, mRankOrderView.getMeasuredWidth(), bottom);
    }
}
