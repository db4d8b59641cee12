/*
 * Holds one scenes setting made of a scenes string, a white flag, a hit permit number and a span
 * blacklist.
 */
package com.youku.phone.clue;

import java.util.ArrayList;
import java.util.List;

public final class ScenesController {
    public String scenes;
    public boolean isWhite;
    public int hitPermit;
    public List<String> spanBlackList = new ArrayList<>();

    public ScenesController() {
    }

    public ScenesController(String scenes, boolean isWhite, int hitPermit) {
        this(scenes, isWhite, hitPermit, null);
    }

    public ScenesController(String scenes, boolean isWhite, int hitPermit, List<String> spanBlackList) {
        this.scenes = scenes;
        this.isWhite = isWhite;
        this.hitPermit = hitPermit;
        // A null list argument keeps the fresh empty list, so the constructors never leave
        // spanBlackList null.
        if (spanBlackList != null) this.spanBlackList = spanBlackList;
    }
}
