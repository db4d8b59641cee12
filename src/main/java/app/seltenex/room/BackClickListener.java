/*
 * Back-button handler for the room-creation screen; each click calls finishRoom on the held
 * activity.
 */
package app.seltenex.room;

import com.youku.oneplayerbase.view.BackView;
import com.youku.ykletuslook.RoomCreateActivity;

public class BackClickListener implements BackView.OnBackClickListener {
    public final RoomCreateActivity activity;

    public BackClickListener(RoomCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finishRoom();
    }
}
