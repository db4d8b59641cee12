/*
 * Widget that shows a room atmosphere view and keeps its PK state in step with room info published
 * on the renderer's getLfRoomInfo channel. createView creates the view and subscribes, and
 * didMount subscribes again. Unmounting resets the view to non-PK. Destroy unsubscribes and clears
 * the view's handler queue.
 */
package c.q0.j2.f.b.h.atmosphere;

import android.content.Context;
import android.view.View;

import app.media.live.widget.plugin.ChannelDataListener;
import app.player.plugin.impl.BaseWidget;

import com.youku.live.laifengcontainer.wkit.ui.atmosphere.RoomAtmosphereView;
import com.youku.live.livesdk.widgets.model.LaifengRoomInfoData;

public class AtmospherePresenter extends BaseWidget implements ChannelDataListener {

    /**
     * Created in createView and null until then, so every later use checks it.
     */
    public RoomAtmosphereView atmosphereView;

    @Override
    public View createView(Context context) {
        atmosphereView = new RoomAtmosphereView(context);
        if (renderer != null) {
            renderer.subscribe("mtop.youku.laifeng.ilm.getLfRoomInfo", this);
        }
        return atmosphereView;
    }

    @Override
    public void didMount() {
        if (renderer != null) {
            renderer.subscribe("mtop.youku.laifeng.ilm.getLfRoomInfo", this);
        }
    }

    @Override
    public void didUnmount() {
        if (atmosphereView != null) {
            // Clears the PK display on unmount; the next room-info update can set it again.
            atmosphereView.updatePkState(false);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (renderer != null) {
            renderer.unsubscribe("mtop.youku.laifeng.ilm.getLfRoomInfo", this);
        }
        // Clearing the queue keeps nothing posted to the view from running once the widget is
        // destroyed.
        if (atmosphereView != null) {
            // drop the view's pending callbacks
            atmosphereView.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDataChanged(String channel, Object data, Object old) {
        if ("mtop.youku.laifeng.ilm.getLfRoomInfo".equals(channel) && data instanceof LaifengRoomInfoData) {
            LaifengRoomInfoData laifengRoomInfo = (LaifengRoomInfoData)data;
            if (laifengRoomInfo != null) {
                // The view is updated only when the anchor, its faceUrl and the room are all
                // present and the view exists; otherwise the change is ignored.
                if (laifengRoomInfo.anchor != null
                        && laifengRoomInfo.anchor.faceUrl != null
                        && laifengRoomInfo.room != null
                        && atmosphereView != null) {
                    boolean pking = laifengRoomInfo.room.pk;
                    boolean horizontalScreen = laifengRoomInfo.room.horizontalScreen;
                    String faceUrl = laifengRoomInfo.anchor.faceUrl;
                    atmosphereView.updatePkState(pking);
                }
            }
        }
    }
}
