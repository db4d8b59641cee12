/*
 * Callback for a request to enter a room, identified by its room id string.
 */
package live.room.home.grid;

public interface OnEnterRoomListener {
    void onEnterThisRoom(String roomid);
}
