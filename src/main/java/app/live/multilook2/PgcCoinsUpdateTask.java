/*
 * Runnable that logs the updated PGC coin income from params and then refreshes the host room with
 * the captured room id and params.
 */
package app.live.multilook2;

import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.log.ILog;

import java.util.Map;

public class PgcCoinsUpdateTask implements Runnable {

	public final RoomWidgetHost roomWidget;
	public final Map params;
	public final long roomId;

	public PgcCoinsUpdateTask(RoomWidgetHost widget, Map params, long roomId) {
		roomWidget = widget;
		this.params = params;
		this.roomId = roomId;
	}

	@Override
	public void run() {
		ILog log = Dsl.getService(ILog.class);
		// The log line reads params, so params must be non-null by the time the task runs.
		log.i("RoomInfoWidgetTAG", "update pgc coins: " + params.get("income"));
		roomWidget.refreshRoom(roomId, params);
	}
}
