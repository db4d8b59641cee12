package lib.player.ups.model;

/** The answer's "experience" part: the viewing benefits this play has. */
public class ExperienceInfo {
    /** The play is free of ads. */
    public boolean adExperience;
    /** 1080P is open to this user for this video. */
    public boolean clarity1080Experience;
    /** The full content (no preview limit) is open. */
    public boolean contentExperience;
    /** The video is an original production. */
    public boolean original;
}
