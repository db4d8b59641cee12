/*
 * Declares what a feed card view offers its presenter. It exposes the child views that take taps:
 * like, share, menu, comment and uploader. It has setters for the title, uploader, label, reason,
 * duration and play count texts, and playback controls with a video container, play button and
 * mask state. It also binds like, comment and share data, with switches that enable praise and
 * follow.
 */
package com.alibaba.vase.v2.petals.ixdatra;

import android.view.View;
import android.widget.FrameLayout;

import com.youku.arch.pom.item.property.LikeDTO;
import com.youku.arch.v2.pom.feed.property.CommentsDTO;
import com.youku.arch.v2.pom.feed.property.ShareInfoDTO;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

public interface IxdaTraContract$View<P extends IxdaTraContract$Presenter> extends IContract$View<P> {

    View getLikeView();

    void setOnClickListener(View.OnClickListener listener);

    void setTitle(String title);

    boolean isPlaying();

    void onPlayStart();

    void setPlayButtonVisible(boolean visible);

    void setDurationText(String duration);

    void updateViews();

    void hideControls();

    void clearState();

    FrameLayout getVideoContainer();

    void setMaskState(boolean foucs, float alpha);

    void setUploaderIcon(String icon);

    void setUploaderName(String name);

    void setLabelText(String labelText);

    void bindReason(Reason reason);

    View getUploaderView();

    void setPlayCountText(String playCount);

    View getShareView();

    View getMenuView();

    void bindLike(LikeDTO likeDTO, boolean needLogin);

    View getCommentView();

    void setLiked(boolean isLiked);

    void setPraiseEnabled(boolean enable);

    void bindComments(CommentsDTO comments);

    void bindShareInfo(ShareInfoDTO shareInfo);

    void setFollowEnabled(boolean enable);
}
