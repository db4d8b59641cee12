package com.youku.ykletuslook.room.bean;

/**
 * The "ext" of a room play-status message (sent and read as fastjson): who sent it (owner or
 * member), which player action it comes from, the show and title playing, and the position where
 * the cut ad ended.
 */
public class RoomExtBean {
    /** "owner" or "member". */
    public String sender;
    /** The action that made the status message, e.g. "owner_player_pause", "seek_complete". */
    public String actionFrom;
    public String currentShowId;
    public String playTitle;
    /** Player position (ms) when the ad cut ended; read with "member_get_on_ad_end_status". */
    public int cutAdEndPosition;
}
