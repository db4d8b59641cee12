/*
 * Click listener that opens the browse-mode privacy dialog over the activity it was built with,
 * and tags the request with the home-page source constant from BrowseModeUtil.
 */
package app.home.scroll;

import app.core.home.page.scroll.HomePageContentDelegate;
import android.app.Activity;
import android.view.View;

import com.youku.runtimepermission.BrowseModeUtil;

import app.privacy.dialog.PrivacyDialogs;

public class BrowseModeClickListener implements View.OnClickListener {
    public final Activity activity;

    public BrowseModeClickListener(HomePageContentDelegate content, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrivacyDialogs.showBrowseModeDialog(this.activity, BrowseModeUtil.BROWSEMODE_SOURCE.SOURCE_HOMEPAGE);
    }
}
