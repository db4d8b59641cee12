package com.youku.messagecenter.manager;

/**
 * One badge of the message center (private messages, notices, ...): its unread count and whether
 * a plain red point shows.
 */
public class BadgeInfoNew {
    public int count;
    public boolean redPoint;

    public BadgeInfoNew() {
    }

    public BadgeInfoNew(int count, boolean redPoint) {
        this.count = count;
        this.redPoint = redPoint;
    }

    /** Reads the badge: no count and no red point. */
    public void clear() {
        count = 0;
        redPoint = false;
    }
}
