package live.dialog.track;

import app.player.plugin.impl.BaseWidget;

/**
 * The "LiveFullInfoV4" plugin: the room's full live info (v4 api).
 */
public class RoomInfo extends BaseWidget {
}
