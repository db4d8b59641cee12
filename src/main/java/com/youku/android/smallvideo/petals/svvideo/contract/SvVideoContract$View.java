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

    void setCommentVisible(boolean visible);

    boolean isShowingComment();

    int getListPosition();

    void setTopMargin(int topMargin);

    /**
     * Overloaded: this two-string form takes an image and a user id, while the four-argument form
     * takes display name, follow text, follow count and follow state.
     */
    void setUserInfo(String headImg, String userId);

    void setFollowed(boolean followed);

    boolean isFollowing();

    void setFollowStatus(String userId, String userName, int position, boolean isGoTop);

    boolean isVideoPlaying();

    void showToast(String text, String duration);

    void hideTips();

    /**
     * Eight positional parameters, three of them adjacent booleans; argument order must match
     * exactly, since the compiler cannot catch swapped flags.
     */
    void bindVideo(String url, String title, int width, int height, boolean isVertical, boolean enablePlayTopInfo, boolean enablePlayBackLight, boolean enablePlayBottomProgress);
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

    void showNotice(String title);

    void hideNotice();

    void setDuration(long duration);

    void setCornerSign(final CornerSignDTO cornerSign,View.OnClickListener listener);

    void setClickListener(View.OnClickListener onClickListener);

    void setUserInfo(String userName, String followText, String followCount, boolean isFollowed);

    void setFollowVisible(boolean isLive, String liveFollowCount);

    void updateTitle(String title);

    void showFollow();

    void hideFollow();

    void setPosition(int position,int size);

    void setMuted(boolean isMuted);

    SmoothImageView getBlurCover();

    void setCanScrollView(boolean canScroll);

    void setCoverVisible(boolean visible);

    boolean isCoverVisible();

    // What the card presenter asks of its view besides the above.
    ViewGroup getInfoContainer();
    ViewGroup getCardContainer();
    void setContainerCallback(app.smallvideo.player.layout.PlayerContainerCallback callback);
    /** Shows the comment bar with this title. */
    void setCommentVisible(String title);
    void setControlsVisible(boolean visible);
    void setMaskColor(String color);
    void setDecorateVisibility(int visibility);
    /** Null url and id clear the cover. */
    void bindCover(String coverUrl, String videoId, int width, boolean fakeUpdate);
    void bindPlayCover(String coverUrl, String videoId);
    void setPauseCover(String coverUrl);
    void setPlayState(int state);
    void prepareClick();
    void showPauseIcon();
    void hidePauseIcon();
    void seekTo(long position);
    void setCanScroll(boolean canScroll);
    void refresh();
    void resetState();
    void onSizeChanged(int width, int height);
    void onDeactivated();
    void removeListeners();
    void updateFollowView(boolean followed, String userName);
    /** Top of the comment bar on screen, -1 without one. */
    int getCommentBarTop();
    boolean isPanelShowing();
    void showCommentArea();
    void bindCommodity(String data);
    void hideCommodity();
    boolean isFirstCommodityShowing();
    boolean isSecondCommodityShowing();
    boolean isThirdCommodityShowing();
    void showFirstCommodity(HashMap<String, String> params);
    void showSecondCommodity(HashMap<String, String> params);
    void showThirdCommodity(HashMap<String, String> params);
    void bindRedPacket(Map params);
    void showRedPacketEntry();
    void hideRedPacketEntry();
    void resetRedPacketEntry();
    void showRedPacketCountdown(boolean show);
    /** The won red packet: opened with the award tip title and text. */
    void showRedPacketSuccess(String title, String subtitle);

}
