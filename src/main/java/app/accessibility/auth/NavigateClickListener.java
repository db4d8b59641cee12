/*
 * Click handler that leaves the binding screen. Action 2 opens DisableAuthRebindActivity with the
 * account's display details and token, and action 3 opens an external app through a view intent
 * carrying the token. The current activity finishes in every case, including any other action,
 * which starts no navigation at all.
 */
package app.accessibility.auth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.core.common.api.account.LoginHelper;
import app.common.helpers.MiscUtils;

import com.youku.resource.activity.DisableAuthRebindActivity;
import com.youku.resource.activity.DisableAuthenticationActivityAnt;

public class NavigateClickListener implements View.OnClickListener {

    public final DisableAuthenticationActivityAnt activity;
    public final int action;

    public NavigateClickListener(final DisableAuthenticationActivityAnt activity, final int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 2) {
            Intent intent = new Intent(activity.context, DisableAuthRebindActivity.class);
            intent.putExtra("nickName", LoginHelper.getNickname());
            intent.putExtra("avatar", LoginHelper.getAvatarUrl());
            intent.putExtra("vipIcon", activity.vipUserInfo.vipIcon);
            intent.putExtra("token", activity.token);
            // levelicon is added only for VIP users and reuses the vipIcon value already put
            // above.
            if (activity.vipUserInfo.isVip()) {
                intent.putExtra("levelicon", activity.vipUserInfo.vipIcon);
            }
            activity.startActivity(intent);
        } else if (action == 3) {
            Uri navUri = Uri.parse(MiscUtils.newStringBuilder("alipays://platformapi/startapp?appId=ALIPAY_APP_ID&page=pages%2Fdisability%2Fykunbind%2Findex%3FtokenId%3D").append(activity.token).toString());
            Intent intent = new Intent("android.intent.action.VIEW", navUri);
            // Starting the external app can throw, for example when nothing handles the scheme.
            // The exception is caught so the finish below still runs.
            try {
                activity.context.startActivity(intent);
            } catch (Exception e) {

            }
        }
        activity.finish();
    }
}
