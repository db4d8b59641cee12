package app.core.topic.page.pk;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounded outline of a topic PK card's image: the view's bounds inset by inset px on each side,
 * with corners of radius px.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    public final float inset;
    public final float radius;

    public RoundOutlineProvider(float inset, float radius) {
        this.inset = inset;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int i = (int) inset;
        outline.setRoundRect(i, i, view.getWidth() - i, view.getHeight() - i, radius);
    }
}
