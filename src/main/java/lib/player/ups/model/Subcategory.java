package lib.player.ups.model;

/**
 * A subcategory of the video in the video-info (UPS) answer.
 */
public class Subcategory {
    public String id;
    public String name;
}
