package app.core.flags.ui.dialog.popup;

/**
 * What a popup menu acts on: a PopupDialog with menu data runs its rows' actions on it (a comment
 * menu's MenuContext); without it the rows are plain choices.
 */
public interface MenuData {
}
