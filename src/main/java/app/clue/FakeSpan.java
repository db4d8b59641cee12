/*
 * A no-op span that ClueManager.newSpan returns when tracing is off or the input is invalid. Its
 * lifecycle and reporting entry points do nothing and its id is always "fake", so one shared
 * instance can take calls from any caller.
 */
package app.clue;

import app.common.helpers.MiscUtils;
import com.youku.phone.clue.Status;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FakeSpan extends ChildSpan {
    private FakeSpan(String name, Clue parent) {
        // A null parent plus ChildSpan's instanceof check skip scene copying and resolveSampling,
        // leaving sampled null.
        super(name, null);
        new AtomicLong(0L);
        Status status = Status.CANCEL;
        if (ClueConfig.debug) {
            MiscUtils.logDebug("FakeSpan: ", name, "Clue");
        }
    }

    @Override
    public void start() {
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
    public void addProp(String key, String value) {

    }

    @Override
    public void end(Status status) {

    }

    @Override
    public String generateId() {
        return "fake";
    }

    @Override
    public void finish() {

    }

    public static final class FakeSpanHolder {
        /**
         * Holder idiom: the JVM creates the instance when FakeSpanHolder is first used.
         */
        public static final FakeSpan instance = new FakeSpan("fake", null);
    }
}
