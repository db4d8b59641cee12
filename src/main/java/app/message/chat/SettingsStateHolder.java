/*
 * State shared by the silent-switch callbacks: the host they cast to an activity, and a fixed
 * array of target id strings.
 */
package app.message.chat;

public class SettingsStateHolder implements ChatListListener {
    public ChatListObserver host;
    public String[] targetIds = {"20000000042", "5", "20000000047", "4"};

    public SettingsStateHolder(ChatListObserver host) {
        this.host = host;
    }
}
