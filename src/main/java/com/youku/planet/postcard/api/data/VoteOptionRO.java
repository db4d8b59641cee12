package com.youku.planet.postcard.api.data;

/** One option chosen in a vote request. */
public class VoteOptionRO {
    public long optionId;
}
