package app.core.data.list.model;

import java.io.Serializable;

/**
 * The data of a related-recommendation ("new list") card, bound by fastjson from the component's
 * data: the title and subtitle shown above its list.
 */
public class NewListComponentData implements Serializable {
    private String title;
    private String subtitle;
    /** Layout flags of the card, bound by name: separators and gaps above and below it. */
    public boolean noTopSpace;
    public boolean showTopSeparator;
    public boolean showBottomSeparator;
    public boolean showBottomGap;
    public boolean showBottomBar;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
}
