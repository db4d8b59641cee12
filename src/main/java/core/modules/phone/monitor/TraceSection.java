package core.modules.phone.monitor;

import app.clue.ChildSpan;

/**
 * One timed stage of the start (attach, create, application to welcome page): a span of the boot
 * trace that ends once.
 */
public class TraceSection {
    public final String name;
    public final long startTime;
    public long endTime = -1;
    private final ChildSpan span;

    TraceSection(String name, ChildSpan span) {
        this.name = name;
        this.span = span;
        this.startTime = System.currentTimeMillis();
    }

    /** Ends the section; later calls do nothing. */
    public synchronized void end() {
        if (endTime >= 0) {
            return;
        }
        endTime = System.currentTimeMillis();
        if (span != null) {
            span.finish();
        }
    }
}
