package app.store;

import java.util.List;

import app.record.LogRecord;
import app.store.db.RecordDao;
import app.task.SingleThreadExecutor;

/**
 * The store of one kind of log record: its table (dao) and the executor its writes run on.
 */
public class Engine<T extends LogRecord, D extends RecordDao<T>> {
    public final D dao;
    public final SingleThreadExecutor executor;

    public Engine(D dao, SingleThreadExecutor executor) {
        this.dao = dao;
        this.executor = executor;
    }

    /** Adds record to the store, on the store's executor. */
    public void add(final T record) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dao.insert(record);
            }
        });
    }

    /** Removes the records (uploaded, or given up) at once. */
    public void delete(List<T> records) {
        dao.delete(records);
    }
}
