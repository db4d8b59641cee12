package core.platform.detail.data.image;

import java.io.Serializable;

/**
 * The component data of the detail page's image card: its title and its top and bottom margins
 * (read from the node's data by field name).
 */
public class ImageComponentData implements Serializable {
    private String title;
    private int topMargin;
    private int bottomMargin;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getTopMargin() { return topMargin; }
    public void setTopMargin(int topMargin) { this.topMargin = topMargin; }
    public int getBottomMargin() { return bottomMargin; }
    public void setBottomMargin(int bottomMargin) { this.bottomMargin = bottomMargin; }
}
