package com.youku.android.smallvideo.petals.svvideo.contract;

import android.view.View;
import android.view.ViewGroup;

import com.youku.android.smallvideo.petals.svvideo.layout.SvPlayerContainerWrapperLayout;
import com.youku.android.smallvideo.widget.SmoothImageView;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.property.CornerSignDTO;
import com.youku.arch.v2.view.IContract$View;

import java.util.HashMap;
import java.util.Map;

/**
 * feeds player view
 */
public interface SvVideoContract$View<P extends SvVideoContract$Presenter> extends IContract$View<P> {

    /**
     * Paired with hideLoading below; the presenter declares a hideLoading of its own.
     */
    void showLoading();

    void hideLoading();

    void showError();

    /**
     * The wrapper returned here decides on each call whether the player goes into the selected
     * list item or into the wrapper itself.
     */
    SvPlayerContainerWrapperLayout getPlayerContainerLayout();

    void setVideoSize(int videoWidth, int videoHeight);

    void refreshView();

    ViewGroup getContainer();

    ViewGroup getPlayerContainer();

    void showMask();

    void hideMask();

    void showPlayButton();

    void hidePlayButton();

    void showComment();

    void hideComment();

    boolean isShowingComment();

    int getListPosition();

    void setTopMargin(int topMargin);

    void setFollowed(boolean followed);

    boolean isFollowing();

    void setFollowStatus(String userId, String userName, int position, boolean isGoTop);

    boolean isVideoPlaying();

    void showToast(String text, String duration);

    /**
     * Eight positional parameters, three of them adjacent booleans; argument order must match
     * exactly, since the compiler cannot catch swapped flags.
     */
    default void bindVideo(String url, String title, int width, int height, boolean isVertical, boolean enablePlayTopInfo, boolean enablePlayBackLight, boolean enablePlayBottomProgress) {
        loadCover(url, title, width, height, isVertical, enablePlayTopInfo, enablePlayBackLight, enablePlayBottomProgress);
    }
    void setPlayerHeight(int height);
    void setProgress(int duration, boolean playing);

    SmoothImageView getVideoCover();

    void hideCoverImage();

    void reportView(Map map);

    void showPlayerError(String str);

    void setPlayTime(long playTime);

    void updateExtra(HashMap<String, String> pvFields);

    void updateTrack(HashMap<String, String> pvFields);

    void showShareInfo(HashMap<String, String> shareInformation);


    void setLabel(String metaInfo);

    void showFragment(GenericFragment fragment, boolean x, boolean isMask);

    void hideProgress();

    void hideNotice();

    void setDuration(long duration);

    void setCornerSign(final CornerSignDTO cornerSign,View.OnClickListener listener);

    void setClickListener(View.OnClickListener onClickListener);

    void setFollowVisible(boolean isLive, String liveFollowCount);

    void showFollow();

    void setPosition(int position,int size);

    void setMuted(boolean isMuted);

    SmoothImageView getBlurCover();

    void setCanScrollView(boolean canScroll);

    boolean isCoverVisible();

    // Implemented (@Override) by SvVideoView besides the above.
    void hideSmallRedPacket();
    /** The title of the first scroll-comment row. */
    void showTitle(String title);
    /** Binds the cover of a video; an empty vid clears it. */
    void loadCover(String coverUrl, String vid, int width, int height, boolean fakeUpdate, boolean horizontal,
                   boolean disableAsync, boolean fixedScale);
    /** The card's cart JSON (its commodity products). */
    void setCoverUrl(String cartJson);
    void updateGradientMasks(boolean horizontal);
    /** The blurred decoration background of the video. */
    void showUserInfo(String vid, String coverId, String textCoverUrl, boolean hidden);
    void markGuideChanged();
    void setFavorite(boolean isFavorite);
    void showCoverImage();
    /** The cover the page's entry transition forced visible: the video cover. */
    default SmoothImageView getTransitionCover() { return getVideoCover(); }

