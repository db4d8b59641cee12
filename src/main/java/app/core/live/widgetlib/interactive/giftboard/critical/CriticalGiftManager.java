package app.core.live.widgetlib.interactive.giftboard.critical;

import com.youku.live.dago.widgetlib.giftboard.critical.CriticalAnim;

import java.util.HashMap;
import java.util.Map;

/**
 * Critical (burst) gifts of a room: giftCounts holds, per gift id, how many units must be sent to
 * set off a burst. recordGift adds to a gift's tally and plays the burst on criticalAnim each time
 * the tally reaches the threshold; reset forgets the tallies.
 */
public class CriticalGiftManager {

    public final Map<String, Integer> giftCounts = new HashMap<>();
    public final Map<String, Integer> tallies = new HashMap<>();
    public CriticalAnim criticalAnim;

    public synchronized boolean isCriticalGift(String giftId) {
        return giftId != null && giftCounts.containsKey(giftId);
    }

    public synchronized void recordGift(String giftId, int count) {
        if (!isCriticalGift(giftId) || count <= 0) {
            return;
        }
        int threshold = giftCounts.get(giftId);
        Integer before = tallies.get(giftId);
        int tally = (before == null ? 0 : before) + count;
        if (threshold > 0 && tally >= threshold) {
            tally = tally % threshold;
            if (criticalAnim != null) {
                criticalAnim.play();
            }
        }
        tallies.put(giftId, tally);
    }

    public synchronized void reset() {
        tallies.clear();
    }
}
