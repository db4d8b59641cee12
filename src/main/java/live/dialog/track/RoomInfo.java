package live.dialog.track;

import app.player.plugin.impl.BaseWidget;

/**
 * The "LiveFullInfoV4" plugin: the room's full live info (v4 api).
 */
public class RoomInfo extends BaseWidget {
    /** The room's live id, screen id, kind (live, replay or preview) and the tracking page name. */
    public String liveId;
    public String screenId;
    public String type;
    public String pageName;
}
