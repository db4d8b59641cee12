/*
 * Global scene state read by trace and span sampling: controllers keyed by scene name, an enabled
 * flag, and a queue of clues whose sampling waited for it.
 */
package app.clue;

import com.youku.phone.clue.ScenesController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScenesRegistry {
    /**
     * Drawn once per class load: 5 of 10000 values pass, so about 0.05% of processes report every
     * trace.
     */
    public static final boolean sampled = RandomUtil.randomInt(10000) < 5;
    public static Map<String, ScenesController> scenes = new HashMap<>();
    public static AtomicBoolean enabled = new AtomicBoolean(false);
    public static final ConcurrentLinkedQueue<Clue> pendingTraces = new ConcurrentLinkedQueue<>();

    public static Boolean checkWhite(String sceneName) {
        // Null means the decision is open while the registry is disabled; a scene with no
        // controller counts as false.
        if (!enabled.get()) return null;
        ScenesController controller = scenes.get(sceneName);
        if (controller == null) {
            return false;
        } else {
            return controller.isWhite;
        }

    }
}
