/*
 * Submits a Cmb payment in one of two ways: by opening the "cmb.pb" app with a VIEW intent, or,
 * when that app or an app URL is missing, through a NativeBridge built once by Room.create and
 * cached in the static cmbApi. The bridge is cast to ReleaseCallback for its readiness check and
 * submit call. Both paths mark the shared PayManager as waiting on pause, report a pull success or
 * failure, and record exceptions on PayException as PAY_ERROR.
 */
package pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import app.pay.trade.PayManager;
import pay.util.PayUtils;

import com.youku.android.paysdk.payWays.entity.CMBPayEntity;
import com.youku.android.paysdk.util.PayException;

import ext.helper.bridge.Room;

import kernel.NativeBridge;
import kernel.ReleaseCallback;

public class CmbPayLauncher {

    /**
     * Created lazily and shared by all calls; getCmbApi must have run before anything casts it for
     * submit or isReady.
     */
    public static NativeBridge cmbApi;

    /**
     * The activity is only used on the first call, and later calls return the cached bridge.
     */
    public static NativeBridge getCmbApi(final Activity activity) {
        if (cmbApi == null) {
            cmbApi = Room.create(activity, "YOUR_CMB_APP_ID");
        }
        return cmbApi;
    }

    public static void payWithCmbApi(Activity activity, CMBPayEntity cmbPayEntity) {
        if (cmbApi == null) {
            getCmbApi(activity);
        }
        try {
            if (cmbPayEntity != null && cmbPayEntity.cmbRequest != null) {
                PayManager payManager = PayManager.SingletonHolder.instance;
                payManager.waitingOnPause = true;
                boolean orderCreating = false;
                // orderCreating is true when a web URL exists and either no app URL is given or
                // the bridge is not ready. For example, webUrl set with appUrl empty gives true,
                // while both URLs set with a ready bridge gives false.
                if (!TextUtils.isEmpty(cmbPayEntity.cmbRequest.webUrl) && (TextUtils.isEmpty(cmbPayEntity.cmbRequest.appUrl) || !((ReleaseCallback) CmbPayLauncher.cmbApi).isReady())) {
                    orderCreating = true;
                }
                PayManager payManager2 = PayManager.SingletonHolder.instance;
                payManager2.orderCreating = orderCreating;
                // A return of 0 counts as success. Any other code is reported as failed, and
                // reportException gets the code followed by requestData, webUrl and appUrl joined
                // by "&".
                int result = ((ReleaseCallback) CmbPayLauncher.cmbApi).submit(cmbPayEntity.cmbRequest);
                PayUtils.reportLegacyEvent("33", result == 0 ? "Pull-Result-Success" : "Pull-Result-failed", "sdkPay", "", "");
                PayUtils.reportStat(result == 0 ? "6340" : "6341", result == 0 ? "招行支付成功" : "招行支付失败");
                if (result != 0) {
                    PayUtils.reportException("cmbpayfailed", new StringBuilder().append("code").append(result).append(cmbPayEntity.cmbRequest.requestData).append("&").append(cmbPayEntity.cmbRequest.webUrl).append("&").append(cmbPayEntity.cmbRequest.appUrl).toString());
                }
            }
        } catch (Exception ex) {
            PayException.getInstance().setExceptionMsg(ex, PayException.PayExceptionCode.PAY_ERROR);
        }
    }

    public static void payWithCmbApp(Activity activity, CMBPayEntity cmbPayEntity) {
        // Without an activity there is nothing to start the intent from, so the call returns
        // without reporting.
        if (activity == null) {
            return;
        }
        if (cmbApi == null) {
            getCmbApi(activity);
        }
        // NameNotFoundException only means the app is absent; info stays null and the call goes
        // down the bridge path.
        PackageInfo info = null;
        try {
            PackageManager pm = activity.getPackageManager();
            info = pm.getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 未安装招行app
        }
        // This path needs both the installed app and a non-empty appUrl, and it reads cmbRequest
        // without a null check. The launched URI is appUrl + "&" + requestData, e.g. "x?a=1" and
        // "d" give "x?a=1&d". Only this path sets payInProgress.
        if (info != null && !TextUtils.isEmpty(cmbPayEntity.cmbRequest.appUrl)) {
            StringBuilder s = new StringBuilder();
            s.append(cmbPayEntity.cmbRequest.appUrl);
            s.append("&");
            s.append(cmbPayEntity.cmbRequest.requestData);
            String cmbAppUrl = s.toString();
            PayManager payManager = PayManager.SingletonHolder.instance;
            payManager.waitingOnPause = true;
            PayManager payManager2 = PayManager.SingletonHolder.instance;
            payManager2.payInProgress = true;
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(cmbAppUrl));
                intent.setAction("android.intent.action.VIEW");
                // A failure to start clears the pay flags and is reported as failed.
                activity.startActivity(intent);
                PayUtils.reportLegacyEvent("33", "Pull-Result-Success", "sdkPay", "", "");
            } catch (Exception ex) {
                payManager.waitingOnPause = false;
                payManager2.payInProgress = false;
                PayUtils.reportLegacyEvent("33", "Pull-Result-failed", "sdkPay", "", "");
                PayException.getInstance().setExceptionMsg(ex, PayException.PayExceptionCode.PAY_ERROR);
            }
        } else {
            CmbPayLauncher.payWithCmbApi(activity,cmbPayEntity);
        }

    }
}
