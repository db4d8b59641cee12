package app.main.pha.provider.bridge;

import android.content.Context;

import java.util.UUID;

import app.pha.sdk.core.bridge.PhaBridgeHandler;
import app.pha.sdk.core.page.PhaPage;

/** A PHA page's bridge handler: one session id for all its calls, and the app context they run in. */
public class FeedBridgeHandler extends PhaBridgeHandler {

    public final PhaPage page;
    public final String sessionId = UUID.randomUUID().toString();
    public final Context context;

    public FeedBridgeHandler(PhaPage page) {
        this.page = page;
        this.context = app.context.AppContext.getAppContext();
    }
}
