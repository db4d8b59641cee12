package app.flags.ui.dialog.choice;

import app.flags.ui.list.ListItem;

/**
 * An item of a ChoiceDialog's multi-select list.
 */
public class QualityAdapter implements ListItem {
}
