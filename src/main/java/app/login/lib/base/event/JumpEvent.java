package app.login.lib.base.event;

import android.content.Context;

import java.util.Map;

/**
 * EventBus event asking the app to open a Laifeng page, named by an "lf://" address
 * ("lf://webview", "lf://dorecharge", ...), with its parameters (a webview's "url").
 */
public class JumpEvent {
    public final Context context;
    public final String url;
    public final Map<String, String> params;

    public JumpEvent(Context context, String url) {
        this(context, url, null);
    }

    public JumpEvent(Context context, String url, Map<String, String> params) {
        this.context = context;
        this.url = url;
        this.params = params;
    }
}
