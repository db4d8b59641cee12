package app.modules.seltenex.room.manager;

import com.youku.ykletuslook.chat.network.vo.RoomInfoBean;

/**
 * Sharing the watch-together room: the room page fetches the room's current info for the share
 * panel and hands it back through a ShareCallback.
 */
public class RoomShareHelper {

    /** Gets the room info to share; null when it could not be fetched (the panel then uses the cached one). */
    public interface ShareCallback {
        void onResult(RoomInfoBean roomInfo);
    }
}
