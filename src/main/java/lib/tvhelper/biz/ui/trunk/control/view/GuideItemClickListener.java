package lib.tvhelper.biz.ui.trunk.control.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.ui.trunk.control.data.GuideData;
import com.yunos.tvhelper.ui.trunk.control.view.ControlPanelGuideView;

import java.util.Properties;

import app.analytics2.UtAnalyticsTracker;
import app.cast.state.CastStatsReporter;
import app.properties.PropertiesUtils;
import app.util2.Logger2;

/**
 * A tap on an item of the guide row (the item's view is tagged with its GuideData): opens the
 * item's page and reports the click with the item's position.
 */
public class GuideItemClickListener implements View.OnClickListener {
    public final ControlPanelGuideView guideView;
    public final int position;

    public GuideItemClickListener(ControlPanelGuideView guideView, int position) {
        this.guideView = guideView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof GuideData)) {
            return;
        }
        GuideData data = (GuideData) v.getTag();
        Properties properties = new Properties();
        PropertiesUtils.putValues(properties, "report", data.report);
        UtAnalyticsTracker ut = SupportApiBu.api().ut();
        if (ut != null) {
            ut.sendEvent("tp_on_banner_click", properties);
        }
        CastStatsReporter.getInstance().report(true, "operationarea", String.valueOf(position));
        if (TextUtils.isEmpty(data.uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            guideView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.warn("GuideItemClick", "no app opens " + data.uri);
        }
    }
}
