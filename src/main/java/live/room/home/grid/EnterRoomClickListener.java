/*
 * Forwards a click to the viewer view's enter-room listener, passing the room id from the view's
 * SopCastInfo at the moment of the click.
 */
package live.room.home.grid;

import android.view.View;

import com.youku.live.laifengcontainer.wkit.ui.end.SopCastInfoForViewerView;

public class EnterRoomClickListener implements View.OnClickListener {
    public final SopCastInfoForViewerView view;

    public EnterRoomClickListener(SopCastInfoForViewerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String roomid = view.sopCastInfo.roomId;
        OnEnterRoomListener listener = view.enterRoomListener;
        // With no listener set, the click is ignored.
        if (listener != null) {
            listener.onEnterThisRoom(roomid);
        }
    }
}
