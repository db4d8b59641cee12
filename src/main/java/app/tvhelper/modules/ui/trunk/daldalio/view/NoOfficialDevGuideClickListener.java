package app.tvhelper.modules.ui.trunk.daldalio.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.ui.trunk.devpicker.view.DevOfficialView;

import app.cast.state.CastStatsReporter;
import app.util2.Logger2;

/**
 * A tap on the guide shown when no official device was found: opens the cast help page (the
 * remotely configured help link).
 */
public class NoOfficialDevGuideClickListener implements View.OnClickListener {
    private static final String DEFAULT_HELP_LINK = "https://pages.example/yep/page/m/0t4s1szvgx?wh_weex=true&isNeedBaseImage=1";

    public final DevOfficialView view;

    public NoOfficialDevGuideClickListener(DevOfficialView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CastStatsReporter.getInstance().track(true, "kumiaoguide", "0");
        String url = AppOCfg_multiscreen.getHelpLink(DEFAULT_HELP_LINK);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.warn("NoOfficialDevGuide", "no app opens " + url);
        }
    }
}
