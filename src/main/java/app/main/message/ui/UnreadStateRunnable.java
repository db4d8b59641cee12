package app.main.message.ui;

import com.youku.messagecenter.fragment.MessageCenterIMFragment;

/**
 * Run on the main thread: tells the chat list page whether all its chats are read now.
 */
public class UnreadStateRunnable implements Runnable {
    public final MessageCenterIMFragment fragment;
    public final boolean allRead;

    public UnreadStateRunnable(MessageCenterIMFragment fragment, boolean allRead) {
        this.fragment = fragment;
        this.allRead = allRead;
    }

    @Override
    public void run() {
        fragment.updateUnreadState(allRead);
    }
}
