package app.live.laifeng.base.net.socket.channel;

/**
 * What the room's IM connection is opened with: the server, the room, its IM token, the user and
 * when it was asked for; delay is the wait (ms) before connecting.
 */
public class SocketChannelConfig {
    public String host;
    public String roomId;
    public String token;
    public String userId;
    public int port;
    public long createTime;
    public long delay;

    public SocketChannelConfig(String host, String roomId, String token, String userId, int port, long createTime) {
        this.host = host;
        this.roomId = roomId;
        this.token = token;
        this.userId = userId;
        this.port = port;
        this.createTime = createTime;
    }
}
