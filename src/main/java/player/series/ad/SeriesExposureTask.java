package player.series.ad;

import java.util.HashMap;

/**
 * The exposure of the series panel, reported once it has been shown for a while: the panel's spm
 * (episode tab or, in full screen with tabs, the djd tab) with the video and show ids and the page
 * ids of the first series item.
 */
public class SeriesExposureTask implements Runnable {
    public final SeriesPlugin plugin;
    public final String spmPrefix;
    public final String vid;
    public final String showId;

    public SeriesExposureTask(SeriesPlugin plugin, String spmPrefix, String vid, String showId) {
        this.plugin = plugin;
        this.spmPrefix = spmPrefix;
        this.vid = vid;
        this.showId = showId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", spmPrefix);
        map.put("vid", vid);
        map.put("showid", showId);
        plugin.addTrackParams(map, plugin.getFirstSeriesInfo());
        plugin.trackExposure(map);
    }
}
