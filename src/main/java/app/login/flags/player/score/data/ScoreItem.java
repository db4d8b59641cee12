package app.login.flags.player.score.data;

/**
 * A show of the score center: what it is (show/video id, title, cover) and the user's score (0-10,
 * 0 for none yet) with the comment written for it.
 */
public class ScoreItem {
    public String showId;
    public String videoId;
    public String title;
    public String cover;
    public int score;
    public String comment;
    /** The score has been sent. */
    public boolean scored;
}
