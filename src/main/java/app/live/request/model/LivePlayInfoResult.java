package app.live.request.model;

import com.youku.feed2.preload.onearch.livepreload.business.cache.LivePlayInfo;

import java.io.Serializable;

/**
 * The play info answer for one live room, kept in the local cache as JSON: the live id, the
 * server's status ("1" when the room can be played) and the stream.
 */
public class LivePlayInfoResult implements Serializable {
    public String liveId;
    public String status;
    public LivePlayInfo.PlayInfoModel playInfo;
}
