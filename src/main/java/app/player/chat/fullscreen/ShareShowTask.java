/*
 * Runnable that calls show() on the given full-screen chat view when it runs, so showing can be
 * posted for later.
 */
package app.player.chat.fullscreen;

public class ShareShowTask implements Runnable {

    public final FullScreenChatView container;

    public ShareShowTask(FullScreenChatView showRunnableLoadingRoomContainer) {
        this.container = showRunnableLoadingRoomContainer;
    }

    @Override
    public void run() {
        container.show();
    }
}
