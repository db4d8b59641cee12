/*
 * Listens to player events and reports play errors for streams that match a pinned download. A
 * positive numeric videoErrorCode on a playing or beforePlay event is reported with that code, and
 * an onePlay event at begin stage 2.0 is reported with code 0. reportError only sends when the
 * current video info matches the pinned stream.
 */
package app.cache.series;

import android.text.TextUtils;

import app.download.model.DownloadInfo2;
import app.player2.Player;
import app.player2.PlayerPlugin2;
import app.player.core.quality.QualityAdapter;
import app.main.service.api.task.TaskScheduler;

import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;
import java.util.Map;

public class PlayErrorReporter extends PlayerPlugin2 {
    public Player player;
    public PlayErrorReporter(final PlayerContext mPlayerContext) {
        this.player = mPlayerContext.getPlayer();
        this.player.getEventDispatcher().register(this);
    }

    @Override
    public void onPlayerEvent(final QualityAdapter listener, final String eventType, final EventParams params) {
        // Example: "3001" is reported as 3001, "0" passes the digit check but is dropped by the
        // positive test, and "-5" fails isDigitsOnly.
        if ("playing".equals(eventType) || "beforePlay".equals(eventType)) {
            String videoErrorCode = params.getString("videoErrorCode");
            if (!TextUtils.isEmpty(videoErrorCode) && TextUtils.isDigitsOnly(videoErrorCode)) {
                int errorCode = Integer.valueOf(videoErrorCode);
                if (errorCode > 0) {
                    this.reportError(errorCode, params);
                }
            }
        } else if ("onePlay".equals(eventType)) {
            String playType = params.getString("playType");
            Double beginStage = params.getDouble("beginStage");
            if ("begin".equals(playType) && beginStage != null && 2.0 == beginStage.doubleValue()) {
                this.reportError(0, params);
            }
        }
    }

    public final void reportError(int code, EventParams params) {
        SdkVideoInfo videoInfo = this.player.getVideoInfo();
        if (videoInfo == null || !videoInfo.isPinnedStreamMatched())
            return;

        // With download info, the report carries the traceId from its extInfo plus its track map
        // extended with vvId and netStatus; without it, only the code is sent.
        DownloadInfo2 downloadInfo = (DownloadInfo2) videoInfo.extras.get("downloadInfo");
        if (downloadInfo != null) {
            String pinnedStreamId = null;
            Map<String, String> ext = downloadInfo.extInfo;
            if (ext != null) {
                pinnedStreamId = ext.get("traceId");
            }
            HashMap<String, String> track = new HashMap<>();
            track.putAll(downloadInfo.toTrackMap());
            track.put("vvId", params.getString("vvId"));
            track.put("netStatus", params.getString("netStatus"));
            TaskScheduler.reportPlayError(pinnedStreamId, code + "", track);
        } else {
            TaskScheduler.reportPlayError(null, code + "", null);
        }
    }
}
