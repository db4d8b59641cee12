/*
 * When tapped, closes the floating banner player: it marks the banner paused on the activity,
 * hides its container and sends an analytics hit tagged page_h5play_close with the banner title.
 */
package app.ui.listener;

import android.view.View;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.ui.activity.WVWebViewActivity;

import java.util.HashMap;

/**
 * 悬浮播放器关闭点击事件监听器
 *
 */
public class VideoCloseClickListener implements View.OnClickListener {

    public final WVWebViewActivity activity;
    public final String title;

    public VideoCloseClickListener(WVWebViewActivity activity, String title){
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        activity.bannerPaused = true;
        activity.bannerContainer.setVisibility(View.GONE);

        // 统计关闭按钮点击
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("");
        builder.setProperty("_field_page", "page_h5play");
        builder.setProperty("_field_event_id", "2101");
        builder.setProperty("_field_arg1", "page_h5play_close");
        // Only the title goes into the property map passed to setProperties.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("title", title);
        builder.setProperties(map);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
