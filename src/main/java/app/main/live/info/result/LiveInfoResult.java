package app.main.live.info.result;

import com.youku.android.liveservice.bean.LivePlayControl;

/** The answer of the live service for a room: its play control, whether it may play, and its extra data. */
public class LiveInfoResult {
    public LivePlayControl control;
    public boolean enabled;
    /** The extra data sent with the play control (JSON text). */
    public String extraData;
}
