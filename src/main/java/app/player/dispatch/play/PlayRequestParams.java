package app.player.dispatch.play;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;

import java.util.HashMap;
import java.util.Map;

/** The parameters a playback's play-info request was made with (e.g. "playerSource"). */
public class PlayRequestParams {
    public String videoId;
    public final Map<String, String> params = new HashMap<>();
    /** The client code the request is made for. */
    public String ccode;
    /** A stream url to play directly, null to ask the play info for one. */
    public String url;
    public PlayDefinition.PlayFormat playFormat = PlayDefinition.PlayFormat.UNKNOWN;
    /** The first slice already known for a live stream (JSON), null when none. */
    public String firstSliceInfo;
    /** What the play request carries about the material (JSON), null when nothing. */
    public String playJson;
    /** True for a request made to play ahead of the user's tap. */
    public boolean prePlay;
    public Quality quality;

    public PlayRequestParams() {
    }

    public PlayRequestParams(String videoId, String ccode) {
        this.videoId = videoId;
        this.ccode = ccode;
    }
}
