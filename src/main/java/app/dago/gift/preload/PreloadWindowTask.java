/*
 * Builds the portrait gift board window ahead of use and stores it in the plugin's host under the
 * vertical window preload key. The first experiment named "giftConfig" chooses the class. Style
 * "new" gives a NewSendGiftWindow. Any other style, a missing experiment or a null list gives the
 * plain SendGiftWindow.
 */
package app.dago.gift.preload;

import android.content.Context;

import app.core.debug.api.config.DebugConfig;
import app.media.live.widget.plugin.ChannelMessenger;

import com.alibaba.fastjson.JSON;
import com.youku.live.dago.widgetlib.giftboard.bean.ExperimentBean;
import com.youku.live.dago.widgetlib.interactive.gift.view.NewSendGiftWindow;
import com.youku.live.dago.widgetlib.interactive.gift.view.SendGiftWindow;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class PreloadWindowTask implements Runnable {
	public final GiftPlugin plugin;
	/**
	 * Experiment entries from the config response, null when the 1.0 API was used.
	 */
	public final List experiments;
	public final Context context;
	public PreloadWindowTask(GiftPlugin plugin, List experiments, Context context) {
		this.plugin = plugin;
		this.experiments = experiments;
		this.context = context;
	}
	@Override
	public void run() {
		GiftPlugin owner = plugin;
		List experimentInfos = experiments;
		Objects.requireNonNull(owner);
		if (DebugConfig.debug) {
			JSON.toJSONString(experimentInfos);
		}
		ExperimentBean giftConfigExp = null;
		if (experimentInfos != null) {
			Iterator iterator = experimentInfos.iterator();
			while (iterator.hasNext()) {
				ExperimentBean expBean = (ExperimentBean) iterator.next();
				// Null entries are skipped and the loop stops at the first match, so later
				// "giftConfig" entries have no effect.
				if (expBean != null && "giftConfig".equals(expBean.experimentName)) {
					giftConfigExp = expBean;
					break;
				}
			}
		}
		boolean useNewStyle = giftConfigExp != null && "new".equals(giftConfigExp.style);
		SendGiftWindow preloadGiftBoardWindow = useNewStyle ? new NewSendGiftWindow(context, false) : new SendGiftWindow(context, false);
		ChannelMessenger host = plugin.host;
		if (host != null) {
			host.putObject("key_preload_giftboard_window_vertical", preloadGiftBoardWindow);
		}
	}
}
