package lib.player.ups.model;

/**
 * One master (adaptive HLS) playlist of the video-info (UPS) answer, per audio language: the
 * H.264 and H.265 playlist urls, the logo flag and the subtitle of the playlist.
 */
public class MasterInfo {
    public String language;
    public String h264;
    public String h265;
    public String logo;
    public String subtitle;
}
