package app.vase.common.petals.widget.rank.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds only the bottom corners of the rank header's lower block: the rounded rectangle starts
 * one radius above the view, so its top corners fall outside the clip.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {
    /** The header view that owns the clipped block (rank, scg or theatre header). */
    public final Object owner;
    public final int radius;

    public RoundOutlineProvider(Object owner, int radius) {
        this.owner = owner;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, -radius, view.getWidth(), view.getHeight(), radius);
    }
}
