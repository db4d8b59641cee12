package app.playhistory.model;

import java.util.List;

/**
 * The single row that stands for all watched short videos in the long-video history list: up to
 * two cover images (newest first), a title, a subtitle and the time it was last updated, in ms.
 */
public class ShortVideoItem {
    public List<String> images;
    public String title;
    public String subtitle;
    public long time;
}
