package app.common.planet.input.panel;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

import com.youku.planet.input.plugin.InputLayout;

/** The input's background image arrived: it is shown behind the input. */
public class MaterialResult implements b_2<g_2> {
    public final InputLayout layout;

    public MaterialResult(InputLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onHappen(g_2 event) {
        if (layout.imageBackground != null && event != null && event.c != null) {
            layout.imageBackground.setImageDrawable(event.c);
            return true;
        }
        return false;
    }
}
