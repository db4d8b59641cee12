package lib.player.ups.model;

import app.player.audio.lang.AudioLang;

/**
 * Extra info about the video from the video-info (UPS) answer: the head and tail lengths (ms, as
 * text), its marked points and its audio languages.
 */
public class VideoExtra {
    public String head;
    public String tail;
    public PlayStart[] point;
    public AudioLang[] audiolang;
}
