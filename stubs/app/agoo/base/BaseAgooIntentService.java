// Stand-in for the Agoo push SDK's message service base (the SDK's intent service, here under
// app.agoo.base): each intent the push channel delivers is handed to onMessage on the service's
// worker thread. No push channel runs in this build, so only intents sent to the service arrive.
package app.agoo.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class BaseAgooIntentService extends IntentService {

    public BaseAgooIntentService() {
        super("AgooIntentService");
    }

    /** A push message arrived; its id, body and source are extras of the intent. */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(getApplicationContext(), intent);
        }
    }
}
