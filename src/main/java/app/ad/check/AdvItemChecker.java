package app.ad.check;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.youku.oneadsdk.model.AdvItem;

/**
 * Decides whether an ad may be shown: it needs a creative to show (resource or thumbnail URL),
 * and an ad promoting an app is not shown once that app is installed.
 */
public class AdvItemChecker {

    public final Context context;
    public final AdvItem advItem;

    public AdvItemChecker(Context context, AdvItem advItem) {
        this.context = context;
        this.advItem = advItem;
    }

    public boolean check() {
        if (advItem == null) {
            return false;
        }
        if (TextUtils.isEmpty(advItem.getResUrl()) && TextUtils.isEmpty(advItem.getThumbnailResUrl())) {
            return false;
        }
        return TextUtils.isEmpty(advItem.getPackageName()) || !isInstalled(advItem.getPackageName());
    }

    private boolean isInstalled(String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
