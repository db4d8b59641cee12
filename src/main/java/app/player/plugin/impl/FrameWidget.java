/*
 * A widget whose view is a plain FrameLayout: createView builds it and keeps it in frameLayout,
 * and bind stores parent, config and options just as the base does.
 */
package app.player.plugin.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.player.plugin.widget.api.IWidget;
import app.media.live.widget.plugin.PluginHost;

public class FrameWidget extends BaseWidget {

    public FrameLayout frameLayout;

    @Override
    public void bind(PluginHost renderContext, IWidget parent, WidgetConfig config) {
        this.parent = parent;
        this.config = config;
        if (config != null) {
            this.options = config.params;
        }
    }

    @Override
    public View createView(final Context context) {
        // Each call builds a new layout and overwrites the field, so the field holds only the
        // latest one.
        frameLayout = new FrameLayout(context);
        return frameLayout;
    }
}
