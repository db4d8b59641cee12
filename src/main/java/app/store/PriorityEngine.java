package app.store;

import app.record.PriorityRecord;
import app.store.db.PriorityDao;
import app.task.SingleThreadExecutor;

/** The store of PriorityRecords. */
public class PriorityEngine extends Engine<PriorityRecord, PriorityDao> {
    public PriorityEngine(PriorityDao dao, SingleThreadExecutor executor) {
        super(dao, executor);
    }
}
