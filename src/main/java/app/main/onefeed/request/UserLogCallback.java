package app.main.onefeed.request;

import android.util.Log;

import t.d.b.e_2;
import t.d.b.i_2;

/**
 * The answer to a user-log interaction: nobody waits for it, a failure is only logged.
 */
public class UserLogCallback implements e_2 {
    @Override
    public void onFinished(i_2 event, Object context) {
        if (event == null || event.a == null || !event.a.isApiSuccess()) {
            Log.w("onefeed.FeedMTopRequestUtil", "user log request failed: "
                    + (event == null || event.a == null ? "no response" : event.a.getRetCode()));
        }
    }
}
