package app.player.playinfo;

/**
 * A point of the video-info answer on the video's timeline: an ad break ("standard"), a prompt,
 * or an ad cut into the stream (cutVid set). Times are in seconds.
 */
public class AdSegment {
    /** Start on the timeline. */
    public double start;
    /** End on the timeline (start plus duration for a cut-in ad). */
    public double endPoint;
    /** Kind of point ("standard", "prompt_tips", "free_view", ...); ctype is the answer's name for it. */
    public String type;
    public String ctype;
    public String id;
    public String name;
    public String title;
    public String desc;
    /** Video id of an ad cut into the stream. */
    public String cutVid;
    /** Length ("al" in the answer); order is the same value where the parser keeps a position. */
    public int duration;
    public int order;
}
