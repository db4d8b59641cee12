package discover.newdiscover.ui.page;

import java.util.Map;

/** What a discover page was opened with: its type (2 for a link page) and extra parameters. */
public class PageInfo {
    public int type;
    public boolean fromPush;
    public Map<String, String> extParams;

    public boolean isFromPush() {
        return fromPush;
    }
}
