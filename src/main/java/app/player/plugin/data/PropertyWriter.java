package app.player.plugin.data;

/**
 * The live widget host's stats tracker as the widgets write to it: properties of the room and
 * timed events of a flow (e.g. "LaifengRoomInfo", "requestAnchorUserInfo.begin").
 */
public interface PropertyWriter extends StatsTracker {

    void putProperty(String key, String value);

    void writeEvent(String category, String event);
}
