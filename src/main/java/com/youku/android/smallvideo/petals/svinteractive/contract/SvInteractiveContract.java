package com.youku.android.smallvideo.petals.svinteractive.contract;

import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

import com.youku.android.smallvideo.component.SvfVideoCardStyleEnum;
import com.youku.android.smallvideo.petals.svvideo.presenter.SvVideoPresenter;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

/**
 * 信息交互Contract
 */
public class SvInteractiveContract {

    /**
     * M is the interactive model and D the component item that the presenter binds.
     */
    public interface Presenter<M extends SvInteractiveContract.Model,D extends ComponentItem> extends IContract$Presenter<M,D> {
        int getItemPosition();



        boolean isFollowEnabled();


        FeedItemValue getItemValue();
        GenericFragment getFragment();


        void setInteractListener(SvVideoPresenter.PluginMessageListener messageListener);




        /** The page the card is on has been taken off the screen. */
        void onPageDetached();

        /** How long, in seconds, the follow animation's state stays shown. */
        int getDisplayLimit();

        /** The page the card is on went out of sight. */
        void onPageHide();

        /** The uploader (avatar or name) was tapped; params are its tracking. */
        void onUploaderClick(Map<String, String> params);
        void updateCommentCount(String vid, String count);//更新评论数 (SvInteractivePresenter has it)

        // Callbacks SvInteractivePresenter @Overrides.
        void onFavorChanged(boolean isFavor, String vid, String favorUid);
        void setInteractionHidden(boolean isHidden);
        void setSourceParams(Map<String, String> sourceParams);
        void refreshUploaderInfo();
        void onPageShow();
        void onPageResumed();
        void onPageCardVisible();
        void onFeedChange();
        void onDataRefreshed();
        void onVisibilityChange(boolean isViewHolderVisible);
        void markUserInteracted();
        void onShareFinished(String channelId);
        void showShareGuide();
        /** What asked for the interactive guide ("like" or "share"). */
        void setGuideSource(String source);
        // Implemented (@Override) by SvInteractivePresenter.
        void updateFollowState(boolean isFollow);
        boolean isSelfFeed();
        void setVisibleToUser(boolean visibleToUser);
        void clearRedPacket();
        boolean isFollowed();
        void onDoubleClick();
        void requestSkipRefresh();
        void setFeedPresenter(SvVideoPresenter.PluginMessageListener feedPresenter);
        boolean isNoGuestUploader();
        boolean isOwnerAccount();
        void refreshItem();
        void onPlayProgress(int progress);

        // The calls SmallVideoFeedPresenter makes, by the event each one handles.
        default void updateFavorite(boolean isFavor, String vid, String sid) { onFavorChanged(isFavor, vid, sid); }
        default void onClearScreen(boolean clear) { setInteractionHidden(clear); }
        default void updateUtData(Map<String, String> utData) { setSourceParams(utData); }
        default void reloadUserIcon() { refreshUploaderInfo(); }
        default void onSlideIn() { onPageShow(); }
        default void onSlideOut() { onPageHide(); }
        default void resumeFollowGuide() { onPageResumed(); }
        default void onShareDialogClosed() { onShareFinished(null); }
        default void showInteractiveGuide() { showShareGuide(); }
        default void updateLikeState() { refreshItem(); }
        default void updatePlayerPosition(int position) { onPlayProgress(position); }
        default void onPageVideoStart() { onPageCardVisible(); }
        default void onPageVideoEnd() { onDataRefreshed(); }
        default void onSeekEnd() { markUserInteracted(); }
        default void prepare() { onFeedChange(); }
        default void onScreenModeChange(boolean isFullScreen) { onVisibilityChange(!isFullScreen); }
        /** The video card's follow result (SvVideoPresenter): the follow button shows it. */
        default void setFollowState(boolean isSelected) { updateFollowState(isSelected); }//设置关注状态

