/*
 * Launches WeChat payments through the open SDK. A static initializer resolves the app id from an
 * AppEnvironment provider, and getWxApi lazily creates one shared IWXAPI registered with it. pay
 * first runs isWeChatReady, which prompts the user when WeChat is missing or too old, then sends
 * the PayReq and posts a pull result to PayEventBus. openWebview sends a web request without that
 * check. Both sending paths set PayManager.waitingOnPause and report stats.
 */
package pay.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.common.helpers.MiscUtils;
import app.pay.trade.PayManager;
import c.q0.u2.api.app.AppEnvironment;
import common.app.middleware.provider.youku.ToastUtil2;
import app.pay.event.bus.PayEventBus;
import pay.util.PayUtils;
import util.reflect.ServiceLoader2;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.android.paysdk.core.PayResult;
import com.youku.android.paysdk.payWays.entity.WeiXinPayEntity;
import com.youku.android.paysdk.util.PayException;

public class WeChatPayLauncher {

	/**
	 * Shared handle, set to null in the static block so that the first getWxApi call builds it.
	 */
	public static IWXAPI wxApi;
	public static final String appId;

	static {
		// The provider is loaded by class name and cached in ToastUtil2. Any Throwable is logged
		// under "OneService" and leaves appId null rather than failing class initialization.
		String str = null;
		try {
			// The provider is loaded only when it is not already cached in ToastUtil2.infoProvider.
			if (ToastUtil2.infoProvider == null) {
				ToastUtil2.infoProvider = (AppEnvironment) ServiceLoader2
						.load("com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").get().instance;
			}
			AppEnvironment localAppInfoProvider = ToastUtil2.infoProvider;
			str = localAppInfoProvider.getAppIdMM();
		} catch (Throwable localThrowable) {
			MiscUtils.logError(
					localThrowable,
					MiscUtils.buildMessage(new StringBuilder().append(
							"Create AutoProxyClass instance error, implClassName: ").append(
							"com.youku.middlewareservice_impl.provider.youku.YoukuInfoProviderImpl").append(
							"  Throwable: ").toString()), "OneService");
		}
		appId = str;
		wxApi = null;
	}

	public static boolean isWeChatReady(final Activity context, int arg) {
		if (context == null) {
			// 传递过来的参数异常情况下，说明不支持微信支付，该情况无需做更多处理
			return false;
		}

		IWXAPI api = getWxApi(context);

		boolean isWxInstalled = api.isWXAppInstalled();
		// arg is the minimum API level the installed WeChat must report.
		boolean supportApi = api.getWXAppSupportAPI() >= arg ? true : false;

		// When WeChat is not installed, a dialog whose confirm opens the WeChat site via Nav is
		// shown and WEIXIN_NOT_INSTALL is recorded. When it is too old, a similar dialog is shown
		// but only stat 6337 is recorded. The method returns true only if both checks pass.
		if (!isWxInstalled) { // 没有安装微信
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.pay_wxapp_not_install_tip);
			builder.setPositiveButton(R.string.pay_confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();

					try {
						new Nav(context).k("https://weixin.qq.com/");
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
			PayException.getInstance().setExceptionMsg("没有安装微信", PayException.PayExceptionCode.WEIXIN_NOT_INSTALL);
			PayUtils.reportStat("6336", "没有安装微信");

		}
		else if (!supportApi) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.pay_wxapp_not_new_tip);
			builder.setPositiveButton(R.string.pay_confirm, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					dialog.dismiss();

					try {
						new Nav(context).k("https://weixin.qq.com/");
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
			PayUtils.reportStat("6337", "微信版本过低");

		}

		return isWxInstalled && supportApi;
	}

	/**
	 * 获取微信api实例
	 */
	public static IWXAPI getWxApi(Context context) {
		// Built once with the first context passed in; registerApp uses appId, which is null if
		// the static lookup failed.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(context, null);
			wxApi.registerApp(appId);
		}
		return wxApi;
	}

	public static void pay(final Context context, final WeiXinPayEntity entity) {
		IWXAPI wxApi = getWxApi(context);
		try {
			// context is cast to Activity for the readiness check, so pay needs an Activity. A
			// failed check, or a null entity or req, sends nothing and posts no pull result.
			if (isWeChatReady((Activity) context, 570425345) && entity != null && entity.req != null) {
				PayManager payManager = PayManager.SingletonHolder.instance;
				payManager.waitingOnPause = true;
				PayReq req = entity.req;
				// req is entity.req itself, so only appId changes; the other assignments write
				// each field back onto itself.
				req.appId = appId;
				req.partnerId = entity.req.partnerId;
				req.prepayId = entity.req.prepayId;
				req.nonceStr = entity.req.nonceStr;
				req.timeStamp = entity.req.timeStamp;
				req.packageValue = entity.req.packageValue;
				req.sign = entity.req.sign;
				// sendReq only tells whether the request was handed to WeChat, so PULL_SUCCESS
				// here does not mean the payment completed.
				boolean result = wxApi.sendReq(req);
				PayUtils.reportLegacyEvent("103", result == true ? "Pull-Result-Success" : "Pull-Result-failed", "sdkPay",
						"", "");
				PayUtils.reportStat(result == true ? "6334" : "6335", result == true ? "微信支付成功" : "微信支付失败");
				PayEventBus.instance.postResult(result == true ? new PayResult(PayResult.State.PULL_SUCCESS) : new PayResult(
						PayResult.State.PULL_FAIL));
			}

		} catch (Exception e) {
			PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.PAY_ERROR);
			PayUtils.reportLegacyEvent("103", "Pull-Result-failed", "sdkPay", "exception", "");
			PayUtils.reportStat("6333", "微信支付异常");
		}

	}

	/**
	 * Sends the URL without isWeChatReady and posts nothing to PayEventBus; only stat 6338 or 6339
	 * under channel "107" reflects the outcome.
	 */
	public static void openWebview(final Context context, String wxpayurl) {
		IWXAPI wxApi = getWxApi(context);
		PayManager payManager = PayManager.SingletonHolder.instance;
		payManager.waitingOnPause = true;
		OpenWebview.Req req = new OpenWebview.Req();
		req.url = wxpayurl;
		boolean result = wxApi.sendReq(req);
		PayUtils.reportLegacyEvent("107", result == true ? "Pull-Result-Success" : "Pull-Result-failed", "sdkPay", "",
				"");
		PayUtils.reportStat(result == true ? "6338" : "6339", result == true ? "微信Web支付成功" : "微信Web支付失败");
	}
}
