/*
 * Horizontal layout for the title bar with a left and a right container and a fixed height.
 * onMeasure gives both side containers the same width, capped at two fifths of the bar, so the
 * space between them stays centered. The height comes from setTitlebarHeight and must be set
 * before the first measure. An optional divider drawable is drawn along the bottom edge.
 */
package com.yunos.tvhelper.ui.app.uielem.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util2.Preconditions;

import com.hihonor.youku.video.R;

public class TitlebarView extends LinearLayout {

    /*
     * derived data
     */

    public ViewGroup leftContainer;
    public ViewGroup rightContainer;
    public Drawable divider;
    public int titlebarHeight;

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    public Rect dividerBounds = new Rect();

    /*
     * over methods
     */

    public TitlebarView(Context context) {
        super(context);
        init();
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TitlebarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Found after inflation; onMeasure assumes both containers exist.
        leftContainer = (ViewGroup) findViewById(R.id.titlebar_left_container);
        rightContainer = (ViewGroup) findViewById(R.id.titlebar_right_container);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != divider) {
            dividerBounds.left = 0;
            // Places the divider along the bottom edge: in a 48 px bar with a 2 px divider it
            // covers rows 46 to 48 across the full width.
            dividerBounds.top = getHeight() - divider.getIntrinsicHeight();
            dividerBounds.right = getWidth();
            dividerBounds.bottom = getHeight();
            divider.setBounds(dividerBounds);
            divider.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Preconditions.check(titlebarHeight > 0);

        final int clamp = MeasureSpec.getSize(widthMeasureSpec);
        // Only with an exact, positive width; otherwise the containers keep their previous layout
        // widths.
        if (clamp > 0 && MeasureSpec.EXACTLY == MeasureSpec.getMode(widthMeasureSpec)) {
            // UNSPECIFIED lets each side report its natural width.
            leftContainer.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
            rightContainer.measure(MeasureSpec.UNSPECIFIED, heightMeasureSpec);
            int maxWidth = Math.max(leftContainer.getMeasuredWidth(), rightContainer.getMeasuredWidth());
            // Example: on a 1000 px bar, sides wanting 300 and 450 px both get min(450, 400) = 400
            // px.
            maxWidth = Math.min(maxWidth, clamp * 2 / 5);
            leftContainer.getLayoutParams().width = maxWidth;
            rightContainer.getLayoutParams().width = maxWidth;
        }

        // Height is forced to titlebarHeight whatever the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(titlebarHeight, MeasureSpec.EXACTLY));
    }

    /*
     * impl public ops
     */

    public void setTitlebarHeight(int titlebarHeight) {
        Preconditions.check(titlebarHeight > 0);
        this.titlebarHeight = titlebarHeight;
    }

    public void setTitlebarDivider(Drawable divider) {
        this.divider = divider;
        invalidate();
    }

    /*
     * impl ops
     */

    public final void init() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // ViewGroups skip onDraw by default; turning this off lets the divider be drawn.
        setWillNotDraw(false);
    }

}
