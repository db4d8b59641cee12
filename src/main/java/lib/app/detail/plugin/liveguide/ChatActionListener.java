package lib.app.detail.plugin.liveguide;

/** Handles the taps of the detail page's live guide rows; told just before a row's action runs. */
public interface ChatActionListener {
    void prepareDispatch();
}
