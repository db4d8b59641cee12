package com.youku.android.smallvideo.petals.svvideo.contract;

import android.view.View;

import app.core.feature.shortvideo.info.LabelInfo;
import app.core.arch.item.ComponentItem;

import com.youku.android.smallvideo.base.LoadEvent;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Presenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter half of the small-video contract, parameterised on the model it reads and the
 * ComponentItem it binds.
 */
public interface SvVideoContract$Presenter<M extends SvVideoContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    // The presenter serves several of the calls below under the names of the callbacks at the end
    // (the event each caller handles matches that callback); those are defaults that hand over.
    void onStop();
    default void removePlayerView() { scrollToNextSlice(); }
    void addPlayerView();
    default void initialize() { onEnableInteractivePlugin(); }
    boolean isPlayerVisible();
    default void onPageChanged(int index) { onPlayStateChanged(index); }
    void onScrollIdle();
    /**
     * Raw Map: neither keys nor values are typed here, so implementations must check what they
     * receive.
     */
    void updateExtend(Map<String, String> map);
    void prepareNext();
    /**
     * Takes the listener type nested in SvVideoPresenter, so this contract depends on that
     * implementation class.
     */
    void setScrollListener(SvVideoPresenter.PluginMessageListener pluginMessageListener);
    void setCanScroll(boolean z);
    boolean isSwipeEnabled();
    default void changeQuality(String str) { onVideoClick(str); }
    default void hideLoading() { rebindDecorateView(); }
    void onPageHide();
    void onLoadEvent(LoadEvent loadEvent);
    boolean isCommentShowing();
    void setPaused(boolean isPaused);
    FeedItemValue getItemValue();
    String getPlayingVideoId();
    void seekTo(long progress);
    View.OnTouchListener getTouchListener();
    default void showControls() { performVideoClick(); }
    void hideControls();
    void toggleLike();
    LabelInfo getLabelInfo();
    boolean isVideoPlaying();
    boolean isPaused();
    void hideCover();
    void showCover();
    void handleAction(Action action);
    void pausePlayback();
    void startPlayback();
    View.OnLongClickListener getLongClickListener();
    void enterFullScreen();
    boolean isFullScreen();
    int getItemPosition();
    boolean isLoading();
    void onComplete();
    void onError();
    void refresh();
    void clearCache();
    void resetPlayer();
    void onItemSelected(int index);
    default void onPageShow() { hideScrollComment(); }
    void playVideo();
    void stopVideo();
    default void setNeedLoad(boolean needLoad) { setAutoPlay(needLoad); }
    void releasePlayer();
    void setVideoHeight(int t);
    void attachToView(View view);
    default void resetCover() { stopScroll(); }
    void onSizeChanged(int width, int height);
    boolean isVerticalVideo();
    void removeListeners();
    void onPause();
    void onStart();
    void onResume();
    GenericFragment getFragment();
    void setMute(boolean mute);
    /**
     * pvfields is declared as a HashMap, not a Map, so callers must pass that concrete type.
     */
    void updateInteractState(boolean interactEnabled,String coverUrl,HashMap<String, String> pvfields);
    void updateProgress(int position,boolean isVisible);
    default void reportClick(Map<String,String> map) { onRedPacketFansParams(map); }
    void updateNoticeState(boolean enable,String title);
    void updateFollowState(boolean followed,boolean enable);
    void setVideoVisible(boolean visible);
    /**
     * Raw Map, like updateExtend; reportClick by contrast takes String keys and values.
     */
    void reportExposure(Map m);
    /** The feed's "refresh_shop_cart" event: the card view re-reads its data (the cart entry included). */
    default void refreshShopCart() { refresh(); }
    /**
     * A double tap liked the video (SvInteractivePresenter.onDoubleClick): the player hears that
     * the like data changed, as toggleLike tells it (GUESS).
     */
    default void showDoubleClickLike() { toggleLike(); }

    // The calls SvVideoView makes, under the presenter's names (GUESSES by use).
    /** The comment list stays hidden while the guide shows (SvVideoView.showCommentsIfIdle). */
    default boolean isFavorite() { return isGuideShowing(); }
    /** The won big red packet was opened. */
    void onRedPacketOpened();
    /** The big red packet was closed. */
    void onRedPacketClosed();
    /** The user signed in while the red packet waited: the follow state is read again (GUESS). */
    default void handleUserLogin() { bindFollowState(); }

    // Card callbacks the presenter serves to its view, player container and feed presenter.
    void hideScrollComment();
    void onVisibilityChanged(Map map);
    boolean isPlaying2();
    /** The page's user-visible hint ("isVisibleToUser"), as onVisibilityChanged takes it. */
    default void onUserVisibleHint(Map map) { onVisibilityChanged(map); }
    void updateTopBanner();
    void restoreCover();
    void resumePlayback();
    void setAutoPlay(boolean isAutoPlay);
    void onVideoClick(String s);
    void performVideoClick();
    boolean isInteractiveEnabled();
    void rebindDecorateView();
    void bindFollowState();
    void scrollToNextSlice();
    void onEnableInteractivePlugin();
    void onRedPacketFansParams(Map map);
    void showInteractivePlugin();
    void hideInteractivePlugin();
    void stopScroll();
    boolean isGuideShowing();
    void onPlayStateChanged(int state);
    void dismissCommodity(int index);
    void reportAdExposure();

}
