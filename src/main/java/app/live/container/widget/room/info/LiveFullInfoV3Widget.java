package app.live.container.widget.room.info;

import app.player.plugin.impl.BaseWidget;

/**
 * The "LiveFullInfoV3" plugin: the room's full live info (v3 api) for the widgets that read it.
 */
public class LiveFullInfoV3Widget extends BaseWidget {
}
