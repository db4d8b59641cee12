/*
 * Binds one recommended-uploader row in a short-video comment list: the constructor looks up the
 * avatar, name, subtitle and follow-status views and routes clicks on the avatar, name and follow
 * button to onClick. onClick reads the FeedItemValue stored as the clicked view's tag, then either
 * opens the uploader's action URL or flips the follow button and calls actionHandler, and finally
 * reports the click through reportClick. The feedItem, commentItem, presenter, headerCard and
 * actionHandler fields are never assigned in this class and are read only at click time, so they
 * must be set before a click arrives.
 */
package com.youku.planet.player.comment.comments.cell.short_video.recommend_follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.modules.subscribe.core.FollowOperator;
import app.login.comment.stats.tracker.ReportTracker;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.planet.postcard.common.nuwa.vo.AbsPostCardElement;
import com.youku.planet.postcard.vo.HeaderCommentCardVO;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseContract$Presenter;
import com.youku.uikit.report.ReportParams;

public class RecommendFollowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View rootView;

    public ConstraintLayout layout;

    public TUrlImageView avatar;

    public TUrlImageView identifyIcon;

    public TextView nameText;

    public TextView subText;

    public TextView subscribeStatus;

    public FeedItemValue feedItem;

    public CommentItemValue commentItem;

    public BaseContract$Presenter presenter;

    public HeaderCommentCardVO headerCard;

    public FollowOperator actionHandler;

    public RecommendFollowHolder(View item) {
        super(item);
        rootView = item;
        layout = item.findViewById(R.id.recommend_follow_layout);
        avatar = item.findViewById(R.id.recommend_follow_avatar);
        identifyIcon = item.findViewById(R.id.recommend_follow_identify);
        nameText = item.findViewById(R.id.recommend_follow_name);
        subText = item.findViewById(R.id.recommend_follow_sub_text);
        subscribeStatus = item.findViewById(R.id.recommend_follow_subscribe_status);

        // All three views share this listener; onClick tells them apart by view id.
        subscribeStatus.setOnClickListener(this);
        avatar.setOnClickListener(this);
        nameText.setOnClickListener(this);
    }

    /**
     * 按钮统计
     */
    public final void reportClick(String spmC, String spmD) {
        // With a header card the event is sent directly with the card's tracking params; otherwise
        // it falls back to ReportTracker, and with neither headerCard nor presenter nothing is
        // reported.
        if (headerCard != null) {
            ReportParams repotObj = new ReportParams(((AbsPostCardElement) headerCard).mUtPageName, spmD);
            // For example spmC "feed_19999" and spmD "recflwclk_dis" give
            // "micro.microplayer.feed_19999.recflwclk_dis".
            String spm = "micro.microplayer." + spmC + "." + spmD;
            // The uploader id stays empty when feedItem or its uploader is missing, so the uid key
            // is still sent, just with an empty value.
            String uId = "";
            if (feedItem != null && feedItem.uploader != null) {
                uId = feedItem.uploader.id;
            }
            repotObj.append("spm", spm).append("sam", headerCard.mScm).append("SCM", headerCard.mBIScm).append(headerCard.mUtParams)
                    .append(headerCard.mUtPreivateParams).append("vid", headerCard.mVideoId)
                    .append("aid", headerCard.mShowId).append("uid", uId).send();
        } else {
            if (presenter != null) {
                ReportTracker.trackClick(presenter.getFragment(), spmC, spmD, commentItem, -1, null);
            }
        }
    }

    public final void updateFollowButton(boolean isFollow) {

        if (isFollow) {
            subscribeStatus.setText("已关注");
        } else {
            subscribeStatus.setText(rootView.getContext().getString(R.string.yk_comment_string_follow));
        }
        // The selected state follows isFollow, so a state-based background or text color can tell
        // the two labels apart.
        subscribeStatus.setSelected(isFollow);
    }

    @Override
    public void onClick(View v) {
        FeedItemValue item = null;

        // Only a FeedItemValue tag is used; any other tag leaves item null, which skips navigation
        // and the button flip but still reports the click.
        if (v != null && v.getTag() != null && v.getTag() instanceof FeedItemValue){
            item = (FeedItemValue) v.getTag();
        }

        switch (v.getId()) {
            case R.id.recommend_follow_avatar:
            case R.id.recommend_follow_name: {
                String url = null;

                if (item != null && item.uploader != null && item.uploader.action != null){
                    url = item.uploader.action.value;
                }

                // Navigation happens only with a non-empty action URL; the click is reported
                // either way.
                if (!TextUtils.isEmpty(url)) {
                    Context context = v.getContext();
                    Nav nav = new Nav(context);
                    nav.k(url);
                }
                reportClick("feed_19999", "reciconclk_dis");
                break;
            }
            case R.id.recommend_follow_subscribe_status: {

                // The button is flipped to the opposite of the item's current follow flag before
                // the follow request runs; item.follow itself is not changed here.
                if ( item != null && item.follow != null){
                    updateFollowButton(!item.follow.isFollow);
                }

                actionHandler.performFollow();

                reportClick("feed_19999", "recflwclk_dis");
                break;
            }
            default:
                break;
        }
    }
}
