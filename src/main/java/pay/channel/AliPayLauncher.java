/*
 * Starts an Alipay payment and checks whether the Alipay app can be used. pay2 runs the blocking
 * SDK call inside a task on the "YKPay" scheduler queue. It turns the raw result string into a
 * PayResult event on PayEventBus and a PayMessageEntity for the caller's callback, and reports
 * stats for each outcome. isAlipayPayable decides whether an installed Alipay app is required, and
 * ensurePackageInstalled runs that check, prompting the user to install the app when it fails.
 */
package pay.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.stats.StatsReporter;
import app.pay.trade.PayManager;
import pay.router.channel.callback.PayCallback;
import lib.core.pay.sdk.manager.PayConfigCenter;
import app.pay.event.bus.PayEventBus;
import pay.util.PayUtils;
import payhook.PayHooks;
import paytask.config.PayTaskConfig;
import paytask.holder.PayTaskHolder;

import com.alipay.sdk.app.PayTask;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.paysdk.core.PayResult;
import com.youku.android.paysdk.payWays.data.ResultChecker;
import com.youku.android.paysdk.payWays.entity.AliPayEntity;
import com.youku.android.paysdk.payWays.entity.PayMessageEntity;
import com.youku.android.paysdk.util.PayException;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.HashMap;

import app.main.service.api.task.TaskScheduler;

public class AliPayLauncher {

