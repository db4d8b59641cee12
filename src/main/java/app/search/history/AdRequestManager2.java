/*
 * Pairs asynchronous request results with their callbacks through a map of pending entries keyed
 * by request name, so either one may arrive first, and builds and starts the ad request.
 * fetchAdRequest makes sure an entry exists under KEY_EXTRA_FILTER_AD and starts the shared
 * IntentSearchLoader. markSucceeded or markFailed record an outcome, and registerCallback attaches
 * the listener. Whichever of the two arrives second triggers delivery, and the entry is then
 * removed. Every map access goes through the mRequests lock, and releaseAll drops the known keys
 * and cancels the loader.
 */
package app.search.history;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ad.config.network.OneAdConfig;
import ad.config.network.OneAdPrefs;
import app.dimen.GlobalConfig2;
import common.collection.ListUtils;
import app.home.util.HomeUtils;
import app.video.debug.DebugFlags;
import app.core.service.ServiceLocator;
import app.util2.StringUtils;
import app.core.common.api.account.LoginHelper;
import app.stats.StatsReporter;
import app.userinfo.UserInfoProvider;
import device.identifiers.DeviceIds;
import device.identifiers.NetworkIdentity;
import search.request.IntentSearchLoader;

import java.util.HashMap;
import java.util.Objects;

public final class AdRequestManager2 {

