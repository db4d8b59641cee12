/*
 * Base of traces and spans: it holds identity, timing, status and props, and turns start, warn and
 * end calls into attribute maps sent through EventLogger. The tri-state sampled field picks the
 * path. Once it is set, events are reported at once. While it is null and the scene registry is
 * disabled, events are queued as EventTask objects to be replayed. While it is null and the
 * registry is enabled, nothing is recorded. Subclasses supply the id scheme and the sampling
 * decision.
 */
package app.clue;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import com.youku.phone.clue.Constants;
import com.youku.phone.clue.Status;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Clue {
    public final Clue parent;
    public final String traceId;
    public final String name;
    public final long startTime;
    public long endTime = -1;
    public final Map<String, String> props = new ConcurrentHashMap<>();
    public final AtomicLong seq = new AtomicLong(0);
    public Status status = Status.RUNNING;
    /**
     * Null means the sampling decision is still open; it becomes true or false once a subclass's
     * resolveSampling decides.
     */
    public volatile Boolean sampled;
    public Boolean reportable;
    public String sceneName;

    public abstract void resolveSampling();

    public abstract String generateId();

    public Clue(String name, Clue parent) {
        Random random = RandomUtil.random;
        startTime = System.currentTimeMillis();
        // Parent must be assigned before generateId runs, because ChildSpan.generateId reads
        // parent.traceId.
        this.parent = parent;
        this.name = name;
        traceId = generateId();
    }

    public void log(Map<String, String> attrs, String log) {
        Random random = RandomUtil.random;
        fillLog(attrs, log, System.currentTimeMillis(), Thread.currentThread().getName(), ClueManager.networkType);
    }

    /**
     * A null attrs map is ignored; otherwise this adds the LOG event keys and then the common
     * identity keys.
     */
    public final void fillLog(Map<String, String> attrs, String log, long ts, String threadName, String pageName) {
        if (attrs == null) {
            return;
        }
        attrs.put("ykClue_logTime", ts + "");
        attrs.put("ykClue_eventType", Constants.EventType.LOG.name());
        // A null or empty message is replaced by a placeholder, so the message key is always
        // present.
        if (TextUtils.isEmpty(log)) {
            log = "EMPTY_LOG_MSG";
        }
        attrs.put("ykClue_logMsg", log);
        attrs.put("ykClue_thread", threadName);
        attrs.put("ykClue_page", pageName);
        fillCommon(attrs);
    }

    public void fillCommon(Map<String, String> attrs) {
        attrs.put("ykClue_id", traceId);
        attrs.put("ykClue_name", name);
        attrs.put("ykClue_status", status.name());
        // Props are copied in last, so they overwrite any earlier entry that has the same key.
        attrs.putAll(props);
    }

    public void finish() {
        end(Status.SUCCESS);
    }

    public void end(Status status) {
        // A null status leaves endTime and status untouched and reports nothing.
        if (status == null) return;
        Random random = RandomUtil.random;
        endTime = System.currentTimeMillis();
        this.status = status;
        // Any non-success end first emits an UN_SUCCESS log, so the warning comes before the END
        // event.
        if (status != Status.SUCCESS) {
            warn("UN_SUCCESS");
        }
        if (sampled != null) {
            reportEnd(Thread.currentThread().getName(), ClueManager.networkType);
        } else if (!ScenesRegistry.enabled.get()) {
            EventLogger.pending.offer(new EventLogger.EventTask(this, Constants.EventType.END));
        }

    }

    public void warn(String msg) {
        warnWith(msg, null);
    }

    public void warnWith(String msg, Map<String, String> attrs) {
        if (sampled != null) {
            Random random = RandomUtil.random;
            reportLog(msg, System.currentTimeMillis(), Thread.currentThread().getName(), ClueManager.networkType, null);
        } else if (!ScenesRegistry.enabled.get()) {
            EventLogger.EventTask task = new EventLogger.EventTask(this, Constants.EventType.LOG);
            task.message = msg;
            task.time = System.currentTimeMillis();
            task.attrs = null;
            EventLogger.pending.offer(task);
        }
    }

    public void reportEnd(String threadName, String pageName) {
        // START and END events need both sampled and reportable to be true; a null in either one
        // suppresses them.
        if (sampled != null && sampled && reportable != null && reportable) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("ykClue_eventType", Constants.EventType.END.name());
            attrs.put("ykClue_endTime", MiscUtils.concatLong(new StringBuilder(), endTime, ""));
            attrs.put("ykClue_thread", threadName);
            attrs.put("ykClue_page", pageName);
            fillCommon(attrs);
            EventLogger.emit(attrs);

        }
    }

    public void reportLog(String msg, long time, String threadName, String pageName, Map<String, String> attrs) {
        // Unlike start and end, a log is skipped only on an explicit false, and reportable is not
        // checked, so an undecided clue still emits its logs.
        if (sampled != null && !sampled) return;
        Map<String, String> logAttrs = new HashMap<>();
        fillLog(logAttrs, msg, time, threadName, pageName);
        // Extra attributes with null values are dropped, and the rest get keys joined with
        // traceId, as addProp does.
        if (attrs != null && !attrs.isEmpty()) {
            Iterator<String> iter = attrs.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                final String value = attrs.get(key);
                if (value != null) {
                    logAttrs.put(MiscUtils.joinKey(new StringBuilder(), traceId, "#", key), value);
                }
            }
        }
        EventLogger.emit(logAttrs);
    }

    public void reportStart(String threadName, String pageName) {
        if (sampled != null && sampled && reportable != null && reportable) {
            Map<String, String> attrs = new HashMap<>();
            attrs.put("ykClue_eventType", Constants.EventType.START.name());
            attrs.put("ykClue_startTime", MiscUtils.concatLong(new StringBuilder(), startTime, ""));
            attrs.put("ykClue_thread", threadName);
            attrs.put("ykClue_page", pageName);
            fillCommon(attrs);
            EventLogger.emit(attrs);
        }

    }

    public void start() {
        if (sampled != null) {
            reportStart(Thread.currentThread().getName(), ClueManager.networkType);
        } else if (!ScenesRegistry.enabled.get()) {
            EventLogger.pending.offer(new EventLogger.EventTask(this, Constants.EventType.START));
        }

    }

    public void addProp(String key, String value) {
        // An empty or null key or value is ignored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            props.put(MiscUtils.joinKey(new StringBuilder(), traceId, "#", key), value);
        }
    }
}
