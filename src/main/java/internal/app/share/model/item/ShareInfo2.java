package internal.app.share.model.item;

/**
 * One extra item of the share panel: its title, icon, text and the schema it opens.
 */
public class ShareInfo2 {

    public String title;
    public String schema;
    public String text;
    /** -1 while no icon is set. */
    public int iconRes = -1;

    /** Copies the fields of {@code from}; a null {@code from} gives an empty item. */
    public ShareInfo2(ShareInfo2 from) {
        if (from != null) {
            title = from.title;
            schema = from.schema;
            text = from.text;
            iconRes = from.iconRes;
        }
    }
}
