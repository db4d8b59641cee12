package app.player2.tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Play-time track of one playback: each named step of the start (UPS request, cache hit, plugin
 * init, ...) with the time it was reached, read back by the play reports.
 */
public class MelroVikTracker {
    /** Step name to its value: the wall-clock time in ms for marks, or a duration put by callers. */
    public Map<String, String> playTimeMap = new ConcurrentHashMap<>();

    /** When the free-flow proxy started and ended rewriting the play url (ms), and the first such rewrite's length. */
    public long startUrlHandleTime;
    public long endUrlHandleTime;
    public long chinaMobileFreeDuration;

    /** The clock the steps are timed with (wall-clock ms). */
    public long currentTime() {
        return System.currentTimeMillis();
    }

    /** Records the current time under the step name; the first mark of a step is kept. */
    public void mark(String step) {
        if (step != null && !playTimeMap.containsKey(step)) {
            playTimeMap.put(step, String.valueOf(System.currentTimeMillis()));
        }
    }

    /** The video info came from the UPS cache, not from an online request. */
    public void markHit() {
        playTimeMap.put("upsCacheHit", "1");
        mark("upsCacheHitTime");
    }

    /** The play was started by a preload (player type 4). */
    public void markPreload() {
        playTimeMap.put("isPreload", "1");
        mark("preloadPlay");
    }

    /** The play was started by opening an activity; openTime is its time in ms, or -1 for now. */
    public void markOpenActivity(long openTime) {
        playTimeMap.put("openActivity", String.valueOf(openTime < 0 ? System.currentTimeMillis() : openTime));
    }

    /** The request was a return from goplay: nothing new is played. */
    public void markGoPlayReturned() {
        playTimeMap.put("goPlayReturned", "1");
        mark("goPlayReturnedTime");
    }
}
