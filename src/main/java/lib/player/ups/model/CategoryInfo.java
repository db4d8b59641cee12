package lib.player.ups.model;

/** The answer's category part: the video's category id (96: film). */
public class CategoryInfo {
    public int category_id;
}
