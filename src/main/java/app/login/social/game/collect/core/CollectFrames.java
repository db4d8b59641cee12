package app.login.social.game.collect.core;

/**
 * Frame ranges of the collect game's Lottie icon (CommonCollectView): the idle loop before any
 * star is collected, one segment per collected star, and the loop shown once all are collected.
 */
public class CollectFrames {
    public static final int[] idleRange = {0, 59};
    public static final int[][] stageRanges = {
            {60, 89},
            {90, 119},
            {120, 149},
            {150, 179},
            {180, 209},
    };
    public static final int[] finishRange = {210, 269};
}
