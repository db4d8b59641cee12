/*
 * Lazily created singleton that connects the handover SDK to the OneHopHandler lifecycle. init
 * binds to the system handoff service, or reuses an existing binding, and registers the package
 * and callback. startOneHop broadcasts the device eligibility lists, sendMsg sends a payload
 * tagged with nodeId, and onPageStop sends a stop broadcast. onPageDestroy and deInit stop,
 * unregister and unbind once the registration count drops to zero. The SDK and context are set
 * once in the constructor; if that failed they stay null, and the lifecycle and send methods
 * either check them for null or catch the resulting failure.
 */
package app.onehop.honor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import app.connect.handover.sdk.api.callback.HandoverAppCallback;
import app.core.common.api.account.LoginHelper;
import app.core.platform.api.config.RemoteConfig;
import app.core.debug.api.config.DebugConfig;
import app.detail.switches.DetailIntentParser;
import app.onehop.OneHopHandler;
import app.onehop.VideoInfo2;
import app.onehop.VideoInfoCreator;

import com.hihonor.android.magicx.connect.handoff.IHandoffInterface;
import com.hihonor.android.magicx.connect.handover.HandoverSdk;
import com.hihonor.android.magicx.connect.handover.HandoverSdkDelegate;
import com.youku.newdetail.ui.activity.OneHopHelper;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.helpers.MiscUtils;

/**
 * Honor 一碰传 实现 多屏协同
 *
 */
public class HonorOneHop extends OneHopHandler {
    /**
     * Gate for sendMsg and startOneHop: while false, both return before building or sending
     * anything.
     */
    public boolean supported;
    /**
     * Copied into every sendMsg payload under "nodeId".
     */
    public String nodeId;
    public HandoverSdk handoverSdk;
    public Context context;
    /**
     * This object is what init hands to the SDK delegate as the app callback; a null value would
     * make init log an error and stop before binding.
     */
    public CallbackImpl appCallback = new CallbackImpl();
    /**
     * When true, startOneHop re-runs init and retries after one second instead of broadcasting.
     * init resets it to false, which lets the retry continue to the normal path.
     */
    public boolean lastAutoQuit = false;

    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed object.
     */
    public static volatile HonorOneHop instance = null;

