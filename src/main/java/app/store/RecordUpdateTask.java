package app.store;

import java.util.List;

/**
 * Keeps records whose upload failed for a later try: marks them (upload_flag 1) with one more
 * retry, as of time.
 */
public class RecordUpdateTask implements Runnable {
    public final Engine engine;
    public final List records;
    public final long time;

    public RecordUpdateTask(Engine engine, List records, long time) {
        this.engine = engine;
        this.records = records;
        this.time = time;
    }

    @Override
    public void run() {
        engine.dao.markForRetry(records, time);
    }
}
