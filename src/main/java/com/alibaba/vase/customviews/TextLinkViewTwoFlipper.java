/*
 * A ViewFlipper that can draw rounded corners and rebinds whichever child it shows. Whenever
 * setDisplayedChild runs, the new current child, if it is an ItemView2, is styled and bound with
 * the item supplied by the presenter, or otherwise by the CurrentItemProvider callback. setRadius
 * sets all four corner radii together. dispatchDraw then draws the children into a saved layer and
 * paints the area outside each rounded corner with fillPaint before restoring. Throwables from
 * detaching, flipping and rebinding are swallowed and printed only in debug builds.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import app.feed.widget2.ItemView2;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Presenter;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.style.StyleVisitor;

public class TextLinkViewTwoFlipper extends ViewFlipper {
    public StyleVisitor styleVisitor;
    public CurrentItemProvider callback;
    public TextLinkSingleContract$Presenter presenter;

    /**
     * 圆角半径
     */
    public float topLeftRadius;
    /**
     * A corner whose radius is zero or less gets no path; setRadius writes all four radii at once.
     */
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * Reused across draws and reset to the current width and height each time, so size changes are
     * followed without a new allocation.
     */
    public RectF clipRect;
    public Paint fillPaint;
    public Paint maskPaint;

    public interface CurrentItemProvider {
        ComponentItem getCurrentItemValue();
    }

    public TextLinkViewTwoFlipper(Context context) {
        this(context, null);
    }

    public TextLinkViewTwoFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Opaque paint used to fill the corner paths.
        fillPaint = new Paint();
        fillPaint.setColor(-1);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        maskPaint = MiscUtils.applyXfermode(fillPaint, new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no positive radius, the layer is skipped and the children draw directly.
        boolean needCorner = topLeftRadius > 0 || topRightRadius > 0 ||
                bottomLeftRadius > 0 || bottomRightRadius > 0;
        if (needCorner) {
            if (clipRect == null) {
                clipRect = new RectF(0, 0, getWidth(), getHeight());
            } else {
                clipRect.set(0, 0, getWidth(), getHeight());
            }
            canvas.saveLayer(clipRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        }

        super.dispatchDraw(canvas);

        if (needCorner) {

            // With topLeftRadius 8, for example, the path runs from (0,8) to (0,0) to (8,0), then
            // arcs within the 16 by 16 box from -90 degrees round to 180. It therefore encloses
            // only the sliver between the square corner and the curve.
            if (topLeftRadius > 0) {
                Path path = new Path();
                path.moveTo(0, topLeftRadius);
                path.lineTo(0, 0);
                path.lineTo(topLeftRadius, 0);
                path.arcTo(new RectF(0, 0, 2 * topLeftRadius, 2 * topLeftRadius), -90, -90);
                path.close();
                canvas.drawPath(path, fillPaint);
            }

            // The other three corners use the same shape mirrored to their own edges, measured
            // from the current width and height.
            if (topRightRadius > 0) {
                int w = getWidth();
                Path path = new Path();
                MiscUtils.moveToInsetXAndLineTo(w, topRightRadius, path, 0, w, 0);
                path.lineTo(w, topRightRadius);
                path.arcTo(new RectF(w - 2 * topRightRadius, 0, w, 2 * topRightRadius), 0, -90);
                path.close();
                canvas.drawPath(path, fillPaint);
            }

            if (bottomLeftRadius > 0) {
                int h = getHeight();
                Path path = new Path();
                MiscUtils.moveToInsetYAndLineTo(h, bottomLeftRadius, path, 0, 0, h);
                path.lineTo(bottomLeftRadius, h);
                path.arcTo(new RectF(0, h - 2 * bottomLeftRadius, 2 * bottomLeftRadius, h), 90, 90);
                path.close();
                canvas.drawPath(path, fillPaint);
            }

            if (bottomRightRadius > 0) {
                int h = getHeight();
                int w = getWidth();
                Path path = new Path();
                path.moveTo(w - bottomRightRadius, h);
                path.lineTo(w, h);
                path.lineTo(w, h - bottomRightRadius);
                path.arcTo(new RectF(w - 2 * bottomRightRadius, h - 2 * bottomRightRadius,
                        w, h), 0, 90);
                path.close();
                canvas.drawPath(path, fillPaint);
            }
            // Pairs with the saveLayer above and runs only when that layer was saved.
            canvas.restore();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }

    }

    @Override
    public void setDisplayedChild(int whichChild) {
        try {
            super.setDisplayedChild(whichChild);
        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }

        // Rebinding runs even if the flip itself threw, and it reads getCurrentView after the
        // switch.
        try {

            View currentView = getCurrentView();
            if (currentView instanceof ItemView2) {
                ItemView2 view = (ItemView2) currentView;
                ComponentItem itemValue = null;
                // The presenter takes precedence and the callback is used only when no presenter
                // is set; nothing is bound when both yield null.
                if (presenter != null) {
                    itemValue = presenter.getCurrentItemValue();
                } else if (callback != null) {
                    itemValue = callback.getCurrentItemValue();
                }
                if (itemValue != null) {
                    view.bindStyle(styleVisitor);
                    // The service argument is null, and the page name from the item's page context
                    // serves as spm.
                    view.bindData((BasicItemValue) itemValue.getProperty(),
                            null,
                            itemValue.getPageContext().getPageName());
                }
            }

        } catch (Throwable t) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace();
            }
        }

    }

    public void setViewFlipperCallBack(CurrentItemProvider callback) {
        this.callback = callback;
    }

    public void setPresenter(TextLinkSingleContract$Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Invalidates so that dispatchDraw applies the new radius on the next frame.
     */
    public void setRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        invalidate();
    }

}
