package app.common.socket;

import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the live room's message socket (the long connection to the live IM server): it
 * makes the send ids of the messages; no connection is opened here, so a message sent is logged
 * and dropped.
 */
public final class SocketManager {
    private static final String TAG = "SocketManager";
    private static final SocketManager INSTANCE = new SocketManager();

    private final AtomicLong sequence = new AtomicLong();

    private SocketManager() {
    }

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    /** A send id unique in this process for a message of the type, e.g. "UserPraise_1700000000000_3". */
    public String generateSid(String type) {
        return type + "_" + System.currentTimeMillis() + "_" + sequence.incrementAndGet();
    }

    /** Sends the message of the type with its send id; without a live connection it is dropped. */
    public void sendMessage(String sid, String type, JSONObject body) {
        Log.d(TAG, "no live connection, dropped " + type + " " + sid);
    }

    /** Same as {@link #generateSid}. */
    public String createSid(String type) {
        return generateSid(type);
    }

    /** Same as {@link #sendMessage}. */
    public void send(String sid, String type, JSONObject body) {
        sendMessage(sid, type, body);
    }

    /** The connection asked for last (room, IM token, delay), its room, and 1 once it was asked for. */
    public volatile app.live.laifeng.base.net.socket.channel.SocketChannelConfig channelConfig;
    public volatile String roomId;
    public volatile int status;

    /**
     * The IM messages of the Laifeng room that become events on the event bus, by message name;
     * each event gets the message's JSON text.
     */
    private static final java.util.Map<String, java.util.function.Function<String, Object>> ROOM_EVENTS = new java.util.HashMap<>();

    static {
        ROOM_EVENTS.put("Kicked", app.live.laifeng.base.events.im.KickedEvent::new);
        ROOM_EVENTS.put("KickedNotice", app.live.laifeng.base.events.im.KickedNoticeEvent::new);
        ROOM_EVENTS.put("RoomSystem", app.live.laifeng.base.events.im.RoomSystemEvent::new);
        ROOM_EVENTS.put("McMissionAdd", app.live.laifeng.base.events.im.McMissionAddEvent::new);
        ROOM_EVENTS.put("WatchGiftTip", app.live.laifeng.base.events.im.WatchGiftTipEvent::new);
        ROOM_EVENTS.put("MissionStatus", app.live.laifeng.base.events.im.MissionStatusEvent::new);
        ROOM_EVENTS.put("McRefresh", app.live.laifeng.base.events.im.McRefreshEvent::new);
        ROOM_EVENTS.put("RoomInfoRefresh", app.live.laifeng.base.events.im.RoomInfoRefreshEvent::new);
        ROOM_EVENTS.put("ScreenRefresh", app.live.laifeng.base.events.im.ScreenRefreshEvent::new);
        ROOM_EVENTS.put("ChatMessage", app.live.laifeng.base.events.im.ChatMessageEvent::new);
        ROOM_EVENTS.put("EnterMessage", app.live.laifeng.base.events.im.EnterMessageEvent::new);
        ROOM_EVENTS.put("PsUpdate", app.live.laifeng.base.events.im.PsUpdateEvent::new);
        ROOM_EVENTS.put("EnterRoom", app.live.laifeng.base.events.im.EnterRoomEvent::new);
        ROOM_EVENTS.put("LuckyGodBroadcast", app.live.laifeng.base.events.im.LuckyGodEvent::new);
        ROOM_EVENTS.put("PkInvite", app.live.laifeng.base.events.room.PkInviteEvent::new);
        ROOM_EVENTS.put("PkTimer", app.live.laifeng.base.events.room.PkTimerEvent::new);
        ROOM_EVENTS.put("PkEnd", app.live.laifeng.base.events.room.PkEndEvent::new);
        ROOM_EVENTS.put("PkTeam", app.live.laifeng.base.events.room.PkTeamEvent::new);
        ROOM_EVENTS.put("PkState", app.live.laifeng.base.events.room.PkStateEvent::new);
        ROOM_EVENTS.put("PkRound", app.live.laifeng.base.events.room.PkRoundEvent::new);
        ROOM_EVENTS.put("PkResult", app.live.laifeng.base.events.room.PkResultEvent::new);
    }

    /**
     * A message the room's channel delivered (name and its JSON args) is posted on the event bus
     * as its event; a name without event is logged. reportSwitch "1" logs every message of the
     * room; fromChannel: it came over the Dago channel rather than this socket.
     */
    public static void dispatchMessage(String name, String args, String reportSwitch, String roomId, boolean fromChannel) {
        if ("1".equals(reportSwitch)) {
            Log.d(TAG, "room " + roomId + (fromChannel ? " channel " : " socket ") + name);
        }
        java.util.function.Function<String, Object> factory = name == null ? null : ROOM_EVENTS.get(name);
        if (factory == null) {
            Log.d(TAG, "no event for " + name);
            return;
        }
        de.greenrobot.event.EventBus.getDefault().post(factory.apply(args));
    }
}
