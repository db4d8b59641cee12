/*
 * Contract for driving one card in a scrolling feed. It covers slide and scroll notifications,
 * player state, position and volume updates, data reload and refresh, and access to the card's
 * holder, item, URL and container view. It also holds a small string store, read through
 * getExtraOrDefault and written through putExtra. FeedCardController implements it mostly by
 * turning each call into a message to the card's holder.
 */
package app.smallvideo.feedcard;

import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.util.Map;

public interface FeedCardActions {
    void onSlideScrollUp();

    void onSlideIn();

    void setMuted(boolean muted);

    void onSlideScroll();

    void onSlideOut();

    void onSlideScrollDown();

    void resetHolder();

    int getCurrentPosition();

    void delayPlayerStatus(long delayTime);

    ViewGroup getContainerView();

    void updateVolumeProgress(int maxVolume, int progress);

    String getUrl();

    FeedItemValue getFeedItem();

    ComponentItem getItem();

    void setAudioMode(boolean isAudio);

    void showCoverImage();

    void onNetworkAvailable();

    void onVideoStart();

    void onVideoEnd();

    void reloadUserIcon();

    void onLoopPlayStart();

    void updatePlayerPosition(int currPosition);

    void updatePlayerState(int playerState);

    void updateUtData(Map<String, String> map);

    void reloadData();

    void refreshData();

    String getExtraOrDefault(String key, String defaultValue);

    void putExtra(String key, String value);

    void updateLikeState();

    VBaseHolder getHolder();
}
