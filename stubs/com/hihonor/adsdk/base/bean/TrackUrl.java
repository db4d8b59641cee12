// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.bean): the tracking addresses of an ad,
// for clicks and for every event.
package com.hihonor.adsdk.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrackUrl implements Serializable {
    private final List<String> clicks = new ArrayList<>();
    private final List<String> commons = new ArrayList<>();

    public List<String> getClicks() {
        return clicks;
    }

    public List<String> getCommons() {
        return commons;
    }
}
