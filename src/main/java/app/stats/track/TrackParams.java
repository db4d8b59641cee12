package app.stats.track;

import java.util.HashMap;

/** The track parameters sent with the discover page's next reports ("track_info" holds JSON). */
public class TrackParams {
    public static HashMap<String, String> params = new HashMap<>();
}
