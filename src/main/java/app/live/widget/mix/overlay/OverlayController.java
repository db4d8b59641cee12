package app.live.widget.mix.overlay;

import java.lang.ref.WeakReference;

import app.media.live.widget.plugin.PluginHost;

import android.widget.TextView;

/** The overlays of the mixed-stream player; the title overlay names the stream picked. */
public class OverlayController {

    /** The title overlay: the view the picked stream's title is shown in. */
    public static class Title {
        public TextView titleView;
    }

    public Title title;
    /** The room widget host the overlays belong to, held weakly. */
    public WeakReference<PluginHost> widgetRef;
}
