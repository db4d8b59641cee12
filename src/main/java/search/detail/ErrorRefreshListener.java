/*
 * Handles the refresh button of the page error view: id 1 opens the system's main settings screen,
 * and any other id reloads the detail data.
 */
package search.detail;

import android.content.Intent;

import com.renvomex.searchsdk.activity.DataDetailActivity;
import com.youku.resource.widget.YKPageErrorView;

public class ErrorRefreshListener implements YKPageErrorView.OnRefreshClickListener {
    public final DataDetailActivity activity;

    public ErrorRefreshListener(DataDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void clickRefresh(int refreshId) {
        if (refreshId == 1) {
            Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
            activity.startActivity(wifiSettingsIntent);
        } else {
            activity.loadData();
        }
    }
}
