/*
 * Works only when NavFeatureGate is on. It rewrites http and https links accepted by
 * CollectionUtils.isUnicHttpUrl into a URI with authority "unic", or "foldunic" on fold or large
 * screens, that carries the link as "url". For wrapper URIs starting with the http or weex forms
 * of the app scheme, the real link is read from their "url" parameter first. Links matched by
 * isUnicCoPha also initialize the PHA SDK and, when PhaSwitch is on, get an
 * "AppControllerInstanceId" extra. The method always returns true.
 */
package app.nav.interceptors;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.device.api.util.DeviceUtils;
import app.framework.pha.core.PhaSwitch;
import app.framework.pha.core.container.PhaContainerParams;
import app.framework.pha.core.router.PhaHelper;
import app.main.abtest.switches.core.FeatureSwitch;
import app.log3.Logger2;
import app.context.AppContext;
import app.main.feature.gate.NavFeatureGate;
import c.q0.g4.util.AppUtils2;
import app.unic.util.CollectionUtils;

import com.taobao.android.nav.Nav;
import com.taobao.pha.core.PHAContainerType;

import java.util.Iterator;

public class UnicNavInterceptor implements Nav.e_2 {


    @Override
    public boolean beforeNavTo(Intent intent) {
        if (intent == null) {
            return true;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return true;
        }
        boolean isForceOpenOnSpecialDevice = NavFeatureGate.isEnabled();
        if (!isForceOpenOnSpecialDevice) {
            return true;
        }
        Uri targetUri = null;
        try {
            // for youku://http and youku://weex the real link is carried in the "url" parameter
            Uri linkUri;
            try {
                String uriString = uri.toString();
                if (!TextUtils.isEmpty(uriString) && (uriString.startsWith("youku://http") || uriString.startsWith("youku://weex"))) {
                    String url = uri.getQueryParameter("url");
                    // Any failure while unwrapping falls back to the wrapper URI itself.
                    linkUri = Uri.parse(url);
                } else {
                    linkUri = uri;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                linkUri = uri;
            }
            String scheme = linkUri.getScheme();
            // The scheme is taken from the unwrapped link, while isUnicHttpUrl is given the
            // original uri.
            if (("http".equals(scheme) || "https".equals(scheme)) && CollectionUtils.isUnicHttpUrl(uri)) {
                String currentUrl = linkUri.toString();
                boolean switchEnabled = FeatureSwitch.isEnabled();
                // The share-URL rewrite needs both the general switch and the rewrite gate to be
                // on.
                if (switchEnabled && NavFeatureGate.isUrlRewriteEnabled()) {
                    currentUrl = CollectionUtils.rewriteShareUrl(currentUrl);
                }
                Uri.Builder builder = new Uri.Builder().scheme("youku").authority("unic");
                boolean supportFoldScreen = false;
                try {
                    Context context = AppContext.getAppContext();
                    // A failure detecting the screen type leaves the plain "unic" authority.
                    supportFoldScreen = DeviceUtils.isFoldScreen(context) || DeviceUtils.isLargeScreen(context);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                if (supportFoldScreen) {
                    builder = new Uri.Builder().scheme("youku").authority("foldunic");
                }
                builder.appendQueryParameter("url", currentUrl);
                try {
                    // only the first query parameter is copied
                    Iterator<String> keys = linkUri.getQueryParameterNames().iterator();
                    if (keys.hasNext()) {
                        String key = keys.next();
                        if (!TextUtils.isEmpty(key)) {
                            String value = linkUri.getQueryParameter(key);
                            builder.appendQueryParameter(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs before the target is built. Failures are swallowed unless
                // Logger2.debugEnabled is set; then the rethrow reaches the outer catch and the
                // intent's data is left unchanged.
                try {
                    if (CollectionUtils.isUnicCoPha(uri.toString())) {
                        try {
                            AppContext.initApplication();
                            AppUtils2.initPhaSdk(AppContext.application);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        String phaTag = PhaHelper.TAG;
                        // routeTarget is resolved from the original uri and passed into the
                        // container params built below.
                        int routeTarget = PhaHelper.Router.instance.resolveTarget(uri, true);
                        //前置检查开启pha容器
                        PhaSwitch phaSwitch = PhaSwitch.getInstance();
                        if (phaSwitch.isEnabled()) {
                            //pha容器配置
                            PhaContainerParams containerParams = new PhaContainerParams(currentUrl, PHAContainerType.GENERIC, routeTarget, null);
                            // The extra is put on the intent before its data is replaced, so it
                            // stays with the rewritten URI.
                            intent.putExtra("AppControllerInstanceId", containerParams.instanceId);
                        }
                    }
                } catch (Throwable e) {
                    if (Logger2.debugEnabled) {
                        throw e;
                    }
                }

                targetUri = builder.build();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (targetUri != null) {
            intent.setData(targetUri);
        }

        return true;
    }

}
