/*
 * Applies a gift-forbidden switch change to the gift tool bar. It stores the enabled state, then
 * refreshes the gift button directly on the main thread or, from any other thread, through the
 * renderer's UI-thread runner.
 */
package app.live.multilook2;

import android.os.Looper;

import app.media.live.widget.plugin.PluginHost;
import app.service.config.ServiceSwitchCenter;

public class RoomStateListener implements ServiceSwitchCenter.OnSwitchChangedListener {

	public final GiftToolBarWidget roomWidget;

	public RoomStateListener(GiftToolBarWidget widget) {
		roomWidget = widget;
	}

	@Override
	public void onChanged(String key, boolean isForbidden, int code, String message) {
		roomWidget.giftEnabled = !isForbidden;
		GiftToolBarWidget widget = roomWidget;
		// Refresh right away on the main thread, otherwise hand it over to the main thread
		if (Looper.getMainLooper() == Looper.myLooper()) {
			widget.refreshGiftButton();
		} else {
			PluginHost pluginHost = widget.renderer;
			// Without a renderer the refresh is skipped, although giftEnabled above already holds
			// the new value.
			if (pluginHost != null) {
				pluginHost.runOnUiThread(new MainThreadRunnable(widget));
			}
		}
	}
}
