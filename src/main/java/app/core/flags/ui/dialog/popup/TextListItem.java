package app.core.flags.ui.dialog.popup;

import app.flags.ui.list.ListItem;

/**
 * A list row that shows a text.
 */
public class TextListItem implements ListItem {
    public String text;

    public TextListItem() {
    }

    public TextListItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
