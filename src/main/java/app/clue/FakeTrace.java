/*
 * A no-op root trace that ClueManager returns when tracing is disabled or the scene name is empty;
 * lifecycle, log and warn calls do nothing, and its id is "fake".
 */
package app.clue;

import app.common.helpers.MiscUtils;
import com.youku.phone.clue.Status;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FakeTrace extends RootTrace {
    private FakeTrace(String sceneName, ClueProps props) {
        // The null props is never read, because RootTrace's constructor sets sceneName and then
        // returns on its instanceof check, before props.copy() and resolveSampling.
        super(sceneName, null);
        new AtomicLong(0L);
        Status status = Status.CANCEL;
        if (ClueConfig.debug) {
            MiscUtils.logDebug("FakeTrace: ", sceneName, "Clue");
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void log(Map<String, String> attrs, String log) {

    }

    @Override
    public void fillCommon(Map<String, String> attrs) {

    }

    @Override
    public void warn(String msg) {

    }

    @Override
    public void warnWith(String msg, Map<String, String> attrs) {

    }

    @Override
    public void end(Status status) {

    }

    @Override
    public void finish() {

    }

    @Override
    public String generateId() {
        return "fake";
    }

    public static final class FakeTraceHolder {
        /**
         * The shared instance is created on first use of FakeTraceHolder.
         */
        public static final FakeTrace instance = new FakeTrace("fake", null);
    }
}
