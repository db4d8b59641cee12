package app.live.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Tells the live room that the viewer now follows an anchor: a broadcast inside the app carries
 * the anchor id and, when the follow won a lottery chance, its draw token, so the room's lottery
 * part can draw with it.
 */
public class WidgetUtil {
    public static final String ACTION_ANCHOR_FOLLOWED = "com.youku.live.widget.ACTION_ANCHOR_FOLLOWED";
    public static final String EXTRA_ANCHOR_ID = "anchorId";
    public static final String EXTRA_DRAW_TOKEN = "drawToken";

    public static void show(Context context, long anchorId, String drawToken) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_ANCHOR_FOLLOWED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ANCHOR_ID, anchorId);
        if (!TextUtils.isEmpty(drawToken)) {
            intent.putExtra(EXTRA_DRAW_TOKEN, drawToken);
        }
        context.sendBroadcast(intent);
    }

    /** A follow that came with a draw token: hands the token on with the follow. */
    public static void submitDrawToken(Context context, long anchorId, String drawToken) {
        show(context, anchorId, drawToken);
    }
}
