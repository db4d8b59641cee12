/*
 * Lazily created process-wide holder that sets up the payment SDK. init stores the application
 * context, registers the weex module and the payment bridge, and on its first pass starts activity
 * tracking and the payment channel manager; it then loads the activity whitelist and uploads a
 * log. PayLifecycle keeps currentActivity on the latest created, started or resumed activity and
 * forwards each event to lifecycleListener. openPay routes a payment from that activity, or else
 * from the application context. Errors are recorded through PayException or printed rather than
 * thrown.
 */
package com.youku.android.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.pay.trade.ActivityLifecycleListener;
import app.pay.trade.PayActionManager;
import pay.weex.bridge.PayModuleRegistry;
import app.config.ConfigCenter;
import app.login.storage.prefs.local.ConfigManager2;

import com.taobao.weex.WXSDKEngine;
import com.youku.android.paysdk.module.VipPayWeexCenterModule;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.util.PayException;

import bridge.registry.BridgeRegistry;
import pay.util.PayUtils;
import pay.router.PayRouter;
import pay.router.VipPayConfig;
import app.login.modules.pay.channel.PayChannelManager;
import app.login.modules.pay.channel.impl.PayChannelLock;
import app.login.modules.pay.util.OrderBroadcastHelper;
import pay.router.PayManager;
import app.common.helpers.MiscUtils;
import app.external.report.alipay.ZfbLogReporter;

import java.util.ArrayList;

public class PayApplication {

	public static PayApplication instance;
	public Context appContext;
	public boolean initialized = false;
	public Activity currentActivity;
	public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	public ActivityLifecycleListener lifecycleListener;

