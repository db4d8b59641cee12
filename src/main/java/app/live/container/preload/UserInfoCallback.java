package app.live.container.preload;

import app.live.room.feature.preload.PreloadState;

import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;
import com.youku.live.laifengcontainer.preload.LaifengPreloader;

/**
 * Receives the preloaded user info (the viewer in the room being entered): a successful reply is stored
 * under its key and handed to whoever waits for it; a failed one only ends the pending state.
 */
public class UserInfoCallback implements IRequestCallback {
    public final LaifengPreloader preloader;
    public final String requestKey;

    public UserInfoCallback(LaifengPreloader preloader, String requestKey) {
        this.preloader = preloader;
        this.requestKey = requestKey;
    }

    @Override
    public void onCallback(IResponse response) {
        PreloadState.pendingRequests.remove(requestKey);
        if (response != null && response.isResponseSuccess()) {
            LaifengPreloader.deliverRoomInfo(preloader, requestKey, response);
        }
    }
}
