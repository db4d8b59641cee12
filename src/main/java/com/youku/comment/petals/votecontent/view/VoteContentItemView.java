/*
 * Shows a comment card that carries a poll. After the base setup, initView finds the vote widget
 * and registers this view as its item listener. setBaseInfo fills the usual comment fields through
 * the base class, then hands the comment's first vote to the widget. Choosing an option sends a
 * click report through the presenter's fragment and component index. The like feature is turned
 * off by overriding its binding with an empty method.
 */
package com.youku.comment.petals.votecontent.view;

import android.view.View;

import app.unic.util.CollectionUtils;
import app.login.comment.stats.tracker.ReportTracker;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.comment.petals.basecontent.view.BaseContentItemView;
import com.youku.comment.petals.votecontent.contract.VoteContentItemContract$Presenter;
import com.youku.comment.petals.votecontent.contract.VoteContentItemContract$View;
import com.youku.community.postcard.widget.vote.CommonVoteView;
import com.youku.planet.v2.CommentItemValue;

public class VoteContentItemView extends BaseContentItemView<VoteContentItemContract$Presenter>
        implements VoteContentItemContract$View, CommonVoteView.OnItemActionListener{

    private CommonVoteView common_vote_view;

    public VoteContentItemView(View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        common_vote_view = view.findViewById(R.id.comment_vote_view);
        // Layouts without the vote widget still work, but no vote is bound and no selection is
        // reported.
        if (common_vote_view != null) {
            common_vote_view.setOnItemActionListener(this);
        }
    }

    @Override
    public void onItemSelected(View view, VoteVO.OptionsBean item) {
        // Reports the card's itemValue field, not the chosen option, so every option in a poll
        // sends the same event.
        ReportTracker.reportClick(mPresenter.getFragment(), "newcommentcard", "voteclk", itemValue,
                mPresenter.getComponent().getIndex(), null);
    }

    /**
     * Left empty so the base class binds no like control on vote cards.
     */
    @Override
    public void bindStarLike() {
        //不需要点赞功能
    }

    @Override
    public void setBaseInfo(CommentItemValue itemValue) {
        super.setBaseInfo(itemValue);
        // Any null link from itemValue to votes, or an empty list, leaves the widget showing
        // whatever it had before.
        if (common_vote_view != null && itemValue != null && itemValue.content != null
                && !CollectionUtils.isEmpty(itemValue.content.votes)) {
            // Only the first vote is shown, even if the comment carries several.
            common_vote_view.bindVote(itemValue.content.votes.get(0));
        }
    }
}
