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
    /** The requested audio/subtitle language code. */
    public String language;
    /** The requested live quality, as Quality.getLiveCode() gives it. */
    public int liveQuality;
    /** A repeated request for the same play (replayWithRequest). */
    public boolean replay;
    /** The request must not ask for H.265 streams. */
    public boolean h265Disabled;
    /** The play has no closing credits to skip. */
    public boolean noClosingCredit;
    /** Where the play comes from, kept when the request is rebuilt (e.g. on a scene switch). */
    public String sourceId;

    /** A play of a video still downloading may move to the online source when it reaches the downloaded end. */
    public boolean offlineToOnlineEnabled;

    /** Which parts of the video info the request asks for: the first (playable), second and third (the rest). */
    public boolean firstPlayInfoFlag;
    public boolean secondPlayInfoFlag;
    public boolean thirdPlayInfoFlag;

    /** The live room of a live play. */
    public String liveId;
    /** The play type sent with a live request. */
    public int playType;
    /** The access token of a live play. */
    public String token;
    /** Extra parameters of a live request, sent with it as they are. */
    public final Map<String, String> liveExtras = new HashMap<>();
    /** The request carries no statistics. */
    public boolean statsDisabled;
    /** The request's string params under the name the live request uses. */
    public final Map<String, String> extras = params;

    /** The show (series) the video or live room belongs to; null when unknown. */
    public String showId;
    /** The play starts by itself once it is ready; false waits for start(). */
    public boolean autoPlay = true;
    /** The request is for a live room rather than a video. */
    public boolean live;

    public PlayRequestParams() {
    }

    public PlayRequestParams(String videoId, String ccode) {
        this.videoId = videoId;
        this.ccode = ccode;
    }
}
