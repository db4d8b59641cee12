package core.modules.phone.monitor;

import app.clue.ClueManager;
import app.clue.RootTrace;

/**
 * Opens the timed sections of the start under the boot trace.
 */
public class BootTracer {

    /** A running section named name; with no trace it is timed but not reported. */
    public static TraceSection begin(String name, RootTrace trace) {
        return new TraceSection(name, trace == null ? null : ClueManager.newSpan(name, trace));
    }
}
