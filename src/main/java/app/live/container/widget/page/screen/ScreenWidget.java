package app.live.container.widget.page.screen;

import app.player.plugin.impl.BaseWidget;

/**
 * The "Screen" plugin of the live room: the screen area that the player view is laid into.
 */
public class ScreenWidget extends BaseWidget {
}
