// Stand-in for the Taobao Agoo push SDK's notification-click activity: the activity a push
// notification opens. It hands the click's data and extras on to the app's launcher and closes.
package app.agoo.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushClickBaseActivity extends Activity {

    private static final String TAG = "PushClickBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openClick(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openClick(intent);
        finish();
    }

    private void openClick(Intent click) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch == null) {
            return;
        }
        if (click != null) {
            if (click.getData() != null) {
                launch.setData(click.getData());
            }
            if (click.getExtras() != null) {
                launch.putExtras(click.getExtras());
            }
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(launch);
        } catch (Exception e) {
            Log.e(TAG, "openClick", e);
        }
    }
}
