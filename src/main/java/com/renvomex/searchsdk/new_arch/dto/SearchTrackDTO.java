package com.renvomex.searchsdk.new_arch.dto;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracking kept on a card's root view: the child groups (e.g. horizontal lists) whose items are
 * tracked with it, and the tracking parameters bound to each view.
 */
public class SearchTrackDTO {
    public final List<ViewGroup> mChildViewGroupTrack = new ArrayList<>();
    public final Map<View, Map<String, String>> mTrackInfoMap = new HashMap<>();
}
