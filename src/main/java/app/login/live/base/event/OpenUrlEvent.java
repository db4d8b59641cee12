package app.login.live.base.event;

import android.content.Context;

import java.util.Map;

/** EventBus event asking the app to open an address (an "lf://" page or a web url) with its parameters. */
public class OpenUrlEvent {
    public final Context context;
    public final String url;
    public final Map<String, String> params;

    public OpenUrlEvent(Context context, String url) {
        this(context, url, null);
    }

    public OpenUrlEvent(Context context, String url, Map<String, String> params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }
}
