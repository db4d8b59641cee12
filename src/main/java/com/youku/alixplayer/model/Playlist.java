package com.youku.alixplayer.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What a player plays, period after period, with tags the app attaches to it. */
public class Playlist implements player.core.Timeline<Period> {
    private final List<Period> periodList = new ArrayList<>();
    private final Map<String, Object> tags = new HashMap<>();

    public void addPeriod(Period period) {
        periodList.add(period);
    }

    public List<Period> getPeriodList() {
        return periodList;
    }

    @Override
    public void replacePeriod(Period period, int index) {
        periodList.set(index, period);
    }

    /** Drops every period and tag. */
    @Override
    public void destruct() {
        periodList.clear();
        tags.clear();
    }

    public void setTag(String key, Object value) {
        tags.put(key, value);
    }

    public Object getTag(String key) {
        return tags.get(key);
    }
}
