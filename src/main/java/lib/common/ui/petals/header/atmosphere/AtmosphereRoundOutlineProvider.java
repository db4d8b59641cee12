package lib.common.ui.petals.header.atmosphere;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.alibaba.vase.v2.petals.headerscgatmosphere.HeaderScgAtmosphereView;

/**
 * Outline of the atmosphere header's bottom strip: its top corners rounded by radius, its bottom
 * edge square (the rounded rect reaches radius below the view, where it is clipped).
 */
public class AtmosphereRoundOutlineProvider extends ViewOutlineProvider {
    public final HeaderScgAtmosphereView header;
    public final int radius;

    public AtmosphereRoundOutlineProvider(HeaderScgAtmosphereView header, int radius) {
        this.header = header;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + radius, radius);
    }
}
