/*
 * Bridges the player's series data to DLNA casting over the event bus: it registers itself at
 * construction, then answers series-list requests, tracks DLNA exposure, and records whether the
 * current video is a TP video. Series data comes from a detail-service proxy built on the same
 * player context. On each request, the current series item is copied field by field into DLNA
 * series info objects and sent back as the event's response.
 */
package app.player.dlna;

import app.plugin3.BasePlugin2;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.AudioInfoStore;
import player.series.ad.info.SeriesItem;

import app.plugin.config.PluginConfig;

import com.youku.android.dlna_plugin.data.DlnaSeriesInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.series.api.ISeriesInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class DlnaPlugin extends BasePlugin2 {

    /**
     * Source of the current series item; created once in the constructor and read on each
     * series-list request.
     */
    public DetailServiceProxy seriesDataSource;

    public DlnaPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        // Registers this instance so its Subscribe-annotated methods receive bus events.
        playerContext.getEventBus().register(this);

        seriesDataSource = new DetailServiceProxy(playerContext);
    }

    @Subscribe(eventType = {"kubus://player/notification/dlna_exposure"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDlnaExposure(Event event) {
        if (event != null) {
            // Full screen gives "fullplayer", otherwise "smallplayer"; this is combined with
            // module "tv" into an spm value.
            String modeId = ModeManager.isFullScreen(mPlayerContext) ? "fullplayer" : "smallplayer";
            String moduleId = "tv";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("spm", getSpm(modeId, moduleId));
            // The event data must be a HashMap, or the cast throws ClassCastException.
            trackExposure((HashMap<String, String>) event.data);
        }
    }

    @Subscribe(eventType = {"kubus://player/response/series_list_info"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void responseSeriesListInfo(Event event) {
        if (event != null) {
            ArrayList<DlnaSeriesInfo> list = new ArrayList<>();
            SeriesItem seriesItem = null;
            if (seriesDataSource != null) {
                seriesItem = seriesDataSource.getSeriesItem();
            }

            HashMap<String, Object> hashMap = new HashMap<>();
            // With no series item or no list, the map stays empty and the response carries neither
            // a seriesList nor a componentId key.
            if (seriesItem != null && seriesItem.getSeriesList() != null) {
                for (int i = 0 ; i < seriesItem.getSeriesList().size() ; i ++) {
                    DlnaSeriesInfo dlnaSeriesInfo = new DlnaSeriesInfo();
                    ISeriesInfo dlnaSeriesInfo2 = seriesItem.getSeriesList().get(i);
                    // Null entries are skipped, so the list can be shorter than the source; for
                    // example, three items with one null yield two.
                    if (dlnaSeriesInfo2 != null) {
                        dlnaSeriesInfo.extraInfo = dlnaSeriesInfo2.getExtraInfo();
                        dlnaSeriesInfo.stage = dlnaSeriesInfo2.getStage();
                        dlnaSeriesInfo.imgUrl = dlnaSeriesInfo2.getImgUrl();
                        dlnaSeriesInfo.videoId = dlnaSeriesInfo2.getVideoId();
                        dlnaSeriesInfo.title = dlnaSeriesInfo2.getTitle();
                        dlnaSeriesInfo.playTextColor = dlnaSeriesInfo2.getPlayTextColor();
                        dlnaSeriesInfo.actionType = dlnaSeriesInfo2.getActionType();
                        dlnaSeriesInfo.subtitle = dlnaSeriesInfo2.getSubtitle();
                        dlnaSeriesInfo.subtitleType = dlnaSeriesInfo2.getSubtitleType();
                        dlnaSeriesInfo.summary = dlnaSeriesInfo2.getSummary();
                        dlnaSeriesInfo.summaryType = dlnaSeriesInfo2.getSummaryType();
                        dlnaSeriesInfo.markText = dlnaSeriesInfo2.getMarkText();
                        dlnaSeriesInfo.markBgId = dlnaSeriesInfo2.getMarkBgId();
                        dlnaSeriesInfo.langCode = dlnaSeriesInfo2.getLangCode();
                        dlnaSeriesInfo.markBgColor = dlnaSeriesInfo2.getMarkBgColor();
                        dlnaSeriesInfo.scm = dlnaSeriesInfo2.getSCM();
                        dlnaSeriesInfo.isPoliticsSensitive = dlnaSeriesInfo2.isPoliticsSensitive();
                        dlnaSeriesInfo.isFvvVideo = dlnaSeriesInfo2.isFvvVideo();
                        dlnaSeriesInfo.markData = dlnaSeriesInfo2.getMarkData();
                        list.add(dlnaSeriesInfo);
                    }
                }
                hashMap.put("seriesList", list);
                hashMap.put("componentId", seriesItem.getComponentId());
            }

            // Replies to every non-null event, so the requester always gets an answer, possibly an
            // empty map.
            mPlayerContext.getEventBus().response(event, hashMap);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/update_ts_statistics"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void updateTsStatistics(Event event) {
        if (event != null) {
            // Unboxing throws NullPointerException if the data is null, and ClassCastException if
            // it is not a Boolean.
            boolean isTPVideo = (Boolean) event.data;
            // The key is enabled before its value is set; true stores "1" and false stores "0".
            AudioInfoStore.setEnabled("tpinfo", true);
            AudioInfoStore.setValue("tpinfo", isTPVideo ? "1" : "0");
        }
    }
}
