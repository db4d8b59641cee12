package app.core.reaction.sync;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.core.reaction.sync.report.SyncLogger;

/**
 * Keeps the corrective seeks of a reaction sync and, a while after each one (SETTLE_DELAY_MS, when
 * the seek has taken effect), tells the callback so it can measure what is left.
 */
public class SyncController {
    public static final long SETTLE_DELAY_MS = 1000L;

    public final SyncLogger logger;
    public SyncCallback callback;
    public final List<SeekCommand> commands = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SyncController(SyncLogger logger) {
        this.logger = logger;
    }

    public void record(final SeekCommand command) {
        synchronized (commands) {
            commands.add(command);
        }
        addEntry(new reaction.player.SeekStartEntry(command.offsetBefore, command.seekDistance));
        logger.log("SyncController", "record " + command);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSeekSettled(command);
                }
            }
        }, SETTLE_DELAY_MS);
    }

    /** Hears finished seeks (seek start, seek end and track switch in a row); the reaction players use a SeekStatsCollector. */
    public interface Listener {
    }

    public Listener listener;

    /** The timeline of the reaction player's seeks; read and written under this controller's lock. */
    public final List<reaction.player.SyncEntry> entries = new ArrayList<>();

    public synchronized void addEntry(reaction.player.SyncEntry entry) {
        entries.add(entry);
        // Only the last three entries are ever looked at.
        while (entries.size() > 3) {
            entries.remove(0);
        }
    }
}
