package app.velsaro.track.model;

import app.velsaro.node.UserActionNode;

/** Where and when a scroll was (its start or its end), and the nodes a started scroll made. */
public class ScrollState {
    public int offsetX;
    public int offsetY;
    public long timeMillis;
    public ScrollNode scrollNode;
    public UserActionNode userNode;
}
