package app.core.community.postcard.topic.vote;

import com.youku.planet.postcard.api.data.VoteResultVO;

/**
 * The topic PK card's vote view, as TopicNewVotePresenter drives it: told how a vote on one
 * option ended.
 */
public interface TopicNewVoteView {
    /** The vote on optionId of voteId went through; result holds the new counts. */
    void onVoteSuccess(long voteId, long optionId, VoteResultVO result);

    /** The vote failed; errorMsg is the text to show. */
    void onVoteFailed(long voteId, long optionId, String errorMsg);

    /** Whether the presenter should show errorMsg as a toast itself. */
    boolean shouldShowToast();
}
