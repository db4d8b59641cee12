package discover.newdiscover.ui.page;

/** A discover page opened from a link: where the link came from. */
public class LinkPageInfo extends PageInfo {
    public String sourceFrom;
    public String sourceIndex;
    public String h5OpenType;
    public String activityId;

    public LinkPageInfo() {
        type = 2;
    }
}
