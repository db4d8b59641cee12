package app.live.widget.core.instance;

import app.live.widget.core.PlayerControl;

/** A room widget instance; its player control keeps the players made for its widgets. */
public class WidgetInstanceImpl {
    public PlayerControl player;
}
