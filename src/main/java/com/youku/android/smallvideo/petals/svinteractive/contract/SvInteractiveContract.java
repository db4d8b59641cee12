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
        void onCommentClick();
        void onLikeClick();
        void onShareClick();
        void onFollowClick();
        void playFollowAnim();//播放关注动画
        void playLikeAnim();//播放点赞动画
        void refreshPlayer();//刷新播放器
        int getItemPosition();

        void setFollowState(boolean isSelected);//设置关注状态
        void setLikeState(boolean isSelected);//设置点赞状态

        void refreshFollowView();//刷新关注view
        void refreshLikeView();//刷新点赞view
        void refreshCommentView();//刷新评论view

        boolean isLikeShowing();//判断like是否显示
        boolean isInteractShowing();
        boolean isCommentEnabled();
        boolean isFollowEnabled();
        boolean isFollowing();

        /**
         * Takes both the uploader's user id and the follow record id, which the model keeps as
         * separate values.
         */
        void updateFollowStatus(boolean followStatus,String userId,String followId);
        void setFollowId(String feedId);
        void setCommentsVisible(boolean visible);

        FeedItemValue getItemValue();
        GenericFragment getFragment();

        void setPlayerInteractVisible(boolean b);//设置播放器交互的view是否显示

        void setInteractListener(SvVideoPresenter.PluginMessageListener messageListener);

        int getCommentCount();
        void updateLikeCount();

        void reportExposure(Map<String,String> extendMap);

        void showFollowTip();//显示关注提示
        void hideInteractive();
        void trackEvent(String actionName,String key);
        void trackEventMap(Map<String,String> args);
        void onItemSelected(int position);
        void resetInteractState();//重置交互状态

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
    }

    /**
     * Inside this contract the simple name View means this interface, so the click listener type
     * below is written fully qualified.
     */
    public  interface View<P extends SvInteractiveContract.Presenter> extends IContract$View<P> {
        void setInteractVisible(boolean visible);//设置评赞转是否显示
        void setFollowVisible(boolean visible);
        void setLikeAndFollow(boolean hasLike, boolean hasFollow);//设置点赞和关注是否显示
        void setCountText(String countText);
        void setFollowChecked(boolean isSelected);
        void setCardStyle(SvfVideoCardStyleEnum cardStyle);
        void showInteractBar();
        void refreshPlayer();
        void bindItemValue(FeedItemValue value);
        boolean isShowing();
        ViewGroup getPlayerContainer();
        boolean isCommentShowing();
        void setOnClickListener(android.view.View.OnClickListener l);
    }
}
