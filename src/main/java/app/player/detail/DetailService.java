/*
 * Declares the detail page queries and actions exposed as a player service: page JSON, fragment
 * manager, video and show ids, play position and duration, play mode, episode, related and
 * recommendation lists, and sharing.
 */
package app.player.detail;

import com.alibaba.fastjson.JSONObject;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.share.sdk.shareinterface.ShareInfo;

import app.player.recommend.list.model.RecommendData;
import app.state.StateHolder;
import player.series.ad.info.SeriesItem;
import app.detail.data.DetailVideoInfo;

public interface DetailService extends IPlayerService {
    JSONObject getGlobalJSONObject();

    androidx.fragment.app.FragmentManager getFragmentManager();

    DetailVideoInfo getDetailVideoInfo();

    String getTitle();

    RecommendData getFlowRecommendList();

    SeriesItem getEpisodeList();

    SeriesItem getRelatedList();

    SeriesItem getSeriesItem();

    void share(ShareInfo shareInfo, StateHolder showGuild, Object handler);

    /**
     * The meaning of the integer key is left to the implementation.
     */
    Object getExtra(int key);

    boolean isAutoPlay();

    int getPlayMode();

    String getShowId();

    void setVideoId(String videoId);

    JSONObject getPlayInfo();

    int getDuration();

    int getCurrentPosition();

    String getVideoId();

    JSONObject getFlowConfig();
}
