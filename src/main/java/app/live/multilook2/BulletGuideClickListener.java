/*
 * Handles a tap on the paid bullet-comment guide. When a plugin host exists, it flags the bullet
 * panel to be shown for the widget's guide key and dispatches an openWidgetEvent that names the
 * chat widget.
 */
package app.live.multilook2;

import android.view.View;

import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.danmu.helper.PaymentBulletGuideHelper;

import app.media.live.widget.plugin.PluginHost;
import app.live.util.LiveUtils;

import java.util.HashMap;

public class BulletGuideClickListener implements View.OnClickListener {

	public final BaseActivity2 roomWidget;

	public BulletGuideClickListener(BaseActivity2 widget) {
		roomWidget = widget;
	}

	@Override
	public void onClick(View v) {
		BaseActivity2 widget = roomWidget;
		HashMap<String, Object> map = new HashMap<>();
		map.put("name", "chat");
		PluginHost pluginHost = widget.pluginHost;
		if (pluginHost != null) {
			PaymentBulletGuideHelper.getInstance().setNeedShowBulletPanel(true, widget.bulletGuideKey);
			LiveUtils.dispatchWeexEvent(pluginHost, "openWidgetEvent", map);
		}
		// This call also runs when there is no plugin host, so the guide is dismissed on every
		// tap.
		roomWidget.dismissGuide();
	}
}
