/*
 * Stands in for the detail service registered on the player context as "user_operation_manager"
 * and forwards each call once that service is found. While no service is registered, getters
 * return null, 0 or false and void methods do nothing, so callers need no null checks. The lookup
 * result is cached only when it is non-null, so each call retries until the service is registered.
 * getFlowRecommendList first asks the event bus while full list mode is active. getGroupType
 * forwards only when the service also implements UserOperationManager.
 */
package app.player.detail;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.share.sdk.shareinterface.ShareInfo;

import app.immersion.pullguide.FullImmrFlowPlugin;
import app.player.recommend.list.model.RecommendData;
import app.state.StateHolder;
import player.series.ad.info.SeriesItem;
import app.detail.data.DetailVideoInfo;

public class DetailServiceProxy implements DetailService, app.main.player.service.UserOperationManager {
    public PlayerContext playerContext;
    public DetailService delegate;

    public DetailServiceProxy(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    @Override
    public JSONObject getFlowConfig() {
        // Each method calls getDelegate twice. Once the first call finds the service it is cached,
        // so both calls see the same object.
        return getDelegate() == null ? null : getDelegate().getFlowConfig();
    }

    @Override
    @Deprecated
    public String getVideoId() {
        return getDelegate() == null ? null : getDelegate().getVideoId();
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when the service is unresolved, which callers cannot tell apart from a real
        // position of 0.
        return getDelegate() == null ? 0 : getDelegate().getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return getDelegate() == null ? 0 : getDelegate().getDuration();
    }

    @Override
    public JSONObject getPlayInfo() {
        return getDelegate() == null ? null : getDelegate().getPlayInfo();
    }

    @Override
    public void setVideoId(String s) {
        // The call is dropped silently while no service is registered.
        if (getDelegate() == null) {
            return;
        }
        getDelegate().setVideoId(s);
    }

    @Override
    public String getShowId() {
        return getDelegate() == null ? null : getDelegate().getShowId();
    }

    @Override
    public int getPlayMode() {
        return getDelegate() == null ? 0 : getDelegate().getPlayMode();
    }

    @Override
    public boolean isAutoPlay() {
        return getDelegate() == null ? false : getDelegate().isAutoPlay();
    }

    @Override
    public Object getExtra(int extraType) {
        return getDelegate() == null ? null : getDelegate().getExtra(extraType);
    }

    @Override
    public void share(ShareInfo shareInfo, StateHolder showGuild, Object handler) {
        if (getDelegate() == null) {
            return;
        }
        getDelegate().share(shareInfo, showGuild, handler);
    }

    @Override
    public SeriesItem getSeriesItem() {
        return getDelegate() == null ? null : getDelegate().getSeriesItem();
    }

    @Override
    public SeriesItem getRelatedList() {
        return getDelegate() == null ? null : getDelegate().getRelatedList();
    }

    @Override
    public SeriesItem getEpisodeList() {
        return getDelegate() == null ? null : getDelegate().getEpisodeList();
    }

    @Override
    public RecommendData getFlowRecommendList() {
        //如果在传阅手势中，页面的传阅数据为准
        if (FullImmrFlowPlugin.isInFullListMode(playerContext)) {
            // A list returned over the event bus is used only with code 200 and a RecommendData
            // body. Any other answer, or an exception, falls through to the delegate.
            try {
                Event event = new Event("kubus://player/request/get_flow_recommend_list");
                Response response = playerContext.getEventBus().request(event);
                if (response != null && response.code == 200 && response.body instanceof RecommendData) {
                    return (RecommendData) response.body;
                }
            } catch (Exception e) {

            }
        }
        // Reached outside full list mode, or when the bus request fails or its answer is rejected.
        return getDelegate() == null ? null : getDelegate().getFlowRecommendList();
    }

    @Override
    public String getTitle() {
        return getDelegate() == null ? null : getDelegate().getTitle();
    }

    @Override
    public DetailVideoInfo getDetailVideoInfo() {
        return getDelegate() == null ? null : getDelegate().getDetailVideoInfo();
    }

    @Override
    public androidx.fragment.app.FragmentManager getFragmentManager() {
        return getDelegate() == null ? null : getDelegate().getFragmentManager();
    }

    @Override
    public JSONObject getGlobalJSONObject() {
        return getDelegate() == null ? null : getDelegate().getGlobalJSONObject();
    }

    public final DetailService getDelegate() {
        if (delegate == null) {
            // Nothing is cached while the lookup returns null. The cast requires the service
            // registered under this name to implement DetailService; otherwise a
            // ClassCastException is thrown.
            delegate = (DetailService) playerContext.getServices("user_operation_manager");
        }
        return delegate;
    }

    /** The delegate's group type when it knows one, else 0 (unknown). */
    @Override
    public int getGroupType() {
        return getDelegate() instanceof app.main.player.service.UserOperationManager
                ? ((app.main.player.service.UserOperationManager) getDelegate()).getGroupType() : 0;
    }
}