    // 单例
    public static AdRequestManager2 instance;
    /**
     * Creates the single instance on first call, checking again under the class lock so two
     * threads that both pass the first null check still create only one.
     */
    public static AdRequestManager2 getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager2.class) {
                if (instance == null) {
                    instance = new AdRequestManager2();
                }
            }
        }
        return instance;
    }


    /**
     * Maps request name to pending state; every method here that touches it holds
     * synchronized(mRequests), and removeRequest relies on its callers in this class already
     * holding that lock.
     */
    public final HashMap<String, PendingRequest> mRequests = new HashMap<>();
    /**
     * Created on demand by fetchAdRequest and reused across fetches; releaseAll cancels it and
     * sets it to null, so the next fetch builds a new one.
     */
    public IntentSearchLoader cacheDatabase;


    /**
     * Holds either a finished result waiting for a callback or a callback waiting for a result;
     * completed marks that a result arrived and succeeded selects which callback method reports
     * it.
     */
    public class PendingRequest {
        public String data;
        public boolean succeeded;
        public String errorType;
        public String errorMessage;

        public String key;

        public boolean completed;

        public IntentSearchLoader.LoadCallback callback;

        /**
         * Delivers only when both a result (completed) and a callback are present, otherwise the
         * entry stays untouched. After delivery completed is reset and the entry removed, so a
         * stored result is handed over at most once. Removal uses key, which only fetchAdRequest
         * sets; removeRequest ignores a null key, so an entry created by registerCallback is not
         * removed here.
         */
        public void dispatchResult() {
            if (this.completed) {
                if (this.succeeded) {
                    if (this.callback != null) {
                        this.callback.onSuccess(this.data);
                        this.completed = false;
                        removeRequest(this.key);
                    }
                } else if (this.callback != null) {
                    this.callback.onFailed(this.errorMessage, this.errorType);
                    this.completed = false;
                    removeRequest(this.key);
                }
            }
        }
    }


    /**
     * True while an entry exists, whether it holds a callback, a result or both.
     */
    public boolean hasRequest(String name) {
        synchronized (this.mRequests) {
            PendingRequest request = this.mRequests.get(name);
            return request != null;
        }
    }

    /**
     * Unknown names are ignored, so a failure for a name never fetched or registered is dropped.
     * The two fields are assigned crosswise and dispatchResult reads them crosswise, so both the
     * immediate path and the deferred path call onFailed with errorType first; change both places
     * together.
     */
    public void markFailed(String name, String errorType, String errorMessage) {
        synchronized (this.mRequests) {
            PendingRequest request = this.mRequests.get(name);
            if (request != null) {
                request.completed = true;
                request.succeeded = false;
                request.errorMessage = errorType;
                request.errorType = errorMessage;
                if (request.callback != null) {
                    request.callback.onFailed(errorType, errorMessage);
                    removeRequest(name);
                }
            }

        }
    }

    /**
     * With a callback already waiting the data is delivered at once and the entry removed;
     * otherwise it is stored until registerCallback delivers it through dispatchResult.
     */
    public void markSucceeded(String requestName, String data) {
        synchronized (this.mRequests) {
            PendingRequest request = this.mRequests.get(requestName);
            if (request != null) {
                request.completed = true;
                request.succeeded = true;
                request.data = data;
                if (request.callback != null) {
                    request.callback.onSuccess(data);
                    removeRequest(requestName);
                }
            }
        }
    }


    /**
     * An existing entry gets the callback and any stored result is delivered right away; with no
     * entry, a new one holding only the callback waits for markSucceeded or markFailed.
     * Registering again replaces the earlier callback.
     */
    public void registerCallback(String requestName, IntentSearchLoader.LoadCallback callback) {
        synchronized (this.mRequests) {
            PendingRequest requestData = this.mRequests.get(requestName);
            if (requestData != null) {
                requestData.callback = callback;
                requestData.dispatchResult();
            } else {
                PendingRequest request = new PendingRequest();
                request.callback = callback;
                this.mRequests.put(requestName, request);
            }

        }
    }


    /**
     * Drops the three known entries whether finished or not, so later results for them find no
     * entry and are ignored, then cancels the loader.
     */
    public void releaseAll() {
        synchronized (this.mRequests) {
            removeRequest("KEY_EXTRA_FILTER_AD");
            removeRequest("KEY_EXTRA_FILTER_RANK");
            removeRequest("KEY_EXTRA_FILTER_HOTWORDSAD");
            if (this.cacheDatabase != null) {
                this.cacheDatabase.cancel();
                this.cacheDatabase = null;
            }
        }
    }

    /**
     * 发送广告请求
     *
     * @param requestName 唯一识别请求的标识
     */
    public void fetchAdRequest(String requestName) {
        // Used both as the p parameter of the URL and as the config key that may swap its host.
        int adType = 1430711337;

        if (this.cacheDatabase == null) {
            this.cacheDatabase = new IntentSearchLoader();
        }

        AdRequestManager2 requestManager2 = getInstance();
        synchronized (requestManager2.mRequests) {
            // The entry always uses the fixed key KEY_EXTRA_FILTER_AD, not requestName; an
            // existing entry is kept as it is, so a callback registered before the fetch is not
            // lost.
            final PendingRequest request = requestManager2.mRequests.get("KEY_EXTRA_FILTER_AD");
            if (request == null) {
                PendingRequest pending = requestManager2.new PendingRequest();
                pending.key = "KEY_EXTRA_FILTER_AD";
                pending.completed = false;
                pending.succeeded = false;
                requestManager2.mRequests.put("KEY_EXTRA_FILTER_AD", pending);
            }
        }

        IntentSearchLoader loader = this.cacheDatabase;
        // The loader receives requestName, the fixed map key and the built URL; the last argument
        // is null.
        loader.startRequest(
                requestName,
                "KEY_EXTRA_FILTER_AD",
                AdRequestManager2.generateSealineV2Url("https://ads.example/mhtmlv2", adType),
                null);
    }


    /**
     * 生成请求url
     */
    private static String generateSealineV2Url(final String host, final int adType) {
        // Throws NullPointerException if the global config singleton is absent, before any of its
        // static fields are read below.
        Objects.requireNonNull(GlobalConfig2.getInstance());
        OneAdConfig adConfig = OneAdConfig.Holder.instance;
        // The lookup falls back to "1", so the host swap check runs unless the config turns it
        // off.
        boolean sspEnabled = "1".equals(adConfig.getConfig("enable_youku_ssp", "1", true));
        String url = host;
        if (sspEnabled) {
            String type = String.valueOf(adType);
            boolean hasConfig = adConfig.hasKey(type);
            // The host is replaced only when a domain is configured for this ad type; either way a
            // stats event records the type and which host source was chosen.
            if (hasConfig) {
                url = OneAdPrefs.replaceHost(adConfig.getAdDomain(type), host);
            }
            HashMap params = new HashMap(16);
            params.put("ad_type", type);
            params.put("host_source", hasConfig ? "yk" : "mm");
            StatsReporter.sendCustomEvent("page_noveladsdk", 19999, "xad_replace_domain", type, "", params);
        }

        DisplayMetrics metrics;
        StringBuilder builder = new StringBuilder(url);
        // Pairs are appended as key=value in a fixed order, each followed by &; the last pair,
        // close_recommand or utdid, carries its & in front instead, so the URL ends without one.
        builder.append("?").append("site=").append(1).append("&");

        builder.append("p=");
        builder.append(adType);
        builder.append("&");
        builder.append("bd=").append(StringUtils.encode(Build.BRAND));
        builder.append("&");
        builder.append("bt=");
        String defaultValue = ListUtils.defaultValue;
        builder.append("phone").append("&").append("guid=");
        builder.append(GlobalConfig2.guid).append("&").append("net=");


        // Mobile (ConnectivityManager type 0) gives the telephony network type code, Wi-Fi (type
        // 1) gives "1000", anything else "OTHER"; no context, no active network or any exception
        // leaves it empty, producing "net=&".
        String networkType = "";
        if (GlobalConfig2.appContext != null) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) GlobalConfig2.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo != null) {
                    switch (networkInfo.getType()) {
                        case 0:
                            networkType = String.valueOf(((TelephonyManager) GlobalConfig2.appContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType());
                            break;
                        case 1:
                            networkType = "1000";
                            break;
                        default:
                            networkType = "OTHER";
                    }
                }
            } catch (Exception e) {
            }
        }

        builder.append(networkType).append("&").append("os=").append("Android");
        builder.append("&");
        // MAC and IMEI are read through the application object in HomeUtils, not the context used
        // for the network lookup.
        builder.append("mac=").append(ListUtils.encodeValue(NetworkIdentity.getMacAddress(HomeUtils.application)));
        builder.append("&");
        builder.append("avs=");
        builder.append(GlobalConfig2.appVersion).append("&").append("pid=");
        builder.append(GlobalConfig2.appKey).append("&").append("mdl=");
        builder.append(StringUtils.encode(Build.MODEL));
        builder.append("&");


        // Without an app context the dvw, dvh and dprm pairs are all left out; dvw and dvh are
        // fixed numbers, not read from the display.
        if (GlobalConfig2.appContext != null) {
            WindowManager windowManager = (WindowManager) GlobalConfig2.appContext.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                builder.append("dvw=").append(330);
                builder.append("&");
                builder.append("dvh=").append(66);
                builder.append("&");
            }

            // Density times 1000 truncated to int, e.g. density 2.75 gives 2750.
            builder.append("dprm=").append((int) (GlobalConfig2.appContext.getResources().getDisplayMetrics().density * 1000.0F));
            builder.append("&");
        }

        builder.append("osv=").append(ListUtils.encodeValue(Build.VERSION.RELEASE));
        builder.append("&");
        builder.append("im=").append(DeviceIds.getImei(HomeUtils.application));
        builder.append("&");
        builder.append("aw=").append("a");
        builder.append("&anonymous=").append(GlobalConfig2.isReady() ? "1" : "0");
        // Inverse of the switch: it reads on by default and then yields "0"; a switched-off
        // recommendation setting yields "1".
        builder.append("&close_recommand=").append(LoginHelper.isSwitchOn(
                        "settings_more_privacy_settings",
                        "settings_more_settings_advertisement_recommend",
                        true) ? "0" : "1");

        // utdid is appended only when a UserInfoProvider is registered; the locator is queried a
        // second time to read it.
        if (ServiceLocator.get(UserInfoProvider.class) != null) {
            builder.append("&utdid=").append(ServiceLocator.get(UserInfoProvider.class).getUtdid());
        }

        if (DebugFlags.enabled) {
            String msg = "adType = " + adType + ", url = " + builder;
        }

        return builder.toString();
    }


    /**
     * Null or empty keys are ignored; the callers in this class already hold the mRequests lock.
     */
    public void removeRequest(String requestKey) {
        if (mRequests != null && !TextUtils.isEmpty(requestKey)) {
            mRequests.remove(requestKey);
        }
    }
}
