package com.youku.live.laifengcontainer.wkit.ui.atmosphere;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * The live room's background atmosphere: plain during a normal show, and during a PK the two
 * sides' colours (red on the left, blue on the right) behind the room. Its handler runs the
 * view's delayed work on the main thread, so the owner can drop it all when the room closes.
 */
public class RoomAtmosphereView extends FrameLayout {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean pking;

    public RoomAtmosphereView(Context context) {
        super(context);
    }

    /** Shows the PK atmosphere while pking, none otherwise. */
    public void updatePkState(boolean pking) {
        this.pking = pking;
        if (pking) {
            GradientDrawable pk = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{0x66FF3B5C, 0x663B7BFF});
            setBackground(pk);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
