package com.youku.vpm.framework;

import app.media.monitor.table.TableRecord;

import java.util.EnumMap;
import java.util.Map;

/** Holds one record (a) for every table of a playback, made when the playback starts. */
public class TableBuilder {
    public final Map<TableId, TableRecord> a = new EnumMap<>(TableId.class);

    public TableBuilder() {
        for (TableId id : TableId.values()) {
            a.put(id, new TableRecord());
        }
    }
}
