package app.core.base.common.report.room;

import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;

import java.util.HashMap;
import java.util.Map;

import app.core.service.ServiceLocator;
import app.live.kit.room.ui.util.UtEvents;

/**
 * Reports a live room's state to the tracking service: the room id plus any extra properties.
 * Nothing is sent when no tracking service is present.
 */
public class ReportHelper {

    public static final int EVENT_ROOM_REPORT = 19999;

    public static void report(String roomId, Map<String, String> extra) {
        IUTService service = ServiceLocator.get(IUTService.class);
        if (service == null) {
            return;
        }
        Map<String, String> properties = new HashMap<>();
        if (extra != null) {
            properties.putAll(extra);
        }
        properties.put("roomid", roomId == null ? "" : roomId);
        UTEntity entity = UtEvents.build(EVENT_ROOM_REPORT, "room_report", properties);
        service.send(entity);
    }
}
