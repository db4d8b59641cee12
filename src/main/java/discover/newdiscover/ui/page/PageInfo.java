package discover.newdiscover.ui.page;

import java.util.Map;

/** What a discover page was opened with: its type (2 for a link page) and extra parameters. */
public class PageInfo {
    public int type;
    public boolean fromPush;
    public Map<String, String> extParams;
    /** The entry the page was opened from, e.g. "navigation"; null when not known. */
    public String pageName;

    public boolean isFromPush() {
        return fromPush;
    }

    public String getPageName() {
        return pageName;
    }
}
