package app.live.kit.room.ui.util;

import com.youku.laifeng.lib.diff.service.ut.UTEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the tracking events of the live room widgets: an event id with the room's properties
 * (roomid, liveid, screenid). Two builders under the names the widgets use.
 */
public class UtEvents {

    public static UTEntity build(int eventId, String kind, Map<String, String> properties) {
        UTEntity entity = new UTEntity();
        entity.eventId = eventId;
        entity.pageName = "page_laifeng_room";
        entity.arg1 = kind;
        entity.args = properties == null ? new HashMap<String, String>() : properties;
        return entity;
    }

    public static class Builder {
        public static final Builder INSTANCE = new Builder();

        public UTEntity exposure(int eventId, Map<String, String> properties) {
            return build(eventId, "exposure", properties);
        }

        public UTEntity click(int eventId, Map<String, String> properties) {
            return build(eventId, "click", properties);
        }
    }

    public static class UtEventBuilder {
        public static final UtEventBuilder instance = new UtEventBuilder();

        /** An exposure event with no room properties. */
        public UTEntity build(int eventId) {
            return UtEvents.build(eventId, "exposure", null);
        }

        public UTEntity buildShow(int eventId, Map<String, String> properties) {
            return UtEvents.build(eventId, "exposure", properties);
        }

        public UTEntity buildClick(int eventId, Map<String, String> properties) {
            return UtEvents.build(eventId, "click", properties);
        }

        /** An exposure event of a room widget (shown once per round). */
        public UTEntity buildEvent(int eventId, Map<String, String> properties) {
            return UtEvents.build(eventId, "exposure", properties);
        }

        /** Same as {@link #buildShow}: an exposure event with the room properties. */
        public UTEntity createEntity(int eventId, Map<String, String> properties) {
            return UtEvents.build(eventId, "exposure", properties);
        }

        /** The same exposure event; the caller's properties carry its tag. */
        public UTEntity buildEventWithTag(int eventId, Map<String, String> properties) {
            return UtEvents.build(eventId, "exposure", properties);
        }
    }

    /** Events of the hot words strip. */
    public static class Holder {
        public static final Holder INSTANCE = new Holder();

        public UTEntity actionClickEvent(int eventId, Map<String, String> properties) {
            return build(eventId, "hotwords_action_click", properties);
        }

        public UTEntity hotWordClickEvent(int eventId, Map<String, String> properties) {
            return build(eventId, "hotwords_click", properties);
        }
    }
}
