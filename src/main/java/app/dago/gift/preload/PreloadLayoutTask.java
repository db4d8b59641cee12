/*
 * Inflates the gift board container layout on the thread that runs it and stores the view in the
 * plugin's host under the vertical layout preload key; a null host discards the view.
 */
package app.dago.gift.preload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.media.live.widget.plugin.ChannelMessenger;

import com.hihonor.youku.video.R;

public class PreloadLayoutTask implements Runnable {
	public final GiftPlugin plugin;
	public final Context context;
	public PreloadLayoutTask(GiftPlugin plugin, Context context) {
		this.plugin = plugin;
		this.context = context;
	}
	@Override
	public void run() {
		final View preloadGiftBoardContainerView = LayoutInflater.from(context).inflate(R.layout.dago_send_gift_container, null);
		ChannelMessenger host = plugin.host;
		if (host != null) {
			host.putObject("key_preload_giftboard_layout_vertical", preloadGiftBoardContainerView);
		}
	}
}
