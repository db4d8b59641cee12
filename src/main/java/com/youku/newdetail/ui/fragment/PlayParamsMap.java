/*
 * A string map of play parameters, filled at construction with the current vid (empty when the
 * player has no media info) and the current time in whole seconds.
 */
package com.youku.newdetail.ui.fragment;

import java.util.HashMap;

public class PlayParamsMap extends HashMap<String, String> {
    private final DetailPlayerFragment.FragmentHolder holder;

    public PlayParamsMap(DetailPlayerFragment.FragmentHolder holder) {
        this.holder = holder;

        put("vid", holder.fragment.playerContext.getPlayer().getMediaInfo() != null ? holder.fragment.playerContext.getPlayer().getMediaInfo().getVid() : "");
        put("time", String.valueOf(System.currentTimeMillis() / 1000));
    }
}
