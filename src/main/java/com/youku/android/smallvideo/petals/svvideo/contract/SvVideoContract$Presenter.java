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
    void onStop();
    void removePlayerView();
    void addPlayerView();
    void initialize();
    boolean isPlayerVisible();
    void onPageChanged(int index);
    void onScrollIdle();
    /**
     * Raw Map: neither keys nor values are typed here, so implementations must check what they
     * receive.
     */
    void updateExtend(Map map);
    void prepareNext();
    /**
     * Takes the listener type nested in SvVideoPresenter, so this contract depends on that
     * implementation class.
     */
    void setScrollListener(SvVideoPresenter.PluginMessageListener pluginMessageListener);
    void setCanScroll(boolean z);
    boolean isSwipeEnabled();
    void changeQuality(String str);
    void hideLoading();
    void onPageHide();
    void onLoadEvent(LoadEvent loadEvent);
    boolean isCommentShowing();
    void setPaused(boolean isPaused);
    FeedItemValue getItemValue();
    String getPlayingVideoId();
    void seekTo(long progress);
    View.OnTouchListener getTouchListener();
    void showControls();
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
    void onPageShow();
    void playVideo();
    void stopVideo();
    void setNeedLoad(boolean needLoad);
    void releasePlayer();
    void setVideoHeight(int t);
    void attachToView(View view);
    void resetCover();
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
    void reportClick(Map<String,String> map);
    void updateNoticeState(boolean enable,String title);
    void updateFollowState(boolean followed,boolean enable);
    void setVideoVisible(boolean visible);
    /**
     * Raw Map, like updateExtend; reportClick by contrast takes String keys and values.
     */
    void reportExposure(Map m);

}
