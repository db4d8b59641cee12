package com.renvomex.searchsdk.new_arch.delegate;

import com.youku.kubus.Event;

/**
 * Base of the delegates that report the search cards' exposures. Posting the event it hands out
 * on a page's event bus asks the page to report the cards now on screen.
 */
public abstract class UTExposureDelegateBase {
    public static final String EVENT_ON_UT_EXPOSURE = "EVENT_ON_UT_EXPOSURE";

    /** A fresh exposure request event. */
    public static Event obtainUTEvent() {
        return new Event(EVENT_ON_UT_EXPOSURE);
    }
}
