package com.youku.danmaku.core.vo;

/**
 * One side of a PK (vote) danmaku.
 */
public class PKOption {
    public String voteId;
}
