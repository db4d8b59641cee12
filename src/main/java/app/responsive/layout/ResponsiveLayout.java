/*
 * Computes suggested sizes for a host View through AppHelper.computeLayoutSize. readAttributes
 * loads the ratio from XML and fills in default spacing. measure then turns the view's measure
 * specs into a ResponsiveSize, caches it and notifies the listener when the width values in the
 * result change.
 */
package app.responsive.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.ui.helper.AppHelper;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;

public class ResponsiveLayout {
    public View view;

    public int layoutRatio;
    public String layoutTag;
    public int margin;
    public int gutter;
    public ResponsiveSize cachedSize;
    public SizeChangeListener sizeListener;

    public ResponsiveLayout(View view) {
        this.view = view;
    }

    /**
     * A static one-off computation that passes no cached size and returns only the suggested
     * width.
     */
    public static int resolveDimension(Context context, int containerSize, int maxColumns, int expectSize) {
        ResponsiveSize size = AppHelper.computeLayoutSize(context, containerSize, 0, 0, expectSize, maxColumns, null, null);
        return size.suggestWidth;
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ResponsiveLayout, 0, 0);
            layoutRatio = a.getInt(R.styleable.ResponsiveLayout_layoutRatio, 0);
            a.recycle();
        }

        // Defaults apply only while the value is still 0: a 6dp gutter and a 15dp margin,
        // converted to pixels by DisplayUtils.
        if (gutter == 0) {
            gutter = DisplayUtils.dpToPx(context, 6);
        }

        if (margin == 0) {
            margin = DisplayUtils.dpToPx(context, 15);
        }
    }

    public ResponsiveSize measure(int widthSpec, int heightSpec) {
        if (cachedSize == null) {
            cachedSize = new ResponsiveSize();
        }
        // The previous widths are saved before the cached fields are zeroed, because the change
        // check needs them after recomputing.
        int prevScreenSize = cachedSize.screenWidth;
        int prevWidthSuggest = cachedSize.suggestWidth;
        cachedSize.suggestWidth = 0;
        cachedSize.suggestHeight = 0;
        cachedSize.screenWidth = 0;
        cachedSize.screenHeight = 0;

        // MeasureSpec.getSize drops the mode, so EXACTLY and AT_MOST specs of 400px both give 400.
        int givenWidth = View.MeasureSpec.getSize(widthSpec);
        int givenHeight = View.MeasureSpec.getSize(heightSpec);
        cachedSize = AppHelper.computeLayoutSize(DisplayUtils.contextOf(view), layoutRatio, givenWidth, givenHeight,
                margin, gutter, layoutTag, cachedSize);
        if (sizeListener != null) {
            // Only width changes notify the listener. If suggestWidth stays 300 and screenWidth
            // stays 1080, a new suggestHeight alone sends nothing. On the first measure both
            // previous values are 0, so any non-zero width notifies.
            if (prevWidthSuggest != cachedSize.suggestWidth || prevScreenSize != cachedSize.screenWidth) {
                sizeListener.onSizeChanged(cachedSize);
            }
        }
        return cachedSize;
    }
}
