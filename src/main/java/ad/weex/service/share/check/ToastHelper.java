package ad.weex.service.share.check;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.youku.share.sdk.shareinterface.ShareInfo;

/**
 * Checks a share before its panel opens; a share that cannot go out is explained in a toast.
 */
public class ToastHelper {
    /** The activity is alive and the share has a link. */
    public static boolean canShare(Activity activity, ShareInfo shareInfo) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.url)) {
            Toast.makeText(activity, "暂无可分享的内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
