package app.module.detail.web.activity;

import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;

import com.youku.newdetail.ui.activity.WVWebViewActivity;

/** The guidance banner's close button: hides the banner for good and reports the close. */
public class PowerManager2 implements View.OnClickListener {
    public final WVWebViewActivity activity;
    public final String title;

    public PowerManager2(WVWebViewActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        activity.bannerDismissed = true;
        if (activity.autoCloseTask != null) {
            activity.uiHandler.removeCallbacks(activity.autoCloseTask);
        }
        activity.bannerContainer.setVisibility(View.GONE);
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("");
        builder.setProperty("_field_page", "page_h5play");
        builder.setProperty("_field_event_id", "2101");
        builder.setProperty("_field_arg1", "page_h5play_close");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        builder.setProperties(map);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
