package app.core.service.track;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.core.service.IPlayTracker;
import app.player.callback2.Resolver;

import com.youku.player2.PlayerImpl;
import com.youku.playerservice.data.SdkVideoInfo;

import app.stats.report.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events of the current play with their times, and writes the trace to the log when the
 * play is released.
 */
public class PlayTracker implements IPlayTracker {
    public final Context context;
    public final PlayerImpl player;
    /** Resolves "apsVersion", the remote config version the play ran with. */
    public Resolver apsVersionProvider;
    public final List<String> events = new ArrayList<>();

    public PlayTracker(Context context, PlayerImpl player) {
        this.context = context;
        this.player = player;
    }

    public String getTag() {
        return "PlayTracker";
    }

    @Override
    public synchronized void onEvent(String event, Bundle data) {
        String line = System.currentTimeMillis() + " " + event + (data != null ? " " + data : "");
        events.add(line);
        Log.d(getTag(), line);
    }

    @Override
    public synchronized void onReleased() {
        Object apsVersion = apsVersionProvider != null ? apsVersionProvider.resolve("apsVersion") : null;
        Log.i(getTag(), "play released vid=" + player.infoProxy.getVid() + " aps=" + apsVersion + " events=" + events);
        events.clear();
    }

    /** Adds a value to the report extras of the play described by info. */
    public static void putExtra(SdkVideoInfo info, String key, String value) {
        NetworkUtils.putExtra(info, key, value);
    }

    /** Writes the events kept so far to the log and starts a new list. */
    public synchronized void flush() {
        if (!events.isEmpty()) {
            Log.d(getTag(), "flush vid=" + player.infoProxy.getVid() + " events=" + events);
            events.clear();
        }
    }

    /** Ends the current play's trace now, as a release would. */
    public void forceEnd() {
        onReleased();
    }
}
