package app.core.flutter.nav.page;

import org.json.JSONObject;

/**
 * A Flutter page to open: its registered name and its parameters (none when null).
 */
public class PageParams {
    public final String pageName;
    public final JSONObject params;

    public PageParams(String pageName, JSONObject params) {
        this.pageName = pageName;
        this.params = params;
    }

    /** The parameters as JSON text, "{}" when there are none. */
    public String paramsJson() {
        return params == null ? "{}" : params.toString();
    }
}
