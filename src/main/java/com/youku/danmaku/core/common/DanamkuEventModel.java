package com.youku.danmaku.core.common;

/**
 * One danmaku event of a video that the player hands the danmaku engine with the video (the
 * host list is kept as given; a non-empty list turns the danmaku switch on).
 */
public class DanamkuEventModel {
}
