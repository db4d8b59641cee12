package com.youku.feed2.player.configure;

/** Whether the feed plays on a free-flow (carrier zero-rated) network. */
public enum FeedFreeFlowStatus {
    IN_FREE_FLOW,
    NOT_FREE_FLOW
}
