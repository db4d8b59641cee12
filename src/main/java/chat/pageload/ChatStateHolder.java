package chat.pageload;

/**
 * The state of one chat page's conversation, told to its listener on every change:
 * 0 idle, 2 opened / 3 open failed, 10 handshaking / 11 handshake done / 12 handshake failed,
 * 20 sending / 21 sent / 22 send failed, 30 answer started / 31 replying / 32 stopped without an
 * answer / 33 ended.
 */
public class ChatStateHolder {
    public final ChatEventListener listener;
    private volatile int state;

    public ChatStateHolder(ChatEventListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStatusChange(state);
            if (state == 33) {
                listener.onEnd();
            }
        }
    }

    /** Whether the conversation takes traffic: once opened, unless the open failed. */
    public boolean isActive() {
        int current = state;
        return current != 0 && current != 3;
    }

    /** Whether a message is on its way or being answered. */
    public boolean isRunning() {
        int current = state;
        return current == 10 || current == 11 || current == 20 || current == 21 || current == 30 || current == 31;
    }
}
