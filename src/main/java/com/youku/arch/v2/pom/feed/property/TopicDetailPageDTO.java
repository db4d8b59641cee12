package com.youku.arch.v2.pom.feed.property;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;
import java.util.List;

/**
 * The header data of a topic page: its background, title, description, follow state and counts,
 * and the entries linked from the header (a show, related circles, a jump link, related topics)
 * with the banner they are shown in.
 */
public class TopicDetailPageDTO implements Serializable {
    public String mBackground;
    public String mTitle;
    /** The icon shown before the title. */
    public String mIconActivityUrl;
    public String mDesc;
    public boolean isFollow;
    /** The number of people who joined, as text. */
    public String mCount;
    public long mInteractionCount;
    public ShowDTO mShow;
    public List<TopicRelatedCirclesDTO> mRelatedCircles;
    public RelatedJumpDTO mRelatedJump;
    public List<TopiceRelatedDTO> mInteractTopicList;
    public TopicHeaderBannerDTO mBannerView;

    /** The show the topic is about and the action that opens it. */
    public static class ShowDTO implements Serializable {
        public Action mAction;
    }

    /** A link the header jumps to. */
    public static class RelatedJumpDTO implements Serializable {
        public String mUrl;
    }
}
