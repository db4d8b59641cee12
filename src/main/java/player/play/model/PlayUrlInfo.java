/*
 * Holds three public URL strings, which stay null until assigned.
 */
package player.play.model;

public class PlayUrlInfo {
    public String primaryUrl;

    public String secondaryUrl;

    public String fallbackUrl;
}
