package c.live.sdk.ui.kit.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Clips the view to a rounded rectangle covering its full size, using the given corner radius.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    public final int cornerRadius;

    public RoundedOutlineProvider(int radius) {
        this.cornerRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.cornerRadius);
    }
}
