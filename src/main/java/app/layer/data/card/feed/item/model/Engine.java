package app.layer.data.card.feed.item.model;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/**
 * The "mediumShow" block of a feed item: the source show it came from, its icon font and title,
 * and the action that opens it.
 */
public class Engine implements Serializable {
    public long id;
    public String title;
    public String subtitle;
    public String showSourceTitle;
    public String showSourceSubtitle;
    public String img;
    public String iconFont;
    public boolean isMediumShow;
    public int videoCollected;
    public String categoryTitle;
    public Action action;
}
