/*
 * Click handler that shares the screen's url and title through AdHelper.shareLink, reading both
 * fields from the held CoolScreenActivity at click time.
 */
package app.ad.click;

import android.view.View;

import com.youku.xadsdk.base.nav.CoolScreenActivity;

import ad.weex.util.AdHelper;

public class ActivityActionListener implements View.OnClickListener {

    public final CoolScreenActivity activity;

    public ActivityActionListener(CoolScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdHelper.shareLink(activity, activity.url, activity.title);
    }
}
