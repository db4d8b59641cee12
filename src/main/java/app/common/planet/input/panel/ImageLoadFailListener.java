package app.common.planet.input.panel;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;

import com.youku.planet.input.plugin.InputLayout;

/** The input's background image failed: the image goes and the style's background colour returns. */
public class ImageLoadFailListener implements b_2<a_2> {
    public final InputLayout layout;

    public ImageLoadFailListener(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onHappen(a_2 event) {
        if (layout.imageBackground != null) {
            layout.removeView(layout.imageBackground);
            layout.imageBackground = null;
        }
        if (layout.styleConfig != null && layout.rootView != null) {
            layout.rootView.setBackgroundColor(layout.styleConfig.backgroundColor);
        }
        return false;
    }
}
