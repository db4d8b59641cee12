package app.player.playinfo;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.ArrayList;
import java.util.List;

import app.player.dispatch.play.PlayParams;
import app.stream.BaseStream;

/**
 * A play-info answer of a video on demand with what the player picks from it: the streams
 * (video and sound-only), the quality and language the answer started with, and whether the
 * stream was selected asynchronously.
 */
public class ExtendedPlayInfoResponse extends PlayInfoResponse {
    public final List<BaseStream> bitStreams = new ArrayList<>();
    public final List<BaseStream> soundBitStreams = new ArrayList<>();
    public Quality upsQuality;
    public String upsLanguage;
    public boolean selectedAsync;

    public ExtendedPlayInfoResponse(PlayParams playParams, PlayDefinition.PlayInfoType playInfoType) {
        this.playParams = playParams;
        this.playInfoType = playInfoType;
    }

    public String getParam(String key, String def) {
        return getString(key, def);
    }
}
