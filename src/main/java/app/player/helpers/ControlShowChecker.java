/*
 * Runnable that makes the player's controls count as shown. It reads the last sticky control-show
 * event, and if that says hidden while the player is full screen, it posts a fresh event with data
 * true. It then tells the screenshot plugin that the check is done.
 */
package app.player.helpers;

import app.screenshot.upload.ScreenShotPluginRef;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

public final class ControlShowChecker implements Runnable {

	public final ControlShowListener listener;

	public ControlShowChecker(ControlShowListener controlShowListener) {
		this.listener = controlShowListener;
	}

	@Override
	public void run() {
		if (listener != null) {
			// The listener must be a ScreenShotPluginRef; any other ControlShowListener throws
			// ClassCastException here.
			ScreenShotPluginRef plugin = (ScreenShotPluginRef) listener;
			boolean isShow = false;
			PlayerContext playerContext = plugin.plugin.playerContext;
			if (playerContext == null) {
				isShow = false;
			} else {
				Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
				if (event != null) {
					Object data = event.data;
					if (data != null) {
						isShow = (Boolean) data;
					} else {
						// An event without data is taken as shown, so nothing gets posted.
						isShow = true;
					}
				} else {
					// No sticky event at all is also taken as shown.
					isShow = true;
				}
			}
			if (!isShow) {
				if (ModeManager.isFullScreen(plugin.plugin.playerContext)) {
					Event event = new Event("kubus://player/notification/notify_control_show_change");
					event.data = true;
					plugin.plugin.playerContext.getEventBus().post(event);
				}
			}

			// Called after the check whether or not an event was posted.
			plugin.plugin.onControlShowChecked();
		}
	}
}
