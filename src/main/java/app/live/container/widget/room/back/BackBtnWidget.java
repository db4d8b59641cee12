package app.live.container.widget.room.back;

import app.player.plugin.impl.BaseWidget;

/**
 * The room's back button ("BackBtn" widget type).
 */
public class BackBtnWidget extends BaseWidget {
}
