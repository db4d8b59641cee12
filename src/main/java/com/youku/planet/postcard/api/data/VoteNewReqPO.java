package com.youku.planet.postcard.api.data;

import java.util.List;

/** The body of a vote request (mtop.youku.play.voteservice.vote): the vote and the chosen options. */
public class VoteNewReqPO {
    public long voteId;
    public List<VoteOptionRO> options;
}
