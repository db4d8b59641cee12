/*
 * Handles the refresh button on the error page: type 1 opens the system Settings screen, and any
 * other type makes the activity reload its data.
 */
package app.testrelease.model;

import android.content.Intent;
import android.provider.Settings;

import com.youku.resource.widget.YKPageErrorView;
import com.youku.test.page.TestReleaseActivity;

public class RefreshClickListener implements YKPageErrorView
        .OnRefreshClickListener {
    public final TestReleaseActivity activity;

    public RefreshClickListener(TestReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickRefresh(int type) {
        if (type == 1) {
            // ACTION_SETTINGS opens the top-level system settings screen.
            Intent i = new Intent(Settings.ACTION_SETTINGS);
            activity.startActivity(i);
        } else {
            activity.loadData();
        }
    }
}
