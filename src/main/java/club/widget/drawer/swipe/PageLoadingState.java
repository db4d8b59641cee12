package club.widget.drawer.swipe;

/**
 * The state of one page of a swipe drawer: its position among the drawer's pages, the extra data
 * the page was opened with, and whether the page is active (may play) now.
 */
public class PageLoadingState {
    public int position;
    public Object extra;
    public boolean active;

    public int getPosition() {
        return position;
    }

    /** The page becomes active (enabled) or inactive. */
    public void updateState(boolean enabled) {
        this.active = enabled;
    }

    /** The page is closed: it is no longer active. */
    public void dismiss(boolean animated) {
        this.active = false;
    }
}
