package app.main.personal.preview.action;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.personchannel.activitys.headpreview.HeadPreviewMySelfActivity;

import app.core.config.AppConfig;

/**
 * The self avatar preview's "change pendant" entry: opens the pendant page whose link the
 * "personalhome" config holds; without a link the click does nothing.
 */
public class ChangePendantClickListener implements View.OnClickListener {

    public final HeadPreviewMySelfActivity activity;

    public ChangePendantClickListener(HeadPreviewMySelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = AppConfig.configCenter.getConfig("personalhome", "changeMyPendantUrl", "");
        if (!TextUtils.isEmpty(url)) {
            new Nav(activity).k(url);
        }
    }
}
