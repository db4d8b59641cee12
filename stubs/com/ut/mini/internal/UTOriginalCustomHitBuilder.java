// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): a hit with all fields given.
package com.ut.mini.internal;

import java.util.Map;

import com.ut.mini.UTHitBuilders;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        setProperty(FIELD_PAGE, page);
        setProperty(FIELD_EVENT_ID, String.valueOf(eventId));
        setProperty(FIELD_ARG1, arg1);
        setProperty(FIELD_ARG2, arg2);
        setProperty(FIELD_ARG3, arg3);
        setProperties(args);
    }
}
