package app.danmaku.host;

import com.youku.kubus.Event;

/**
 * The player page as the danmaku touch handling reaches it: it hears about the interaction panel
 * and the reply dialog, and takes events for the player's own bus.
 */
public interface PlayerState {

    /** Posts the event on the player's event bus. */
    void dispatch(Event event);

    /** The reply dialog opened from the interaction panel has closed. */
    void onDialogDismissed();

    /** The reply dialog is being shown. */
    void onRepayDialogShow();

    /** Whether the danmaku interaction panel is shown. */
    void setPanelShown(boolean shown);
}
