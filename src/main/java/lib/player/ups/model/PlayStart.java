package lib.player.ups.model;

/**
 * A marked point of the video from the video-info (UPS) answer (head, tail, highlight or cut-in
 * ad point). Times are ms as text; ctype names the kind, cut_vid the inserted video and al its
 * offset.
 */
public class PlayStart {
    public String start;
    public String ctype;
    public String cut_vid;
    public String al;
    public String title;
    public String desc;
}
