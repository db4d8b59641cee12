/*
 * Displays a comment card in the half-screen player: avatar, nickname, content, reply count and
 * like button. bindData takes the CommentItemValue pushed by the presenter and fills every part,
 * leaving the like button to bindPraise. updateLikeStatus reruns bindPraise after each change to
 * the like state. Clicks on the like button and on the reply area are forwarded to the presenter's
 * like and viewCommentReply. Both clicks and the card exposure are tracked with extra arguments
 * built once from the page bundle.
 */
package com.youku.comment.petals.halfscreen.comment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.log3.Logger2;
import app.login.comment.stats.tracker.ReportTracker;
import device.DeviceUtil;
import app.core.net.util.NetworkUtils;
import app.flags.SourceTypeChecker;
import lib.core.planet.icon.IconColorFilter;
import app.comment.coloregg.ExpandableCommentText;
import app.format.PlanetUtils;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.comment.petals.halfscreen.widget.HalfScreenCommentContentView;
import com.youku.community.postcard.module.h_avator.AvatorView;
import com.youku.planet.postcard.short_video.TextIcon;
import com.youku.planet.utils.GlobalConfigManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseView;

import java.util.HashMap;
import java.util.Map;

public class CommentView<P extends Contract$Presenter> extends BaseView<P> implements Contract$View<P>,
        View.OnClickListener, ExpandableCommentText.ExpandClickListener {

    private TUrlImageView avatarImg;
    private TUrlImageView mIdentityImg; //头像角标
    private TextView mNickNameTv;
    private TUrlImageView mMedalIcon;
    private HalfScreenCommentContentView commentContentV;

    private View commentCountLayout;
    private TextView commentCountTv;
    private TextView commentCountIcon;
    private TextIcon likeIcon;
    private CommentItemValue commentItemValue;
    /**
     * Tracking arguments, built lazily by buildUtArgs and reused for every later report from this
     * view.
     */
    private Map<String, String> utArgs;

    public CommentView(View view) {
        super(view);
        initView(view);
    }


    @Override
    public void bindData(Object data) {
        // Anything other than a CommentItemValue is ignored, and the previous binding stays.
        if (!(data instanceof CommentItemValue)) {
            return;
        }

        commentItemValue = (CommentItemValue) data;

        boolean isHalfPlayer = mPresenter.getFragment().getPageContext().getBundle().getBoolean("isHalfPlayer", false);
        // The identity badge is shown only when isHalfPlayer is true, the same case that
        // buildUtArgs reports as slide_player.
        if (!isHalfPlayer) {
            mIdentityImg.setVisibility(View.GONE);
        } else {
            AvatorView.updateIdentityIcon(mIdentityImg, true, commentItemValue.publisher.identity);
        }

        // Low-score devices load the avatar asynchronously; all others set the URL directly.
        if (DeviceUtil.isLowScoreDevice()) {
            avatarImg.asyncSetImageUrl(commentItemValue.publisher.headPicUrl);
        } else {
            avatarImg.setImageUrl(commentItemValue.publisher.headPicUrl);
        }

        mNickNameTv.setText(commentItemValue.publisher.nickName);
        mNickNameTv.setTextColor(NetworkUtils.getNameColor(commentItemValue));

        // Content binding is posted to the content view's message queue, so it runs after the
        // current pass rather than inside bindData.
        commentContentV.post(new Runnable() {
            @Override
            public void run() {
                commentContentV.bindContent(commentItemValue, true, CommentView.this);
            }
        });

        // A missing interact block counts as zero replies, which shows the dimmed reply label
        // instead of a number.
        long replyCount = commentItemValue.interact != null ? commentItemValue.interact.replyCount : 0;
        if (replyCount == 0) {
            commentCountTv.setTextColor(0x66e6e6e6);
            commentCountIcon.setTextColor(0x66ffffff);
            commentCountTv.setText(CollectionUtils.getAppContext().getString(R.string.detail_reply));
        } else {
            commentCountTv.setTextColor(0xffe6e6e6);
            commentCountIcon.setTextColor(0xffcccccc);
            commentCountTv.setText(PlanetUtils.formatCount(replyCount, 1L));
        }

        bindPraise();

        buildUtArgs();
        ReportTracker.trackExpose(mPresenter.getFragment(), "newcommentcard", "expo", commentItemValue,
                mPresenter.getComponent().getIndex(), utArgs);
    }

    private void bindPraise() {
        // Without interact data, the like button keeps its previous state and click listener.
        if (commentItemValue.interact == null) {
            return;
        }
        likeIcon.setLikeBean(SourceTypeChecker.matchesType(15,
                NetworkUtils.getPageTag(mPresenter.getFragment())),
                GlobalConfigManager.getInstance().getCustomLikeBean());
        // The praise text is built here only when it is absent; updateLikeStatus rebuilds it after
        // the counts change.
        if (commentItemValue.interact.praiseString == null) {
            commentItemValue.interact.updatePraiseString();
        }
        CharSequence praiseString = commentItemValue.interact.praiseString;
        likeIcon.setTitle(praiseString);
        likeIcon.setSelect(commentItemValue.interact.isLike);
        // The accessibility description combines the like count with a liked or not-liked state
        // word.
        String state = commentItemValue.interact.isLike ? "已点赞" : "未点赞";
        likeIcon.setContentDescription(CollectionUtils.formatString(R.string.yk_comment_content_desc_praise_button, String.valueOf(commentItemValue.interact.likeCount), state));

        // Set again on every bind. A click starts the presenter's like flow, then tracks the click
        // with the same arguments as the exposure.
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.like();

                buildUtArgs();
                ReportTracker.trackClick(mPresenter.getFragment(), "newcommentcard", "like", commentItemValue,
                        mPresenter.getComponent().getIndex(), utArgs);
            }
        });
    }

    public void buildUtArgs() {
        // Only the first call fills the map. If the bundle cannot be read then, the map stays
        // empty and later calls do not retry.
        if (utArgs == null) {
            utArgs = new HashMap<>(2);
            Bundle bundle = null;
            try {
                bundle = mPresenter.getFragment().getPageContext().getBundle();
            } catch (Exception e) {
                if (Logger2.debugEnabled) {
                    Log.e("half screen comment", "buildUtArgs: getBundle error", e);
                }
            }
            if (bundle == null) {
                return;
            }
            // Missing keys fall back to fullplayer as the source and to joint_player as the scene.
            utArgs.put("from", bundle.getString("from", "fullplayer"));
            boolean isHalfPlayer = bundle.getBoolean("isHalfPlayer", false);
            utArgs.put("cfs_scene", isHalfPlayer ? "slide_player" : "joint_player");
        }
    }

    public void initView(View view) {
        avatarImg = (TUrlImageView) view.findViewById(R.id.userAvatarImg);
        mIdentityImg = view.findViewById(R.id.identityImg);
        mNickNameTv = (TextView) view.findViewById(R.id.userNameTv);
        mMedalIcon = (TUrlImageView) view.findViewById(R.id.medalIcon);
        commentContentV = (HalfScreenCommentContentView) view.findViewById(R.id.commentContentV);
        commentCountLayout = view.findViewById(R.id.commentLayout);
        commentCountTv = (TextView) view.findViewById(R.id.commentCountTv);
        commentCountIcon = (TextView) view.findViewById(R.id.commentCountIcon);
        likeIcon = (TextIcon) view.findViewById(R.id.likeIcon);

        // The color filter is a static shared by all cards, created by the first view that needs
        // it.
        if (PlanetUtils.sPlayHelper == null) {
            PlanetUtils.sPlayHelper = new IconColorFilter(Color.LTGRAY, Color.LTGRAY, true, 14);
        }
        likeIcon.setFilter(PlanetUtils.sPlayHelper);


        commentCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when there are no replies, which matches the dimmed label set in
                // bindData.
                if (commentItemValue.interact == null || commentItemValue.interact.replyCount == 0) {
                    return;
                }
                mPresenter.viewCommentReply();

                buildUtArgs();
                ReportTracker.trackClick(mPresenter.getFragment(), "newcommentcard", "morereply", commentItemValue,
                        mPresenter.getComponent().getIndex(), utArgs);
            }
        });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void expandClick(View view) {

    }


    @Override
    public void likeComment() {
        // Only the animation plays here; the count itself changes when the presenter calls
        // updateLikeStatus.
        if(!CommentItemValue.isInvalid(commentItemValue)){
            long likeCount = commentItemValue.interact.likeCount;
            int likeSign = likeCount < 0 ? -1 : likeCount == 0 ? 0 : 1;
            likeIcon.playLikeAnimation();
        }
    }

    @Override
    public void updateLikeStatus() {
        if (CommentItemValue.isInvalid(commentItemValue)) {
            return;
        }
        // The praise string is regenerated from the new counts before bindPraise reads it, because
        // bindPraise builds it only when it is null.
        if (commentItemValue.interact != null) {
            commentItemValue.interact.updatePraiseString();
        }

        bindPraise();
    }

}
