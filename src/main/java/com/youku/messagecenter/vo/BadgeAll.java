package com.youku.messagecenter.vo;

import com.youku.messagecenter.manager.BadgeInfoNew;

import java.util.HashMap;
import java.util.Map;

/**
 * All badges of the message center by key ("BADGE_IM" the private messages, "BADGE_MESSAGE" the
 * notices).
 */
public class BadgeAll {
    public final Map<String, BadgeInfoNew> badges = new HashMap<>();

    /** The badge of key, or null when there is none. */
    public BadgeInfoNew fetchBadgeRaw(String key) {
        return badges.get(key);
    }

    public void putBadge(String key, BadgeInfoNew badge) {
        badges.put(key, badge);
    }

    /** The unread count of all badges together. */
    public int getTotalCount() {
        int total = 0;
        for (BadgeInfoNew badge : badges.values()) {
            if (badge != null) {
                total += badge.count;
            }
        }
        return total;
    }
}
