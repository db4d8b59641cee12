package app.sdk.playback.quality;

import app.player2.Player;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The play-quality figures gathered for one play's report: the player they come from and its
 * metrics by name, the main ones and the secondary ones (a null value means "not measured").
 */
public class QualityAdapter {
    public final Player player;
    public final Map<String, Long> primaryMetrics = new LinkedHashMap<>();
    public final Map<String, Long> secondaryMetrics = new LinkedHashMap<>();

    public QualityAdapter(Player player) {
        this.player = player;
    }
}
