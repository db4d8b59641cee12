package com.youku.live.livesdk.widgets.container.pager.model;

/**
 * The play data a room pager hands to the room it opens (option "dagoLiveIdPlayerModel"): the
 * stream the list was already playing, so the room can continue it (its url and format).
 */
public class NewPlayInfoModel {
    public PlayInfo playInfo;

    public static class PlayInfo {
        public String url;
        public String format;
    }
}
