package app.common.message.buddy.select;

import java.util.List;

/**
 * The buddies picked in the buddy list opened to pick them (at most MAX_COUNT): each buddy's
 * account id with the id of the chat with that buddy.
 */
public interface BuddySelection {
    int MAX_COUNT = 9;

    /** The list showing the selection: told the number picked after each change. */
    interface SelectionView {
        void updateSelectedCount(int count);

        int getSelectedCount();
    }

    /** The chat ids of the buddies picked, in the order they were picked. */
    List<String> getSelectedChatIds();
}
