package app.store;

import app.record.LevelRecord;
import app.store.db.LevelDao;
import app.task.SingleThreadExecutor;

/** The store of LevelRecords. */
public class LevelEngine extends Engine<LevelRecord, LevelDao> {
    public LevelEngine(LevelDao dao, SingleThreadExecutor executor) {
        super(dao, executor);
    }
}
