package app.share.item;

/**
 * An extra entry of the share panel (e.g. "gift a movie"): its title, subtitle, icon and the
 * schema it opens. iconRes -1 and a null subtitle mean not set.
 */
public class CustomShareItem {
    public Object data;
    public String title;
    public String subtitle;
    public String schema;
    public int iconRes = -1;

    public CustomShareItem(Object data) {
        this.data = data;
    }
}
