/*
 * Holds, for a RoomUpdateCallback, the room's private flag as read before the toggle request, and
 * the MoreMenuActionListener that sent it.
 */
package app.seltenex.room.dialog;

import app.seltenex.request.callback.RoomUpdateCallback;

public class MoreMenuBoolCallback implements RoomUpdateCallback.RoomUpdateListener {
    public final boolean privateRoom;

    public final MoreMenuActionListener actionListener;

    public MoreMenuBoolCallback(MoreMenuActionListener actionListener, boolean privateRoom) {
        this.actionListener = actionListener;
        this.privateRoom = privateRoom;
    }
}