	/**
	 * @param channel 支付宝支付渠道
	 * @param aliPayEntity 支付宝支付参数
	 * @throws Exception
	 */
	public static void pay2(final Activity activity, final int channel, final AliPayEntity aliPayEntity, final PayCallback callback) throws Exception {
		// A null entity fails fast with a checked exception before any task is scheduled, so the
		// callback is not invoked in that case.
		if (null == aliPayEntity) {
			throw new Exception("支付宝支付缺少必要参数");
		}

		try {
			// PayTask.pay blocks until the user leaves the Alipay flow, so the pull, the result
			// mapping and the callback all run inside this task and not on the calling thread.
			Runnable task = new Runnable() {
				public void run() {
					PayManager payManager = PayManager.SingletonHolder.instance;
					payManager.waitingOnPause = true;
					String result = null;
					try {
						PayHooks.Registry.payListener = new PayTaskHolder.PayListener() {};

						PayTaskConfig.enableBcryptCache = true;
						PayTaskConfig.bcryptCacheToken = null;
						PayTaskConfig.bcryptCacheTimeOut = 0;
						result = new PayTask(activity).pay(aliPayEntity.getChannel_params(), true);
					}catch (Exception e){
						// The failure is only reported here; result stays null and the null branch
						// below posts the pull failure.
						PayUtils.reportLegacyEventWithMsg("100", "Pull-Result-failed", "sdkPay", "exception", "", e.getMessage());
						PayUtils.reportStat("6329", "支付宝支付异常");
					}
					String payChannel;
					// Channel 0 is reported as "100", and any other value, e.g. 1, as "106".
					if (0 == channel) {
						payChannel = "100";
					} else {
						payChannel = "106";
					}

					// A null result means the SDK threw or returned nothing, so a PULL_FAIL event
					// with code 10001 and an empty message is posted.
					if (result == null) {
						int code = 10001;
						String msg = "";
						PayResult result2 = new PayResult(PayResult.State.PULL_FAIL, code, msg);
						PayEventBus.instance.postResult(result2);
						PayUtils.reportLegacyEvent(payChannel, "Pull-Result-failed", "sdkPay", "无返回结果", "");

						PayUtils.reportStat("6330", "支付宝支付无返回结果");
					}

					ResultChecker resultChecker = new ResultChecker(result);
					boolean flag = resultChecker.isPayOk();
					// Status "4000" posts PULL_FAIL with code 4000. Any other status on a non-null
					// result counts as a successful pull here, while whether the payment itself
					// succeeded reaches the caller separately through flag.
					if ("4000".equalsIgnoreCase(resultChecker.getResultStatus())) {
						PayUtils.reportLegacyEvent(payChannel, "Pull-Result-failed", "sdkPay", "返回4000错误码", "");
						PayEventBus.instance.postResult(new PayResult(PayResult.State.PULL_FAIL, 4000, "返回4000错误码"));
						PayUtils.reportStat("6331", "支付宝支付返回4000错误码");
					} else if (result != null) {
						PayUtils.reportLegacyEvent(payChannel, "Pull-Result-Success", "sdkPay", "", "");
						PayEventBus.instance.postResult(new PayResult(PayResult.State.PULL_SUCCESS));
					}
					// The callback gets the outcome as strings: isPaySuccess is "true" or "false"
					// from isPayOk, payCode and payMsg come from the parsed status and memo, and
					// payExtr keeps the raw SDK string.
					PayMessageEntity messageEntity = new PayMessageEntity();
					String payStatus;
					if (flag) {
						payStatus = "true";
					} else {
						payStatus = "false";
					}
					messageEntity.isPaySuccess = payStatus;
					messageEntity.payCode = resultChecker.getResultStatus();
					messageEntity.payMsg = resultChecker.getMemo();
					messageEntity.payChannel = channel;
					messageEntity.payExtr = result;

					callback.onPayResult(messageEntity);
				}
			};
			TaskScheduler.prepare("YKPay", 1);
			TaskScheduler.submit("YKPay", "YKPay-pay", TaskType.NORMAL, Priority.IMMEDIATE, task);
		}catch (Exception e){
			// Only failures while building or scheduling the task land here, because exceptions
			// inside the task are caught within run. They are recorded with PAY_ERROR and not
			// rethrown.
			PayUtils.reportLegacyEventWithMsg("100", "Pull-Result-failed", "sdkPay", "exception", "", e.getMessage());
			PayUtils.reportStat("6332", "支付宝支付处理异常");
			PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.PAY_ERROR);
		}

    }

    /**
     * 是否可以支付(安装了支付宝app)
     * @param isAlipayAppPay 是否走支付宝app支付
     */
    public static boolean isAlipayPayable(Context context, boolean isAlipayAppPay) {
        // With isAlipayAppPay true the app is always required. Otherwise the remote flag
        // "zhifubao_pay_only_app" decides, with a default of "false", and any value other than
        // exactly "true" lets payment proceed without the app.
        boolean z = true;
        if (isAlipayAppPay) {
            return ensurePackageInstalled(context, "com.eg.android.AlipayGphone");
        }
        String checkInstalledPkg = PayConfigCenter.getInstance().getString("yk_pay_sdk_common_config", "zhifubao_pay_only_app", "false");
        if (checkInstalledPkg.equals("true")) {
            return ensurePackageInstalled(context, "com.eg.android.AlipayGphone");
        }
        return z;
    }

	/**
	 * 检查包是否安装
	 */
	public static boolean ensurePackageInstalled(final Context context, String packageName) {
		PackageInfo info = null;
		if (context != null) {
			try {
				PackageManager pm = context.getPackageManager();
				info = pm.getPackageInfo(packageName, 0);
			} catch (Exception e) {
				String message = "没有安装支付宝";
				PayException.getInstance().setExceptionMsg(message, PayException.PayExceptionCode.ALIPAY_NOT_INSTALL);
			}
		}
		// A missing package shows a confirm/cancel dialog, where confirm opens the Alipay download
		// page through Nav, and reports event 2201 each time. The result is true only when package
		// info was found.
		if (info == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("请先安装支付宝");
			builder.setPositiveButton(R.string.pay_confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					try {
						new Nav(context).k("https://d.alipay.com");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			builder.setNegativeButton(R.string.pay_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();

			HashMap<String, String> args = new HashMap<>();
			args.put("spm", "a2h07.13575808.noalipay.pop");
			StatsReporter.reportEvent("vippaysdk", 2201, "aArg2", "aArg2", "aArg3", args);
		}
		return info != null;
	}
	
}
