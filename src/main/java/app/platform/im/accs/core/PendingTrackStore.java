package app.platform.im.accs.core;

import com.youku.yktalk.sdk.base.api.mtop.model.MessageEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages sent into a room whose arrival back through the push channel is still awaited, to
 * measure the send-to-arrival time.
 */
public class PendingTrackStore {

    public static final List<PendingTrack> pendingTracks = new CopyOnWriteArrayList<>();

    /** The room a message was sent into. */
    public static class RoomInfo {
        public int channelType;
        public int roomSize;
    }

    /** One sent message: its server id, send time (ms of System.nanoTime) and room. */
    public static class PendingTrack {
        public String messageId;
        public long startNanos;
        public int memberCount;
        public MessageEntity message;
        public RoomInfo room = new RoomInfo();
    }
}
