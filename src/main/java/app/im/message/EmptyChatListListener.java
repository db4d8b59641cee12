package app.im.message;

import com.youku.messagecenter.manager.MessageSDKManager;

/**
 * Posted once the server marked all messages read: clears the unread counts of the chats kept on
 * this device as well.
 */
public class EmptyChatListListener implements Runnable {
    public final MessageSDKManager manager;

    public EmptyChatListListener(MessageSDKManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.clearLocalUnread();
    }
}
