package com.alibaba.vase.v2.petals.livesquarecommon.vo;

/**
 * A live-square item's live state; the card data carries it as the ordinal ("liveState"):
 * 1 is on air (as the other live cards read it), 2 not begun yet (reservable, as the presenter reads it).
 */
public enum LiveState {
    ENDED,
    LIVING,
    NOT_BEGIN
}
