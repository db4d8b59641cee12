package androidx.webkit.internal;

import android.os.Build;

/**
 * Stand-in for androidx.webkit's internal feature table (Google Maven only): a feature is
 * supported by the framework from the API level that brought it; the support-library glue of a
 * WebView APK is not present here, so nothing is reported as supported by the WebView.
 */
public class WebViewFeatureInternal {
    private final String name;
    private final int minSdk;

    private WebViewFeatureInternal(String name, int minSdk) {
        this.name = name;
        this.minSdk = minSdk;
    }

    public static WebViewFeatureInternal getFeature(String feature) {
        if ("FORCE_DARK".equals(feature)) {
            return new WebViewFeatureInternal(feature, Build.VERSION_CODES.Q);
        }
        return new WebViewFeatureInternal(feature, Integer.MAX_VALUE);
    }

    public String getPublicFeatureName() {
        return name;
    }

    public boolean isSupportedByFramework() {
        return Build.VERSION.SDK_INT >= minSdk;
    }

    public boolean isSupportedByWebView() {
        return false;
    }

    public static UnsupportedOperationException getUnsupportedOperationException() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
