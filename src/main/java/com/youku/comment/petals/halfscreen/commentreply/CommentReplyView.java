/*
 * Renders a reply row: the like icon, the user name and the comment body, and reports an exposure
 * and each like click for tracking. bindData stores the item, configures the like icon, binds the
 * praise state, posts the content binding to the content view and reports the exposure. Tapping
 * the like icon calls the presenter's like() and then reports the click. Both reports share
 * utArgs, which is built once from the page bundle. The presenter calls likeComment for the
 * animation and updateLikeStatus to redraw after the counts change.
 */
package com.youku.comment.petals.halfscreen.commentreply;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.log3.Logger2;
import app.format.PlanetUtils;
import app.core.net.util.NetworkUtils;
import app.flags.SourceTypeChecker;
import lib.core.planet.icon.IconColorFilter;
import app.login.comment.stats.tracker.ReportTracker;
import app.unic.util.CollectionUtils;

import com.hihonor.youku.video.R;
import com.youku.comment.petals.halfscreen.widget.HalfScreenCommentContentView;
import com.youku.planet.postcard.short_video.TextIcon;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.planet.utils.GlobalConfigManager;
import com.youku.planet.v2.CommentItemValue;
import com.youku.uikit.arch.BaseView;

import java.util.HashMap;
import java.util.Map;

public class CommentReplyView<P extends Contract$Presenter> extends BaseView<P> implements Contract$View<P> {
    public HalfScreenCommentContentView commentContentView;
    public CommentItemValue commentItemValue;
    public TextIcon likeIcon;
    public TextView userNameTv;
    /**
     * Filled lazily by buildUtArgs and never rebuilt once created; it stays empty if the page
     * bundle could not be read the first time.
     */
    private Map<String, String> utArgs;

    public CommentReplyView(View view) {
        super(view);
        initView(view);
    }

    /**
     * Requires commentItemValue to be set by bindData. Draws the title, selected state and
     * accessibility text from the interact bean, and leaves the icon unchanged when there is no
     * bean. Each call replaces the click listener, so repeated binds do not stack handlers.
     */
    private void bindPraise() {
        InteractBean interactBean = this.commentItemValue.interact;
        if (interactBean == null) {
            return;
        }
        // praiseString is computed only when absent; updateLikeStatus forces a recompute because
        // this check alone would keep stale text after the counts change.
        if (interactBean.praiseString == null) {
            interactBean.updatePraiseString();
        }
        CharSequence charSequence = interactBean.praiseString;
        this.likeIcon.setTitle(charSequence);
        this.likeIcon.setSelect(interactBean.isLike);
        this.likeIcon.setContentDescription(CollectionUtils.formatString(R.string.yk_comment_content_desc_praise_button, String.valueOf(interactBean.likeCount), interactBean.isLike ? "已点赞" : "未点赞"));
        this.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Contract$Presenter) CommentReplyView.this.mPresenter).like();
                // Usually a no-op, since bindData has already built the map.
                CommentReplyView.this.buildUtArgs();
                ReportTracker.reportClick(((Contract$Presenter) CommentReplyView.this.mPresenter).getFragment(), "newcommentcard", "replylike", CommentReplyView.this.commentItemValue, ((Contract$Presenter) CommentReplyView.this.mPresenter).getComponent().getIndex(), CommentReplyView.this.utArgs);
            }
        });
    }

    @Override
    public void bindData(Object obj) {
        // Any other type is ignored, and the previously bound item stays.
        if (obj instanceof CommentItemValue) {
            this.commentItemValue = (CommentItemValue) obj;
            this.likeIcon.setLikeBean(SourceTypeChecker.matchesType(15, NetworkUtils.getFragmentKey(((Contract$Presenter) this.mPresenter).getFragment())), GlobalConfigManager.getInstance().getCustomLikeBean());
            bindPraise();
            // Posted, so the content is bound after the current message; the runnable reads
            // commentItemValue when it runs, so a rebind before then binds the newer item.
            this.commentContentView.post(new Runnable() {
                @Override
                public void run() {
                    CommentReplyView commentReplyView = CommentReplyView.this;
                    commentReplyView.commentContentView.bindContent(commentReplyView.commentItemValue, false, null);
                }
            });
            this.userNameTv.setText(this.commentItemValue.publisher.nickName);
            this.userNameTv.setTextColor(NetworkUtils.getNameColor(this.commentItemValue));
            buildUtArgs();
            ReportTracker.reportExpose(((Contract$Presenter) this.mPresenter).getFragment(), "newcommentcard", "expo", this.commentItemValue, ((Contract$Presenter) this.mPresenter).getComponent().getIndex(), this.utArgs);
        }
    }

    /**
     * Runs its body only once per view. "from" defaults to fullplayer, and cfs_scene is
     * slide_player when isHalfPlayer is true, otherwise joint_player. A failure to reach the
     * bundle is logged only when debug logging is on.
     */
    public void buildUtArgs() {
        Bundle bundle;
        if (this.utArgs == null) {
            this.utArgs = new HashMap(2);
            try {
                bundle = ((Contract$Presenter) this.mPresenter).getFragment().getPageContext().getBundle();
            } catch (Exception e) {
                if (Logger2.debugEnabled) {
                    Log.e("half screen comment", "buildUtArgs: getBundle error", e);
                }
                bundle = null;
            }
            if (bundle != null) {
                Map<String, String> map = this.utArgs;
                map.put("from", bundle.getString("from", "fullplayer"));
                Map<String, String> map2 = this.utArgs;
                map2.put("cfs_scene", bundle.getBoolean("isHalfPlayer", false) ? "slide_player" : "joint_player");
            }
        }
    }

    /**
     * Called from the constructor, so every child view is found before any bind.
     */
    public void initView(View view) {
        this.likeIcon = (TextIcon) view.findViewById(R.id.likeIcon);
        this.userNameTv = (TextView) view.findViewById(R.id.userNameTv);
        this.commentContentView = (HalfScreenCommentContentView) view.findViewById(R.id.commentContentV);
        // the like icon filter is created once and shared
        if (PlanetUtils.likeIconFilter == null) {
            PlanetUtils.likeIconFilter = new IconColorFilter(-3355444, -3355444, true, 14);
        }
        this.likeIcon.setFilter(PlanetUtils.likeIconFilter);
    }

    @Override
    public void likeComment() {
        if (!CommentItemValue.isInvalid(this.commentItemValue)) {
            long likeCount = this.commentItemValue.interact.likeCount;
            int sign = likeCount < 0 ? -1 : likeCount == 0 ? 0 : 1;
            // The animation plays for any valid comment, whatever its current count.
            this.likeIcon.playLikeAnimation();
        }
    }

    @Override
    public void updateLikeStatus() {
        // The praise string is recomputed before bindPraise, which would otherwise reuse the
        // cached text.
        if (!CommentItemValue.isInvalid(this.commentItemValue)) {
            InteractBean interactBean = this.commentItemValue.interact;
            if (interactBean != null) {
                interactBean.updatePraiseString();
            }
            bindPraise();
        }
    }
}
