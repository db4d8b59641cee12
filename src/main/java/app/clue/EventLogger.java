/*
 * Sends finished attribute maps to StatsReporter and holds a queue of deferred clue events. Each
 * EventTask records the thread name and ClueManager.networkType when it is created, so running it
 * later reports that original context rather than the current one.
 */
package app.clue;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.stats.StatsReporter;
import com.youku.phone.clue.Constants;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

final public class EventLogger {
    public static final ConcurrentLinkedQueue<EventTask> pending = new ConcurrentLinkedQueue<>();

    public static void emit(Map<String, String> attrs) {
        // An empty map is dropped without reporting or logging.
        if (!attrs.isEmpty()) {
            String eventTag = "arch_events";
            StatsReporter.report(eventTag, 19999, eventTag, "Clue", "", attrs);
            if (ClueConfig.debug) {
                // In debug mode every event is also logged at error level, tagged "Clue." plus the
                // clue id.
                Log.e(MiscUtils.prefixBuilder("Clue.").append(attrs.get("ykClue_id")).toString(), attrs.toString());
            }
        }
    }

    public final static class EventTask implements Runnable {
        public final String threadName;
        public final String pageName;
        public final Clue clue;
        public final Constants.EventType type;
        public String message;
        public long time;
        public Map<String, String> attrs;

        public EventTask(Clue clue, Constants.EventType type) {
            this.clue = clue;
            this.type = type;
            this.threadName = Thread.currentThread().getName();
            this.pageName = ClueManager.networkType;
        }

        @Override
        public void run() {
            // START and END tasks ignore message, time and attrs; only LOG tasks pass them through
            // to reportLog.
            switch (type) {
                case START:
                    clue.reportStart(threadName, pageName);
                    break;
                case LOG:
                    clue.reportLog(message, time, threadName, pageName, attrs);
                    break;
                case END:
                    clue.reportEnd(threadName,pageName);
                    break;

            }
        }
    }
}
