package app.media.live.widget;

import com.youku.live.widgets.protocol.Orientation;

/** The orientation the live room is shown in now; the room sets it when it turns. */
public class ScreenState {
    public static volatile Orientation orientation = Orientation.ORIENTATION_PORTAIT;
}
