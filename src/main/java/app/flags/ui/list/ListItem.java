package app.flags.ui.list;

/**
 * An item of a BaseActivity2 list, bound to a ListHolderBase row.
 */
public interface ListItem {
}
