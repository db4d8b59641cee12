/*
 * Runnable that hands its stored chat page container to
 * SearchResultPageContainer.createPendingModules when it runs, so that call can be posted for
 * later.
 */
package app.chat.page;

public class ChatUpdateRunnable implements Runnable {
    public final SearchResultPageContainer chat;

    public ChatUpdateRunnable(SearchResultPageContainer chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        SearchResultPageContainer.createPendingModules(this.chat);
    }
}
