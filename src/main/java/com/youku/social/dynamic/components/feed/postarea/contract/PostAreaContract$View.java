package com.youku.social.dynamic.components.feed.postarea.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.pom.feed.property.ActivityData;
import com.youku.arch.v2.pom.feed.property.PlayShareDTO;
import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.arch.v2.pom.feed.property.VoteVO;
import com.youku.arch.v2.view.IContract$View;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;

import java.util.List;

/**
 * View of a feed card's post area: the highlighted title (topics, play-share and activity
 * entries), the picture list and the vote.
 */
public interface PostAreaContract$View<P extends PostAreaContract$Presenter> extends IContract$View<P> {
    View getVoteView();

    View getPlayShareReportView();

    /** Shows the vote (inflated on first use); the flag tells whether the card is fixed (no voting). */
    void setVoteData(VoteVO voteVO, boolean z);

    void hideVoteView();

    View getActivityReportView();

    View getTitleView();

    RecyclerView getImageListView();

    void showHighLightTitle(boolean isExpand, String title, List<TopicDTO> topicDtos, PlayShareDTO playShare, ActivityData activity, HighLightTextViewHelper.HighLightClickListener clickListener, int minLines);

    void showHighLightTitle(boolean isExpand, String title, List<TopicDTO> topicDtos, PlayShareDTO playShare, ActivityData activity, HighLightTextViewHelper.HighLightClickListener clickListener);
}
