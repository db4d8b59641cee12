package app.danmaku.listener;

/**
 * A listener of the danmaku cache with the sequence number of the last query made for it; only
 * the answer to that query reaches the listener.
 */
public class ListenerEntry {
    public final ChatActionListener listener;
    public long sequence;

    public ListenerEntry(ChatActionListener listener) {
        this.listener = listener;
    }
}
