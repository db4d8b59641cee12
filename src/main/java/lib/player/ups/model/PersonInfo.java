package lib.player.ups.model;

/**
 * What the video-info (UPS) answer knows of the viewer: whether the account is certified as a
 * person with a disability (who may then play the barrier-free version).
 */
public class PersonInfo {
    public boolean disabledPerson;
}
