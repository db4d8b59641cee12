// Stand-in for the UT analytics SDK's tracker listener (com.ut.mini.module.trackerlistener): hears the pages and hits the tracker sends.
package com.ut.mini.module.trackerlistener;

import java.util.Map;

public abstract class UTTrackerListener {
    public abstract String trackerListenerName();

    /** A page came into view. */
    public void pageAppear(Object pageObject, String pageName) {
    }

    /** A hit was sent. */
    public void send(Map<String, String> hit) {
    }
}
