package com.youku.unic.analytics;

import java.util.Map;

/**
 * The page view a unic page reports: its page name (the url without query), its spm (a.b) and the
 * extra arguments.
 */
public class UnicPvInfo {
    public final String mFirst;
    public final String mSecond;
    public final Map<String, String> mMap;

    public UnicPvInfo(String pageName, String spmPageAB, Map<String, String> map) {
        this.mFirst = pageName;
        this.mSecond = spmPageAB;
        this.mMap = map;
    }
}
