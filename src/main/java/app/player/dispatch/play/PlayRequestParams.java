package app.player.dispatch.play;

import java.util.HashMap;
import java.util.Map;

/** The parameters a playback's play-info request was made with (e.g. "playerSource"). */
public class PlayRequestParams {
    public String videoId;
    public final Map<String, String> params = new HashMap<>();
}
