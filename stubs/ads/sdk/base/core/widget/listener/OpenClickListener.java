// Stand-in for the Honor ad SDK (ads.sdk.base.core.widget.listener, obfuscated package): a click on a
// download button's open part: reports the click and starts the installed app (or, when it cannot be
// started, carries the click out like a download click).
package ads.sdk.base.core.widget.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hihonor.adsdk.base.widget.download.DownLoadButton;

public class OpenClickListener implements View.OnClickListener {
    private final DownLoadButton button;

    public OpenClickListener(DownLoadButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        Context context = button.context;
        String pkg = button.baseAd == null ? null : button.baseAd.getAppPackage();
        Intent launch = pkg == null ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch == null) {
            button.handleClickAction();
            return;
        }
        button.reportAdClick();
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
        } catch (RuntimeException e) {
            button.handleClickAction();
        }
    }
}
