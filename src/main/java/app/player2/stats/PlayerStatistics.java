package app.player2.stats;

import java.util.Map;

/** The playback statistics a player collects: its dimension values by name. */
public interface PlayerStatistics {
    Map<String, String> getAllDims();
}
