package app.player.dispatch.play;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a playback is started with; a live playback carries its live context, others null.
 */
public class PlayParams {
    public PlayContextLive liveContext;
    /** What its play-info request was made with; null when none was made. */
    public PlayRequestParams requestParams;
    public PlayDefinition.PlayType type;
    public PlayDefinition.PlayScene scene;
    /** The stream level asked for; 0 when none. */
    public int streamLevel;
    /** Where playing starts, in ms; 0 from the start. */
    public long startPosition;
    /** Values the playback's steps leave for each other ("findAudioTypeError" ...). */
    public final Map<String, Object> extras = new ConcurrentHashMap<>();
    /** The play's extras under the name the live request uses. */
    public final Map<String, Object> playExtras = extras;
    /** Extra parameters passed on to the player ("disableRequestToPlay" ...). */
    public final Map<String, String> extraParams = new ConcurrentHashMap<>();
    /** The monitoring info of this play request. */
    public final Map<String, Object> trackInfo = new ConcurrentHashMap<>();
    /** Switches sent with the play-info request ("disableH266", "closeSubtitle" ...). */
    public final Map<String, Object> headers = new ConcurrentHashMap<>();
    /** The key the play's log lines are tagged with; may be null. */
    public String logKey;

    public PlayParams() {
    }

    public PlayParams(PlayDefinition.PlayType type, PlayDefinition.PlayScene scene, PlayRequestParams requestParams) {
        this.type = type;
        this.scene = scene;
        this.requestParams = requestParams;
    }

    /**
     * The parameter under key: an extra parameter first, then one of the play-info request, else
     * def.
     */
    public String getParam(String key, String def) {
        String value = key != null ? extraParams.get(key) : null;
        if (value == null && key != null && requestParams != null) {
            value = requestParams.params.get(key);
        }
        return value != null ? value : def;
    }

    /** The audio type ("aac2.0" ...) the playback asked for; null when it asked for none. */
    /** Sets a param that getParam answers first; a null value removes it. */
    public void putParam(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            extraParams.remove(key);
        } else {
            extraParams.put(key, value);
        }
    }

    public String getRequestAudioType() {
        return getParam("audioType", null);
    }
}
