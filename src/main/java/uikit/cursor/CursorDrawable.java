/*
 * Rounded, filled cursor shape that paints only when the system cursor animation setting is off or
 * alwaysDraw is set. It reads that global setting at construction and again on any state change
 * that is both enabled and hovered. A non-null clipBounds overrides whatever bounds are passed to
 * setBounds(Rect).
 */
package uikit.cursor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;

public class CursorDrawable extends GradientDrawable {

    public final Context context;
    public boolean cursorAnimation;
    public boolean alwaysDraw = false;
    public Rect clipBounds;

    public CursorDrawable(Context context, float corner, int color) {
        this.context = context;
        setColor(color);
        setCornerRadius(corner);
        // A missing setting defaults to 1, so animation counts as on unless another value is
        // stored.
        cursorAnimation = Settings.Global.getInt(context.getContentResolver(), "cursor_animation", 1) == 1;
    }

    @Override
    public void draw(Canvas canvas) {
        // With animation on, nothing is painted unless alwaysDraw is true.
        if (!cursorAnimation || alwaysDraw) {
            super.draw(canvas);
        }
    }

    @Override
    public boolean onStateChange(int[] state) {
        boolean hovered = false;
        boolean enabled = false;
        for (int i : state) {
            if (i == android.R.attr.state_enabled) {
                enabled = true;
            }
            if (i == android.R.attr.state_hovered) {
                hovered = true;
            }
        }
        if (enabled && hovered) {
            cursorAnimation = Settings.Global.getInt(context.getContentResolver(), "cursor_animation", 1) == 1;
        }
        // Returns true for every state set, whether or not the setting changed.
        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setBounds(Rect bounds) {
        // The caller's rectangle is ignored whenever clipBounds is set.
        if (clipBounds != null) {
            super.setBounds(clipBounds);
        } else {
            super.setBounds(bounds);
        }
    }
}
