/*
 * Runnable that sends one exposure tracking event. It puts the spm, vid and showid values into a
 * new map, lets the plugin add its own parameters for the first series info, and then hands the
 * map to the plugin's exposure tracker.
 */
package player.series.ad;

import java.util.HashMap;

public class AdExposureTask implements Runnable {

    public final SeriesPlugin presenter;
    public final String spm;
    public final String vid;
    public final String showId;

    public AdExposureTask(SeriesPlugin presenter, String spm, String vid, String showId) {
        this.presenter = presenter;
        this.spm = spm;
        this.vid = vid;
        this.showId = showId;
    }

    @Override
    public void run() {
        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("spm", spm);
        trackMap.put("vid", vid);
        trackMap.put("showid", showId);
        presenter.addTrackParams(trackMap, presenter.getFirstSeriesInfo());
        presenter.trackExposure(trackMap);
    }
}
