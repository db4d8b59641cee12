package app.module.message.chat;

/** A page that is told which accounts the user opened from its session rows. */
public interface ChatActionListener {
    void onAccountVisited(String accountId);
}
