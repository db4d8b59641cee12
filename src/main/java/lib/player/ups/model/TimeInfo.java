package lib.player.ups.model;

/**
 * The trial (free watching) rules of the video-info (UPS) answer: the kind of trial, its time and
 * episodes (as text) and the text shown for it. look_ten_type 2 means a trial applies.
 */
public class TimeInfo {
    public String type;
    public String time;
    public String episodes;
    public String trial_str;
    public int look_ten_type;
    /** The barrier-free version on offer: its certification page ("link") and so on; null when none. */
    public com.alibaba.fastjson.JSONObject no_barrier;
    /** The short note shown for the barrier-free version. */
    public String note;
}