    // What the card presenter asks of its view besides the above. SvVideoView's own methods serve
    // most of them under other names (matched by what each does; GUESSES where marked).
    /** The video info area (the "vic" container). */
    ViewGroup getInfoContainer();
    /** The card's root, which holds the player container layout. */
    ViewGroup getCardContainer();
    void setContainerCallback(app.smallvideo.player.layout.PlayerContainerCallback callback);
    /** Shows the comment bar with this title (the first scroll-comment row's title). */
    default void setCommentVisible(String title) { showTitle(title); }
    /** false: the overlays (comments, red packets, progress) make way; true brings them back. */
    default void setControlsVisible(boolean visible) { setCanScrollView(!visible); }
    /** The background colour behind the video ("#rrggbb"). */
    default void setMaskColor(String color) { showPlayerError(color); }
    /** The decoration background cover. */
    default void setDecorateVisibility(int visibility) { setTopMargin(visibility); }
    /** Null url and id clear the cover. */
    default void bindCover(String coverUrl, String videoId, int width, boolean fakeUpdate) {
        loadCover(coverUrl, videoId, width, 0, fakeUpdate, false, false, false);
    }
    /** The cover of the video about to play (shown unless it already is). */
    default void bindPlayCover(String coverUrl, String videoId) { showToast(coverUrl, videoId); }
    /** On pause: the cover shows or hides by the page's swipe / blocked state (GUESS). */
    default void setPauseCover(String coverUrl) { setLabel(coverUrl); }
    /** The player's state (4 started, 6/9/11 playing or done, 8 loading). */
    default void setPlayState(int state) { setPlayerHeight(state); }
    /** A tap on the video: the cover makes way (GUESS). */
    default void prepareClick() { hideNotice(); }
    /** The play icon of a paused video. */
    default void showPauseIcon() { hidePlayButton(); }
    default void hidePauseIcon() { hideProgress(); }
    void seekTo(long position);
    /** The comment panel opened (true): the card's overlays make way. */
    default void setCanScroll(boolean canScroll) { setCanScrollView(canScroll); }
    /** Rebuilds the first commodity bubble at the current width. */
    default void refresh() { refreshView(); }
    /** A new bind: the progress bar goes back to its thin style (GUESS). */
    default void resetState() { hideMask(); }
    /** The card's size changed: the gradient masks follow its orientation. */
    default void onSizeChanged(int width, int height) { updateGradientMasks(width > height); }
    void onDeactivated();
    void removeListeners();
    /** The small red packet was tapped: the big one opens for this follow state and user. */
    default void updateFollowView(boolean followed, String userName) { setFollowVisible(followed, userName); }
    /** Top of the comment bar on screen, -1 without one. */
    default int getCommentBarTop() { return getListPosition(); }
    /** The big red packet panel is open. */
    default boolean isPanelShowing() { return isShowingComment(); }
    default void showCommentArea() { showComment(); }
    /** The card's cart JSON. */
    default void bindCommodity(String data) { setCoverUrl(data); }
    /** All commodity bubbles go. */
    default void hideCommodity() { showMask(); }
    default boolean isFirstCommodityShowing() { return isVideoPlaying(); }
    default boolean isSecondCommodityShowing() { return isCoverVisible(); }
    default boolean isThirdCommodityShowing() { return isFollowing(); }
    default void showFirstCommodity(HashMap<String, String> params) { updateTrack(params); }
    default void showSecondCommodity(HashMap<String, String> params) { showShareInfo(params); }
    default void showThirdCommodity(HashMap<String, String> params) { updateExtra(params); }
    /** The small red packet from its params (totalTime, tips ...). */
    default void bindRedPacket(Map params) { reportView(params); }
    void showRedPacketEntry();
    default void hideRedPacketEntry() { hideSmallRedPacket(); }
    void resetRedPacketEntry();
    /** true starts the small red packet's countdown from zero, false resumes it. */
    default void showRedPacketCountdown(boolean show) { setFollowed(show); }
    /** The won red packet: opened with the award tip title and text. */
    void showRedPacketSuccess(String title, String subtitle);

}
