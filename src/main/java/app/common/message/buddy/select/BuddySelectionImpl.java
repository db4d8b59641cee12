package app.common.message.buddy.select;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The selection of one buddy list: account id to chat id, in pick order; view is the list that
 * shows it. Rows change selectedBuddies and then tell view the new count.
 */
public class BuddySelectionImpl implements BuddySelection {
    public final LinkedHashMap<String, String> selectedBuddies = new LinkedHashMap<>();
    public final BuddySelection.SelectionView view;

    public BuddySelectionImpl(BuddySelection.SelectionView view) {
        this.view = view;
    }

    @Override
    public List<String> getSelectedChatIds() {
        return new ArrayList<>(selectedBuddies.values());
    }
}
