package app.core.middleware.api.child;

/**
 * Middleware provider for the child channel: its tips and the baby info it shows.
 */
public interface ChildChannelController {

    /** Whether the child channel has a tip waiting to be shown. */
    boolean hasChildTipsToShow();

    /** Shows the waiting child channel tip. */
    void showChildTips();

    /** Refreshes the baby info; forceRefresh skips any cached copy. */
    void getBabyInfo(boolean forceRefresh);
}
