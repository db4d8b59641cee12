package app.report.page;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** What a page reports when it shows: its context and the extra parameters to send. */
public class PageReportParams {
    public final Context context;
    private final Map<String, String> extras = new HashMap<>();

    public PageReportParams(Context context) {
        this.context = context;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