    /**
     * The constructor is public, so instances created directly can exist alongside this shared
     * one.
     */
    public static HonorOneHop getInstance() {
        if (instance == null) {
            synchronized (HonorOneHop.class) {
                if (instance == null) {
                    instance = new HonorOneHop();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the process-wide HandoverSdk under a lock on HandoverSdk.class if it is absent, so
     * every HonorOneHop shares one SDK object. Any Throwable leaves handoverSdk and context null.
     */
    public HonorOneHop() {
        try {
            HandoverSdk sdk;
            synchronized (HandoverSdk.class) {
                if (HandoverSdk.a == null) {
                    HandoverSdk.a = new HandoverSdk();
                }
                sdk = HandoverSdk.a;
            }
            handoverSdk = sdk;
            context = DebugConfig.getAppContext();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so each callback keeps a reference to its enclosing HonorOneHop.
     */
    public class CallbackImpl implements HandoverAppCallback {
        CallbackImpl() {
        }
    }

    /**
     * Sends a CONTINUITY_MSG whose "dataContent" key matches the intent extra handleHonorOneHop
     * reads. A failed put is only logged and the partial JSON is still sent. The state report
     * comes after the send, so it is skipped if the send throws.
     */
    public void sendMsg(String msg) {
        try {
            log("start sendMsg msgStr=" + msg);
            if (!this.supported) {
                log("sendMsg return  because mSupport is false");
                return;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("msgType", HandoverSdk.MsgType.CONTINUITY_MSG);
                json.put("dataContent", msg);
                json.put("nodeId", this.nodeId);
            } catch (Exception e) {
                log("sendMsg error 1: " + Log.getStackTraceString(e));
            }
            if (DebugConfig.isDebug()) {
                log("sendMsg: " + json.toString());
            }
            this.handoverSdk.a(this.context, json);
            DetailIntentParser.reportPlaypageState("a2h0f.14108772.honor.handoff", "1");
        } catch (Throwable t) {
            log(MiscUtils.builderWith("sendMsg error: ").append(Log.getStackTraceString(t)).toString());
        }
    }

    /**
     * Unlike sendMsg and startOneHop, this is not gated by supported; it only needs a non-null SDK
     * and context. The message carries msgType alone.
     */
    public void sendStopRequest() {
        try {
            if (this.handoverSdk != null && this.context != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("msgType", HandoverSdk.MsgType.CONTINUITY_STOP_BROADCAST);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                log("sendStopReq: " + json.toString());
                this.handoverSdk.a(this.context, json);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Clears lastAutoQuit, then gives up with an error log if the context, callback or package
     * name is missing. If the delegate already holds a service object, the app registers directly
     * and any non-zero result goes to delegate.b; otherwise it starts an explicit bind. Field f is
     * incremented after a direct registration whatever its result, or after bindService returns
     * true. The teardown methods decrement f and unbind only when it reaches zero.
     */
    @Override // app.onehop.OneHopHandler
    public void init(String preActivity) {
        if (this.handoverSdk != null && this.context != null) {
            log("sdk init  lastMarkServiceAutoQuit=" + this.lastAutoQuit);
            this.lastAutoQuit = false;
            HandoverSdk sdk = this.handoverSdk;
            Context appContext = this.context;
            CallbackImpl callback = this.appCallback;
            HandoverSdkDelegate delegate = sdk.b;
            if (appContext == null) {
                Log.e("HandoverSdkDelegate", "registerHandover: context is null.");
            } else {
                String packageName = appContext.getApplicationInfo().packageName;
                if (callback == null) {
                    Log.e("HandoverSdkDelegate", "registerHandover: appCallback is null.");
                } else {
                    delegate.d = callback;
                    if (TextUtils.isEmpty(packageName)) {
                        Log.e("HandoverSdkDelegate", "registerHandover: can not get packageName by context");
                    } else {
                        delegate.b = packageName;
                        // Naming both the component and the action makes this an explicit bind to
                        // the system handoff service.
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.hihonor.handoff",
                                "com.hihonor.handoff.service.HandoffService"));
                        intent.setAction("com.hihonor.handoff.service.HandoffService");
                        if (delegate.c_4 != null) {
                            int result = delegate.a(delegate.b, delegate.d);
                            if (result != 0) {
                                delegate.b(result);
                            }
                            delegate.f++;
                        } else {
                            try {
                                // BIND_AUTO_CREATE | BIND_IMPORTANT
                                if (appContext.bindService(intent, delegate.g, 65)) {
                                    delegate.a = appContext;
                                    delegate.f++;
                                }
                            } catch (SecurityException e) {
                                Log.e("HandoverSdkDelegate", "registerHandover: catch SecurityException.");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stops the broadcast; the registration and service binding stay until onPageDestroy or
     * deInit.
     */
    @Override // app.onehop.OneHopHandler
    public void onPageStop() {
        sendStopRequest();
    }

    /**
     * Clears every pending mHandler callback first, so a queued startOneHop retry cannot call init
     * again after teardown. The rest matches deInit.
     */
    @Override // app.onehop.OneHopHandler
    public void onPageDestroy() {
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.handoverSdk != null) {
            log("real DeInit");
            sendStopRequest();
            HandoverSdk sdk = this.handoverSdk;
            Context appContext = this.context;
            HandoverSdkDelegate delegate = sdk.b;
            if (appContext == null) {
                Log.e("HandoverSdkDelegate", "unregisterHandover: context is null.");
            } else {
                String packageName = appContext.getApplicationInfo().packageName;
                IHandoffInterface handoffService = delegate.c_4;
                if (handoffService != null) {
                    try {
                        handoffService.unregisterHandoffService(packageName);
                        // Unbinds only when the decremented count reaches zero or below. For
                        // example, two successful inits give f = 2; the first teardown leaves 1
                        // and stays bound, and the second reaches 0, unbinds and clears the
                        // service reference. A RemoteException from unregister skips the
                        // decrement.
                        if (--delegate.f <= 0) {
                            Context boundContext = delegate.a;
                            if (boundContext != null) {
                                boundContext.unbindService(delegate.g);
                                delegate.c_4 = null;
                            } else {
                                Log.e("HandoverSdkDelegate", "unregisterHandover: mContext is null.");
                            }
                        }
                    } catch (RemoteException e) {
                        Log.e("HandoverSdkDelegate", "unregisterHandover: catch RemoteException.");
                    }
                }
                // These resets run even when no service object was held, in which case f is left
                // unchanged.
                delegate.b(-1);
                delegate.d = null;
                delegate.e = null;
            }
        }
    }

    /**
     * Same teardown as onPageDestroy except that mHandler's queue is left alone, so a retry
     * already posted by startOneHop still runs afterwards.
     */
    @Override // app.onehop.OneHopHandler
    public void deInit() {
        if (this.handoverSdk != null) {
            log("real DeInit");
            sendStopRequest();
            HandoverSdk sdk = this.handoverSdk;
            Context appContext = this.context;
            HandoverSdkDelegate delegate = sdk.b;
            if (appContext == null) {
                Log.e("HandoverSdkDelegate", "unregisterHandover: context is null.");
            } else {
                String packageName = appContext.getApplicationInfo().packageName;
                IHandoffInterface handoffService = delegate.c_4;
                if (handoffService != null) {
                    try {
                        handoffService.unregisterHandoffService(packageName);
                        if (--delegate.f <= 0) {
                            Context boundContext = delegate.a;
                            if (boundContext != null) {
                                boundContext.unbindService(delegate.g);
                                delegate.c_4 = null;
                            } else {
                                Log.e("HandoverSdkDelegate", "unregisterHandover: mContext is null.");
                            }
                        }
                    } catch (RemoteException e) {
                        Log.e("HandoverSdkDelegate", "unregisterHandover: catch RemoteException.");
                    }
                }
                delegate.b(-1);
                delegate.d = null;
                delegate.e = null;
            }
        }
    }

    @Override // app.onehop.OneHopHandler
    public void startOneHop() {
        try {
            // init clears this flag only when handoverSdk and context are both non-null; otherwise
            // the flag stays true and the retry reposts itself every second until onPageDestroy
            // clears the handler.
            if (this.lastAutoQuit) {
                init(DebugConfig.getCurrentActivityName());
                this.mHandler.postDelayed(new Runnable() {
                    public void run() {
                        HonorOneHop.this.log("之前服务自动退出 延迟1s后 重新发起接续");
                        HonorOneHop.this.startOneHop();
                    }
                }, 1000);
                return;
            }
            // Only the exact value "0" disables broadcasting; a missing key falls back to "1" and
            // any other value keeps it enabled.
            String isOpen = RemoteConfig.getConfig("yk_honor_one_hop_config", "is_open", "1");
            log("startOneHop enableOneHopAndCastPlus: value = " + isOpen);
            if ("0".equals(isOpen)) {
                return;
            }
            log("startOneHop: Support=" + this.supported);
            if (!this.supported) {
                return;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("msgType", HandoverSdk.MsgType.CONTINUITY_BROADCAST);
                // createEligibilityJson returns null on failure, and putting a null value into a
                // JSONObject removes the key, so the broadcast then goes out without
                // "eligibility".
                json.put("eligibility", createEligibilityJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
            log("startOneHop: " + json.toString());
            this.handoverSdk.a(this.context, json);
        } catch (Throwable t) {
            log(MiscUtils.builderWith("startOneHop error ").append(Log.getStackTraceString(t)).toString());
        }
    }

    /**
     * 构建Honor一碰传 json数据
     */
    public static String buildHonorTransJson(HonorOneHop honorOneHop) {
        // Builds the same string as safeGetSchemeJson(5, "honortrans") would. Every path past the
        // creator lookup logs through honorOneHop, so that argument must not be null.
        String result = "";
        VideoInfoCreator videoInfoCreator = OneHopHelper.getInstance().getVideoInfoCreator();
        if (videoInfoCreator == null) {
            honorOneHop.log("sendHWData: mVideoInfoCreator is null");
        } else {
            VideoInfo2 videoInfo = videoInfoCreator.createVideoInfo(5);
            honorOneHop.log("sendData: videoInfo = " + videoInfo);
            if (videoInfo != null) {
                if (TextUtils.isEmpty(
                    ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).vid)
                        && TextUtils.isEmpty(((DetailPlayerFragment.PlayerVideoInfo) videoInfo).showId)) {
                    return result;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("source", "honortrans");
                    json.put("vid",
                        "" + ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).vid);
                    json.put("showid",
                        "" + ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).showId);
                    json.put("point",
                        "" + ((DetailPlayerFragment.PlayerVideoInfo) videoInfo).point);
                    json.put("playMode", "" + ((DetailPlayerFragment.PlayerVideoInfo)
                        videoInfo).getPlayMode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                honorOneHop.log("url = " + json);
                return json.toString();
            }
        }
        return result;
    }

    /**
     * Messages are forwarded to reportPlayAbility only in non-debug builds; in debug builds they
     * are dropped.
     */
    @Override // app.onehop.OneHopHandler
    public void log(String msg) {
        if (!DebugConfig.isDebug()) {
            DetailIntentParser.reportPlayAbility(msg);
        }
    }

    /**
     * Version, Phone and Tablet are always present, and Tv is added only when not isHonorEdition.
     * For an Honor edition the result has just the first three keys. Returns null if any step
     * throws.
     */
    public JSONObject createEligibilityJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("Version", "1.0.3");
            json.put("Phone", createPhoneJson());
            json.put("Tablet", createTabletJson());
            if (!LoginHelper.isHonorEdition()) {
                json.put("Tv", createTvJson());
            }
            log("createEligibilityJson: =============" + json.toString());
            return json;
        } catch (Exception e) {
            log(MiscUtils.builderWith("createEligibilityJson error: =============").append(Log.getStackTraceString(e)).toString());
            return null;
        }
    }

    /**
     * Produces exactly the same single-entry array as createPhoneJson; editing one does not change
     * the other.
     */
    public JSONArray createTabletJson() {
        JSONArray array = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("Policy", 1);
            // A null context throws a NullPointerException, which this method does not catch;
            // createEligibilityJson then catches it and returns null.
            json.put("Package", this.context.getPackageName());
            json.put("AppId", YkKeyCenterConstant.getAppidHonor());
            JSONArray appMarkets = new JSONArray();
            appMarkets.put(1);
            appMarkets.put(2);
            appMarkets.put(3);
            json.put("AppMarket", appMarkets);
            // MinVersionCode and MinVersion are chosen by the same edition test and are stored as
            // strings, not numbers.
            json.put("MinVersionCode", LoginHelper.isHonorEdition() ? "345240206" : "498");
            json.put("MinVersion", LoginHelper.isHonorEdition() ? "11.0.43.20240206" : "10.2.9");
            array.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public JSONArray createPhoneJson() {
        JSONArray array = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("Policy", 1);
            json.put("Package", this.context.getPackageName());
            json.put("AppId", YkKeyCenterConstant.getAppidHonor());
            JSONArray appMarkets = new JSONArray();
            appMarkets.put(1);
            appMarkets.put(2);
            appMarkets.put(3);
            json.put("AppMarket", appMarkets);
            json.put("MinVersionCode", LoginHelper.isHonorEdition() ? "345240206" : "498");
            json.put("MinVersion", LoginHelper.isHonorEdition() ? "11.0.43.20240206" : "10.2.9");
            array.put(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Lists two fixed packages and does not use context. Only the first entry carries AppId (as
     * the number 0). Both entries are added at the end, so a JSONException returns an empty array.
     */
    public JSONArray createTvJson() {
        JSONArray array = new JSONArray();
        try {
            JSONObject json = new JSONObject();
            json.put("Policy", 1);
            json.put("Package", "com.cibn.tv");
            JSONArray appMarkets = new JSONArray();
            appMarkets.put(1);
            appMarkets.put(2);
            appMarkets.put(3);
            json.put("AppMarket", appMarkets);
            json.put("MinVersionCode", "2121006001");
            json.put("MinVersion", "10.6.0");
            json.put("AppId", 0);
            JSONObject json2 = new JSONObject();
            json2.put("Policy", 1);
            json2.put("Package", "com.youku.multiscreentv");
            JSONArray appMarkets2 = new JSONArray();
            appMarkets2.put(1);
            appMarkets2.put(2);
            appMarkets2.put(3);
            json2.put("AppMarket", appMarkets2);
            json2.put("MinVersionCode", "2121000201");
            json2.put("MinVersion", "10.1.0");
            array.put(json);
            array.put(json2);
        } catch (JSONException e) {
            log("createTvJson: catch JSONException.");
        }
        return array;
    }
}
