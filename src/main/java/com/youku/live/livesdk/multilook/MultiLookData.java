/*
 * Holds the state for one multi-look or room-switch strip: its entries, which entry is selected
 * and which is the default. The adapter reads this state when it binds and when a row is clicked.
 */
package com.youku.live.livesdk.multilook;

import live.multilook.MultiLookEntry;

import com.youku.android.liveservice.bean.MixStreamInfo;

import java.io.Serializable;
import java.util.List;

public class MultiLookData implements Serializable {
    private static final int DEFAULT_SELECT_INDEX = 0;
    public boolean autoAnchorClose;
    public int defaultIndex;
    public boolean expand;
    public List<MultiLookEntry> items;
    public String liveId;
    public MixStreamInfo mixInfo;
    /**
     * A value of 1 makes the adapter treat the entries as MultiLookItem, and 2 as SwitchRoomItem;
     * any other value skips type-specific binding and tracking.
     */
    public int multiType = 1;
    public String screenId;
    public int selectedIndex;
    public boolean show;
}
