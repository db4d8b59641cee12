package app.sdk.chat.listener;

/** A page with channel tabs that can switch to the tab of a channel key (true when it has one). */
public interface ChatActionListener {
    boolean switchTab(String key);
}
