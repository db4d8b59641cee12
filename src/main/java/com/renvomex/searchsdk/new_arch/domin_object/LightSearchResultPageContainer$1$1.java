package com.renvomex.searchsdk.new_arch.domin_object;

import java.util.HashMap;

/**
 * The payload of the column switch that LightSearchResultPageContainer$1 posts: "isTwoCol" holds
 * its flag.
 */
public class LightSearchResultPageContainer$1$1 extends HashMap<String, Object> {
    public LightSearchResultPageContainer$1$1(LightSearchResultPageContainer$1 task) {
        put("isTwoCol", task.single);
    }
}
