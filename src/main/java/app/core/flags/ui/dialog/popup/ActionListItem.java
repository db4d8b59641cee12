package app.core.flags.ui.dialog.popup;

/**
 * A menu row with the action it runs: 0 delete, 1 report, 2 dislike, 7 copy (see PopupDialog).
 */
public class ActionListItem extends TextListItem {
    public static final int ACTION_DELETE = 0;
    public static final int ACTION_REPORT = 1;
    public static final int ACTION_DISLIKE = 2;
    public static final int ACTION_COPY = 7;

    public int actionType;

    public ActionListItem() {
    }

    public ActionListItem(String text, int actionType) {
        super(text);
        this.actionType = actionType;
    }
}
