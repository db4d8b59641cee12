package com.youku.alixplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import player.core.MediaPeriod;

/** The player's monitoring reporter: the dimension values it collected for each monitor table. */
public class Reporter {
    public static final class MonitorTableName {
        public static final String ONE_PLAY = "oneplay";
    }

    /** The type of each period of the timelines, by the period's identity. */
    private static final Map<Long, Integer> PERIOD_TYPES = new ConcurrentHashMap<>();

    private final Map<String, Map<String, String>> dims = new HashMap<>();

    /** Records the type of the period under its identity, so its reports can name that type. */
    public static void addPeriodTypeMapping(MediaPeriod period) {
        PERIOD_TYPES.put(period.getIdentity(), period.getType());
    }

    public synchronized void putDim(String table, String name, String value) {
        Map<String, String> tableDims = dims.get(table);
        if (tableDims == null) {
            tableDims = new HashMap<>();
            dims.put(table, tableDims);
        }
        tableDims.put(name, value);
    }

    /** A copy of the table's dimension values, empty when none were collected. */
    public synchronized Map<String, String> getAllDims(String table) {
        Map<String, String> tableDims = dims.get(table);
        return tableDims == null ? new HashMap<String, String>() : new HashMap<>(tableDims);
    }
}
