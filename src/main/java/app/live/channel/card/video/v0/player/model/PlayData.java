package app.live.channel.card.video.v0.player.model;

/**
 * What a channel live card plays, taken from the room's play control: the main (H.264) url, the
 * backup (H.265) url, and which of them to use (playType 0: the main url; 1: the backup url when
 * there is one; 2: the backup url).
 */
public class PlayData {
    public String url;
    public String backupUrl;
    public int playType;
    /** The position of the played quality in the play control's list. */
    public int playSequence;
    /** The url of the real-time subtitle shown from the start, if any. */
    public String firstSubtitle;
}
