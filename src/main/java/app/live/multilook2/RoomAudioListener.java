/*
 * Mutes the room's audio when its service switch turns off and unmutes it when the switch turns
 * on; the other arguments are ignored.
 */
package app.live.multilook2;

import app.service.config.ServiceSwitchCenter;

public class RoomAudioListener implements ServiceSwitchCenter.OnSwitchChangedListener {

	public final BaseActivity2 roomWidget;

	public RoomAudioListener(BaseActivity2 widget) {
		roomWidget = widget;
	}

	@Override
	public void onChanged(String keyValue, boolean isOpenService, int startDelay, String spmName) {
		roomWidget.setAudioMuted(!isOpenService);
	}
}
