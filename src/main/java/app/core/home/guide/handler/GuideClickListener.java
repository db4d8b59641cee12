package app.core.home.guide.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.core.stats.StatsReporter;

import com.taobao.android.nav.Nav;
import com.youku.channelpage.v2.manager.DoubleFeedManager;
import com.youku.v2.home.delegate.ContentGuideDelegate;

import java.util.HashMap;

/** A tap on the home content guide: reports it, opens the guide's page (when it has one) and closes the guide. */
public class GuideClickListener implements View.OnClickListener {
    public final ContentGuideDelegate delegate;
    public final DoubleFeedManager.ZalmeRexContentGuideConfig config;
    public final Activity activity;

    public GuideClickListener(ContentGuideDelegate delegate, DoubleFeedManager.ZalmeRexContentGuideConfig config, Activity activity) {
        this.delegate = delegate;
        this.config = config;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        if (config != null && !TextUtils.isEmpty(config.spm)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("spm", config.spm);
            StatsReporter.reportClick("page_homeselect", config.spm, params);
        }
        if (config != null && !TextUtils.isEmpty(config.actionUrl) && activity != null) {
            new Nav(activity).toUri(config.actionUrl);
        }
        ContentGuideDelegate.dismissContentGuide(delegate, true);
    }
}
