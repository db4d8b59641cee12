package app.core.player.debug.sherlock.adapter;

import app.core.player.debug.sherlock.items.StreamRepository;

import com.youku.player2.arch.sherlock.ui.FloatViewPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Given to a player context opened with the debug float window: the player's parts report through
 * it, and it feeds the window's pages (items, plugin log, user behaviour log).
 */
public class PlayerAdapterFactory {
    /** At most this many lines are kept per log; the oldest go first. */
    public static final int MAX_LINES = 500;

    public static final List<String> pluginLogs = new ArrayList<>();
    public static final List<String> behaviorLogs = new ArrayList<>();

    /** Sets an item of the items page, e.g. ("vid", "XMz..."). */
    public void onItem(String name, String value) {
        StreamRepository.getInstance().put(name, value);
        FloatViewPresenter.refresh();
    }

    /** Adds a line to the plugin log page. */
    public void onPluginLog(String plugin, String message) {
        add(pluginLogs, plugin + ": " + message);
    }

    /** Adds a line to the user behaviour log page. */
    public void onBehavior(String action) {
        add(behaviorLogs, action);
    }

    private static void add(List<String> log, String line) {
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (log) {
            log.add(time + " " + line);
            while (log.size() > MAX_LINES) {
                log.remove(0);
            }
        }
        FloatViewPresenter.refresh();
    }
}
