package app.video.evnelor.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners of a view's outline by a fixed radius (px).
 */
public class RadiusOutlineProvider extends ViewOutlineProvider {

    public final float radius;

    public RadiusOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