	public static PayApplication getInstance() {
		if (instance == null) {
			synchronized (PayApplication.class) {
				if (instance == null) {
					instance = new PayApplication();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns true only when constant is VIDEOPAGE and the "videoPagePay" config (default "true")
	 * parses as true; no routing happens in that case. Every other path routes, then returns
	 * false, including after an exception.
	 */
	public boolean openPay(PayRegiestConstant constant) {
        try{
        	String videoPage = ConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "videoPagePay", "true");
        	boolean isOpen = false;
        	if(!TextUtils.isEmpty(videoPage)){
        		isOpen = Boolean.valueOf(videoPage);
        	}
        	if(constant!=null && PayRegiestConstant.VIDEOPAGE.name().equals(constant.name()) && isOpen){
        		return true;
        	}
        	// Prefers the tracked activity; with neither it nor appContext set, the dereference
        	// throws into the catch.
        	Context context = currentActivity;
        	if(context == null){
        		context = appContext.getApplicationContext();
        	}
        	
        	PayRouter.route(context ,null,constant)	;
        	// After routing, closes the view of the current weex pay module, if there is one.
        	if(PayModuleRegistry.getInstance().getCurrentModule()!=null){
        		PayModuleRegistry.getInstance().getCurrentModule().close_view();
        	}
        	
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        return false;
    }

	/**
	 * sdk 初始化方法
	 * 
	 */
	public void init(Context context) {
		try {

			// A null context is only recorded here. The next line then throws, and the outer catch
			// records the error again and clears initialized.
			if (context == null) {
				PayException.getInstance().setExceptionMsg(
						"curreny pay sdk init error:context not null",
						PayException.PayExceptionCode.SDK_INIT_ERROR);
			}
			appContext = context.getApplicationContext();
			// 支付weex初始化
			registerWeexModule();
			// 注册支付桥接插件
			try {
				BridgeRegistry.register("YKVIPPaymentBridge",
						YKVipPaymentBridge.class, true);
			} catch (Exception e) {
				PayException.getInstance().setExceptionMsg(
						"pay plugin init faile  =" + e.getMessage(),
						PayException.PayExceptionCode.SDK_INIT_ERROR);
			}

			// An empty or missing list of registered types is recorded as an error but does not
			// stop init.
			ArrayList<PayRegiestConstant> registeredTypes = PayActionManager.Holder.instance.registeredTypes;
			if (registeredTypes == null
					|| registeredTypes.size() <= 0) {
				PayException
						.getInstance()
						.setExceptionMsg(
								"注册失败,不能使用会员支付相关操作，请申请会员注册服务",
								PayException.PayExceptionCode.PAY_USER_REGIEST_ERROR);
			}
			// 注册生命周期
			if (!initialized) {
				// Runs only on the first init that reaches this point; later init calls skip
				// lifecycle and channel setup but repeat the other steps.
				registerLifecycle();

				initialized = true;
				// Double-checked creation under PayChannelLock, so concurrent callers share one
				// manager.
				if (PayChannelManager.instance == null) {
					synchronized (PayChannelLock.class) {
						if (PayChannelManager.instance == null) {
							PayChannelManager.instance = new PayChannelManager();
						}
					}
				}
				PayChannelManager channelManager = PayChannelManager.instance;
				try {
					// The context is set before init runs on the manager; failures here are
					// printed and do not reset initialized.
					channelManager.context = appContext;
					channelManager.init();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {

			// A pipe-separated list of activity class names; a config failure falls back to the
			// same default list.
			VipPayConfig.activityNames = ConfigCenter
						.getInstance()
						.getConfig("yk_pay_sdk_common_config",
								"pay_activity_white_list",
								"VipPayCenterActivity|VipPaymentActivity|DetailActivity|UnicVipPayCenterActivity");
			}catch(Exception e){
				VipPayConfig.activityNames = "VipPayCenterActivity|VipPaymentActivity|DetailActivity|UnicVipPayCenterActivity"; 
			}

			if(appContext != null) {
				try {
					long lastReportTime = ConfigManager2.getInstance().getLong("reportZFBLogTime", 0l);
					// The stored time defaults to 0, so the check passes on every init unless the
					// stored time is at or after the current clock.
					if(System.currentTimeMillis() - lastReportTime > 0l) {
						ZfbLogReporter.upload(context);
						ConfigManager2.getInstance().putLong("reportZFBLogTime", System.currentTimeMillis());
					}
				} catch (Exception e) {
					PayUtils.reportException("zhifubao", "exception in report zhifubao log");
				}
			}
		} catch (Exception e) {
			initialized = false;
			PayException.getInstance().setExceptionMsg(e,
					PayException.PayExceptionCode.SDK_INIT_ERROR);
		}
	}

	/**
	 * 注册weex module
	 * 
	 */
	public final void registerWeexModule() {
		try {
			// The module is registered only when the config is exactly "true"; the default is
			// "false".
			String WEEX_MODULE = ConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "payModuleCanUse", "false");
			if (WEEX_MODULE.equals("true")) {
				WXSDKEngine
						.registerModule("payModule", VipPayWeexCenterModule.class);
			}
		} catch (Exception e) {
			PayException
					.getInstance()
					.setExceptionMsg(MiscUtils.appendMessage(e,
									MiscUtils.newBuilder("PayApplicationpay weex init faile  =")),
							PayException.PayExceptionCode.SDK_INIT_ERROR);
		}
	}

	public final void registerLifecycle() {

		try {
			// Created even when the registration below is skipped.
			lifecycleCallbacks = new PayLifecycle();
			String canUse =ConfigCenter.getInstance().getConfig("yk_pay_sdk_common_config", "canUseLifeCycle", "true");
             
			// Tracking is on unless the config is exactly "false"; an empty value counts as on.
			// The cast needs appContext to be an Application, and any failure clears initialized.
			if(TextUtils.isEmpty(canUse) || (!(canUse.equals("false")))){
				((Application) appContext)
						.registerActivityLifecycleCallbacks(lifecycleCallbacks);

			 }
			 PayUtils.logInfoSdk("PayApplication", "listener lifecycle by pay");
		} catch (Exception e) {
			initialized = false;
			PayException.getInstance().setExceptionMsg(e,
					PayException.PayExceptionCode.SDK_INIT_ERROR);
		}
	}

	/**
	 * 存储当前的activity，考虑到支付方式去转换activity，防止当前的activity对象为其他层，这里限定只有当前的属于支付部分的精确到activity层的类名才转换
	 */
	public void setCurrentActivity(Activity activity) {

		// Unlike the lifecycle callbacks, which accept any non-null activity, this only accepts
		// activities that isPayActivity approves.
		if (OrderBroadcastHelper.isPayActivity(activity)) {
			currentActivity = activity;
		}

	}

	public class PayLifecycle implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity,
				Bundle savedInstanceState) {
			try {
				PayUtils.logInfoSdk("PayApplication", "pay life cycle create "
						+ activity);
				// A null activity keeps the previously tracked one.
				currentActivity = activity == null ? currentActivity : activity;
				if (lifecycleListener != null) {
					lifecycleListener.onLifecycleEvent(activity, "ACTIVITY_CREATE");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivityStarted(Activity activity) {
			try {
				currentActivity = activity == null ? currentActivity : activity;
				if (lifecycleListener != null) {
					lifecycleListener.onLifecycleEvent(activity, "ACTIVITY_START");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			try {
				PayUtils.logInfoSdk("PayApplication", "pay life cycle resume "
						+ activity);
				currentActivity = activity == null ? currentActivity : activity;
				// 绑定activity
				PayManager.getInstance().bindActivity(activity);

				if (lifecycleListener != null) {
					lifecycleListener.onLifecycleEvent(activity, "ACTIVITY_RESUME");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivityPaused(Activity activity) {
			try {
				if (lifecycleListener != null) {
					lifecycleListener.onLifecycleEvent(activity, "ACTIVITY_PAUSE");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			try {
				if (lifecycleListener != null) {
					lifecycleListener.onLifecycleEvent(activity, "ACTIVITY_STOP");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity,
				Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			try {
				PayUtils.logInfoSdk("PayApplication", "pay life cycle destory "
						+ activity);
				PayManager.getInstance().unbindActivity(activity);
				// Clears the reference only when the tracked activity is the one destroyed;
				// destroying any other activity leaves it unchanged.
				if (currentActivity == activity) {
					currentActivity = null;
				}
				if (lifecycleListener != null) {
					lifecycleListener.onLifecycleEvent(activity, "ACTIVITY_DESTORY");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
