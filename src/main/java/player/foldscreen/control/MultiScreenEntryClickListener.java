/*
 * Opens the multi-screen feature from the entry image by posting an open event tagged as an active
 * left entry, then hides the control panel.
 */
package player.foldscreen.control;

import android.view.View;

import com.youku.kubus.Event;

import app.common.helpers.MiscUtils;

public class MultiScreenEntryClickListener implements View.OnClickListener {
    public final FoldScreenControlView owner;

    public MultiScreenEntryClickListener(FoldScreenControlView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FoldScreenPlugin plugin = owner.plugin;
        if (plugin != null) {
            Event event = new Event("kubus://player/notification/open_multi_screen_business");
            // Requires plugin.mPlayerContext and plugin.controlView to be set, since both are
            // dereferenced without checks.
            event.data = MiscUtils.buildMap(2, "enterType", "active", "businessType", "leftEntry");
            plugin.mPlayerContext.getEventBus().post(event);
            plugin.controlView.hide();
        }
    }
}
