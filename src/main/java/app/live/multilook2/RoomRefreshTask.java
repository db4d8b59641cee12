/*
 * Deferred call that refreshes the host room with the room id and params captured when the task
 * was created.
 */
package app.live.multilook2;

import java.util.Map;

public class RoomRefreshTask implements Runnable {

	public final RoomWidgetHost roomWidget;
	public final long roomId;
	public final Map params;

	public RoomRefreshTask(RoomWidgetHost widget, long roomId, Map params) {
		roomWidget = widget;
		this.roomId = roomId;
		this.params = params;
	}

	@Override
	public void run() {
		roomWidget.refreshRoom(roomId, params);
	}
}
