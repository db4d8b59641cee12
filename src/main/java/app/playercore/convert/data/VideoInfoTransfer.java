package app.playercore.convert.data;

import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player.plugins.playercore.converts.ObjectConvert;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.ArrayList;
import java.util.List;

import app.player.playinfo.PlaySession;
import app.stream.MediaStream;
import app.stream.StreamMeta;

/**
 * Moves a play session's data into the player's video info (OPVideoInfo).
 */
public class VideoInfoTransfer {

    /** The play info's values that the video info keeps among its extras under the same keys. */
    public static final String[] EXTRA_KEYS = {"psid", "client_ts", "ups_ts", "ups_client_netip", "videoType",
            "cmafVersion", "videoTypes", "features", "psTrace", "includeHistoryRecordAd", "dofDegradeMode",
            "clientAbility", "middleAd", "bfAd"};

    /** A VOD's duration, play id, current definition and the definitions it offers. */
    public static void fillVodInfo(PlaySession session, PlayInfoResponse response, OPVideoInfo info) {
        info.duration = session.getDuration();
        info.playId = response.playId;
        MediaStream stream = session.mediaSource;
        if (stream != null && stream.getQuality() != null) {
            info.currentQuality = ObjectConvert.toOPQuality(stream.getQuality());
        }
        List<OPQuality> qualities = new ArrayList<>();
        for (List<StreamMeta> streams : response.getQualityMap().values()) {
            for (StreamMeta meta : streams) {
                OPQuality quality = ObjectConvert.toOPQuality(meta.quality);
                if (!qualities.contains(quality)) {
                    qualities.add(quality);
                }
            }
        }
        info.availableQualities = qualities;
    }
}
