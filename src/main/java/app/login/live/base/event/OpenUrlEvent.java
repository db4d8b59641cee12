package app.login.live.base.event;

import android.content.Context;

import java.util.Map;

/** EventBus event asking the app to open an address (an "lf://" page or a web url) with its parameters. */
public class OpenUrlEvent {
    public final Context context;
    public final String url;
    public final Map<String, String> params;

    public OpenUrlEvent(Context context, String url) {
        this(context, url, null);
    }

    public OpenUrlEvent(Context context, String url, Map<String, String> params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }

    /**
     * Opens a room address with the rooms of the list it was picked from (the room page can swipe
     * through them), the kind of open (1: from a room list), the list's out args and extra params.
     */
    public OpenUrlEvent(Context context, String url, java.util.List<com.youku.laifeng.baselib.support.model.RecommendRoomInfo> rooms,
                        int openType, String outArgs, Map<String, String> params) {
        this(context, url, params);
        this.rooms = rooms;
        this.openType = openType;
        this.outArgs = outArgs;
    }

    public java.util.List<com.youku.laifeng.baselib.support.model.RecommendRoomInfo> rooms;
    public int openType;
    public String outArgs;
}