        // The calls SvInteractiveView makes, under the names the presenter has (GUESSES by use).
        /** The video is the current user's own: the follow icon shows the self image. */
        default boolean isSelfVideo() { return isOwnerAccount(); }
        /** Ads show no follow button. */
        default boolean isHideFollow() { return isSelfFeed(); }
        /** Items without follow data have no follow entry. */
        default boolean isNoFollowEntry() { return !isFollowEnabled(); }
        default boolean isAlreadyFollowed() { return isFollowed(); }
        default boolean shouldShowFollowImage() { return isFollowEnabled(); }
        /** The follow Lottie could not be inflated; the view fell back to static images. */
        void onFollowIconMissing();
    }

    /**
     * setFollowing and isFollowing carry the follow state that the presenter and view reflect.
     */
    public interface Model<D extends ComponentItem> extends IContract$Model<D> {
        FollowDTO getFollowDTO();//关注的数据
        boolean isFollowing();
        boolean isLiked();//判断是否点赞
        boolean isLiving();//头像是否是直播的
        boolean isItemValid();
        boolean isInteractionDisabled();
        /**
         * Milliseconds from the UPS stream data; stays 0 when the item has no stream.
         */
        long getStreamMillis();//获取视频长度

        void setFollowing(boolean following);//设置关注状态
        String getUserId();
        String getFollowId();

        ComponentItem getIItem();
        FeedItemValue getItemValue();//获取数据

        String getUploaderIcon();//获取用户头像

        // The calls SvInteractivePresenter makes, under the names the model has.
        default boolean isFollowed() { return isFollowing(); }
        default void setFollowed(Boolean followed) { setFollowing(followed != null && followed); }
        default long getDuration() { return getStreamMillis(); }
        default FollowDTO getFollowData() { return getFollowDTO(); }
        /** The item the uploader row is bound from (see View.bindUploaderInfo). */
        default FeedItemValue getUploaderInfo() { return getItemValue(); }
        /** Items whose interaction is disabled show only the follow button (GUESS). */
        default boolean isFollowOnly() { return isInteractionDisabled(); }
        /** The avatar url shown over the follow button (View.setFollowUser). */
        default String getFollowUser() { return getUploaderIcon(); }
        /** The item has follow data (a follow entry). */
        default boolean isFollowEnabled() { return getFollowDTO() != null; }
    }

    /**
     * Inside this contract the simple name View means this interface, so the click listener type
     * below is written fully qualified.
     */
    public  interface View<P extends SvInteractiveContract.Presenter> extends IContract$View<P> {
        void setCardStyle(SvfVideoCardStyleEnum cardStyle);
        void bindItemValue(FeedItemValue value);
        ViewGroup getPlayerContainer();
        void setOnClickListener(android.view.View.OnClickListener l);

        void bindUploader(FeedItemValue feedItemValue);
        /** refresh: animate the change. */
        void updateFollowState(boolean follow, boolean refresh);
        /** true hides the avatar group and the follow controls, false restores them. */
        void setContentVisible(boolean canShow);

        // Implemented (@Override) by SvInteractiveView.
        void updateLivingState(boolean show);
        void updateBottomGuideline();
        void setUserIcon(String userIconUrl);
        void reportExposure();
        boolean hasPlayerOverlay();
        void onPageSelected(boolean selected);
        boolean isFollowed();
        /** The item's red packet changed (it may be gone). */
        void refreshRedPacket();
        /** The bind of an item finished. */
        void onBindFinished();
        /** The guide on the more button. */
        void setMoreGuideVisible(boolean visible);
        /** The follow button shows the wide "follow" text image (not just the plus icon). */
        boolean isShowingSubscribeText();
        /** The follow button shows the wide "followed" text image. */
        boolean isShowingSubscribedText();

        // The calls SvInteractivePresenter makes, under the names the view has.
        default void bindUploaderInfo(FeedItemValue feedItemValue) { bindUploader(feedItemValue); }
        default void updateFollowButton(boolean follow, boolean refresh) { updateFollowState(follow, refresh); }
        default void setInteractionHidden(boolean hidden) { setContentVisible(hidden); }
        default void setFollowUser(String avatarUrl) { setUserIcon(avatarUrl); }
    }
}
