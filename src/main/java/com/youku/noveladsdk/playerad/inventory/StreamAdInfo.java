package com.youku.noveladsdk.playerad.inventory;

import java.util.List;

/** The ad inventory of one cast, reported as JSON: its ad slots. */
public class StreamAdInfo {
    private List<StreamAdItem> adinfoList;

    public List<StreamAdItem> getAdinfoList() {
        return adinfoList;
    }

    public void setAdinfoList(List<StreamAdItem> adinfoList) {
        this.adinfoList = adinfoList;
    }
}
