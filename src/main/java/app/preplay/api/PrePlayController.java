/*
 * Player-service interface for controlling a pre-play: mute, pause and looping, visibility and
 * window focus, and card switch or swap events that pass the current and previous items and
 * indexes. It also reports its state as a status map.
 */
package app.preplay.api;

import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.oneplayer.api.IPlayerService;

import java.util.Map;

public interface PrePlayController extends IPlayerService {

    void setMuted(boolean muted);

    void setPaused(boolean paused);


    void setLooping(boolean looping);

    void onVisibilityChanged(int visibility, boolean hasWindowFocus);

    /**
     * 卡片切换动作回调
     * @param current 当前卡片item
     * @param old 原卡片item
     * @param curIdx 当前索引
     * @param oldIdx 原索引
     */
    void onCardSwitch(FeedItemValue current, FeedItemValue old, int curIdx, int oldIdx);

    void onCardSwap(FeedItemValue current, FeedItemValue old, int curIdx, int oldIdx);

    Map<String,Object> getStatus();
}
