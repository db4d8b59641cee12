/*
 * Outline provider that clips a view to a rounded rectangle covering its current width and height,
 * using the stored corner radius.
 */
package app.evnelor.handler;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final float alpha;
    public final int radius;

    public RoundRectOutlineProvider(float alpha, int radius) {
        this.alpha = alpha;
        this.radius = radius;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        float outlineAlpha = this.alpha;
        // A negative stored alpha such as -1 leaves the outline's alpha as it is; 0 and above are
        // applied.
        if (outlineAlpha >= 0.0f) {
            outline.setAlpha(outlineAlpha);
        }
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
