package app.scroll.host;

import app.autoscroll.AutoScrollHost;

/**
 * Host of an auto-scrolling card list whose auto scroll can be stopped: once stopped (the user
 * touched the list, or the page went away), the auto scroll leaves the list where it is.
 */
public class ScrollPausableHost implements AutoScrollHost {
    public boolean autoScrollStopped;

    public void stopAutoScroll() {
        autoScrollStopped = true;
    }

    public void resumeAutoScroll() {
        autoScrollStopped = false;
    }
}
