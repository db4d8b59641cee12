/*
 * Derives fold posture from the global setting display_features, a text description of one display
 * feature such as fold-[l,t,r,b]-half-opened. A content observer on the main looper re-reads it on
 * each change, and each configuration change does the same. refreshFoldState parses the text into
 * a DisplayFoldFeature and aligns its bounds with the current maximum window bounds. It then
 * reports a foldStatus chosen from the state and the fold's orientation. onPageDestroy unregisters
 * the observer and clears page.
 */
package c.a.foldscreen.feature;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import app.ui.helper.AppHelper;
import app.fold.callback.EmptyFoldCallback;
import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.responsive.fold.FoldDeviceInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OppoFoldingFeature implements FoldingFeature {
    /**
     * Group 1 is the type word, groups 2 to 5 are left, top, right and bottom as decimal integers,
     * and group 6 is an optional state. The dash and the state may both be absent, as in
     * hinge-[0,0,10,20].
     */
    public static final Pattern featurePattern =
            Pattern.compile("([a-z]+)-\\[(\\d+),(\\d+),(\\d+),(\\d+)]-?(flat|half-opened)?");

        public final Uri displayFeaturesUri =
                Settings.Global.getUriFor("display_features");
        public EmptyFoldCallback page;
        public class DisplayFeatureObserver extends ContentObserver {
            public DisplayFeatureObserver() {
                super(new Handler(Looper.getMainLooper()));
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Uses the two-argument onChange so that only notifications for display_features
                // refresh. A null uri fails the equals check and is ignored.
                if (displayFeaturesUri.equals(uri)) {
                    refreshFoldState();
                }
            }
        }

    public ContentResolver resolver;
    public ContentObserver observer;

        public OppoFoldingFeature(EmptyFoldCallback page) {
            this.page = page;
            try {
                resolver = DebugConfig.getApplication().getContentResolver();
                observer = new DisplayFeatureObserver();
                // A failure is only printed and leaves the feature without notifications. With
                // notifyForDescendants false, only the exact URI triggers the observer.
                resolver.registerContentObserver(displayFeaturesUri, false, observer);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


    @Override
    public void refreshFoldState() {
        try {
            // getMaximumWindowMetrics needs API 30 (R), so older systems return without any
            // callback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return;
            }
            WindowManager windowManager = (WindowManager) DebugConfig.getApplication()
                    .getSystemService(Context.WINDOW_SERVICE);
            Rect parentWindowBounds = windowManager.getMaximumWindowMetrics().getBounds();
            String displayFeaturesString = Settings.Global.getString(DebugConfig.getApplication()
                    .getContentResolver(), "display_features");
            // A null setting becomes empty, which parseFeature turns into null, and this method
            // then reports foldStatus 3.
            displayFeaturesString = TextUtils.isEmpty(displayFeaturesString) ? "" : displayFeaturesString;
            DisplayFoldFeature feature = parseFeature(displayFeaturesString);
            // parseFeature also returns null when the text matches but a field is bad. Text that
            // does not match the pattern throws instead and ends in the outer catch with no
            // callback.
            if (feature == null) {
                FoldDeviceInfo deviceInfo = new FoldDeviceInfo();
                deviceInfo.foldStatus = 3;
                page.onFoldChanged(deviceInfo);
                return;
            }

            Rect bounds = feature.getBounds2();
            // Transpose the feature bounds when they do not match the window's orientation
            if (bounds.width() > bounds.height()) {
                // A horizontal feature is checked against the window width and a vertical one
                // against its height. For example, fold-[0,1000,2000,1010] is 2000 by 10. In a
                // 2000-wide window it stays as it is; in a 1000-wide window the swap makes it
                // [1000,0,1010,2000], 10 by 2000.
                if (parentWindowBounds.width() != bounds.width()) {
                    int left = bounds.left;
                    int right = bounds.right;
                    bounds.left = bounds.top;
                    bounds.top = left;
                    bounds.right = bounds.bottom;
                    bounds.bottom = right;
                }
            } else if (parentWindowBounds.height() != bounds.height()) {
                int left = bounds.left;
                int right = bounds.right;
                bounds.left = bounds.top;
                bounds.top = left;
                bounds.right = bounds.bottom;
                bounds.bottom = right;
            }

            int state = feature.state;
            Rect bounds2 = new Rect(bounds);
            // Flat reports foldStatus 1; unknown states report a default FoldDeviceInfo.
            if (state == DisplayFoldFeature.STATE_FLAT) {
                FoldDeviceInfo deviceInfo = new FoldDeviceInfo();
                deviceInfo.foldStatus = 1;
                page.onFoldChanged(deviceInfo);
            } else if (state == DisplayFoldFeature.STATE_HALF_OPENED) {
                // Half-opened compares the aligned bounds: wider than tall reports 2, otherwise 4,
                // with a square also giving 4. The example above gives 2 in the 2000-wide window
                // and 4 after the swap.
                if (new Rect(bounds2).width() > new Rect(bounds2).height()) {
                    //横向折叠
                    FoldDeviceInfo deviceInfo = new FoldDeviceInfo();
                    deviceInfo.foldStatus = 2;
                    page.onFoldChanged(deviceInfo);
                } else {
                    FoldDeviceInfo deviceInfo = new FoldDeviceInfo();
                    deviceInfo.foldStatus = 4;
                    page.onFoldChanged(deviceInfo);
                }
            } else {
                page.onFoldChanged(new FoldDeviceInfo());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupported() {
        // Android 12 and above only
        return DeviceUtils.isFoldDevice(DebugConfig.getApplication()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Returns null for empty input, or logs and returns null when a matched field fails to convert
     * or validate. A string not matching featurePattern throws IllegalArgumentException to the
     * caller.
     */
    public final DisplayFoldFeature parseFeature(String feature) {
        if (TextUtils.isEmpty(feature)) {
            return null;
        }
        int type, state;
        Rect bounds;
        Matcher featureMatcher = featurePattern.matcher(feature);
        if (!featureMatcher.matches()) {
            throw new IllegalArgumentException("Malformed feature description format: "
                    + feature);
        }
        try {
            // Parse the feature type
            String featureType = featureMatcher.group(1);
            if (featureType == null) {
                featureType = "";
            }
            // Only fold and hinge are accepted. Any other lowercase word, though the pattern
            // allows it, throws and is caught below, giving null.
            switch (featureType) {
                case "fold":
                    type = DisplayFoldFeature.TYPE_FOLD;
                    break;
                case "hinge":
                    type = DisplayFoldFeature.TYPE_HINGE;
                    break;
                default:
                    throw new IllegalArgumentException("Malformed feature type: "
                            + featureType);
            }
            // Parse the feature bounds
            int featureLeft = Integer.parseInt(featureMatcher.group(2));
            int featureTop = Integer.parseInt(featureMatcher.group(3));
            int featureRight = Integer.parseInt(featureMatcher.group(4));
            int featureBottom = Integer.parseInt(featureMatcher.group(5));
            bounds = new Rect(featureLeft, featureTop, featureRight, featureBottom);
            // Only a zero-by-zero rectangle is rejected; a rectangle with one zero side is kept.
            if (bounds.height() == 0 && bounds.width() == 0) {
                throw new IllegalArgumentException("Feature has empty bounds: " + feature);
            }

            // Parse the feature state
            String stateString = featureMatcher.group(6);
            // An absent state maps to -1, which refreshFoldState answers with a default
            // FoldDeviceInfo.
            switch (stateString != null ? stateString : "") {
                case "flat":
                    state = DisplayFoldFeature.STATE_FLAT;
                    break;
                case "half-opened":
                    state = DisplayFoldFeature.STATE_HALF_OPENED;
                    break;
                default:
                    state = -1;
                    break;
            }
        } catch (Throwable e) {
            AppHelper.logError("OppoFoldingFeature", e);
            return null;
        }
        return new DisplayFoldFeature(bounds, type, state);
    }

    /**
     * Holds one parsed feature. The constructor and getBounds2 both copy the Rect, so callers can
     * change their copy, as refreshFoldState does when swapping, without altering the stored
     * bounds.
     */
    public class DisplayFoldFeature {
        public static final int TYPE_FOLD = 1;
        public static final int TYPE_HINGE = 2;
        public static final int STATE_FLAT = 1;
        public static final int STATE_HALF_OPENED = 2;
        public final Rect bounds;
        public final int type;
        public final int state;

        public DisplayFoldFeature(Rect bounds, int type, int state) {
            this.bounds = new Rect(bounds);
            this.type = type;
            this.state = state;
        }

        public Rect getBounds2() {
            return new Rect(this.bounds);
        }

        @Override
        public String toString() {
            // Names the known types and states and prints any other value as unknown, with its
            // number.
            StringBuilder builder = new StringBuilder("ExtensionDisplayFoldFeature { ");
            builder.append(this.bounds).append(", type=");
            switch (this.type) {
                case TYPE_FOLD:
                    builder.append("FOLD");
                    break;
                case TYPE_HINGE:
                    builder.append("HINGE");
                    break;
                default:
                    builder.append(MiscUtils.concatWithInt("Unknown feature type (", this.type, ")"));
            }
            builder.append(", state=");
            switch (this.state) {
                case STATE_FLAT:
                    builder.append("FLAT");
                    break;
                case STATE_HALF_OPENED:
                    builder.append("HALF_OPENED");
                    break;
                default:
                    builder.append(MiscUtils.concatWithInt("Unknown feature state (", this.state, ")"));
            }

            builder.append(" }");
            return builder.toString();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each configuration change, such as a rotation, re-reads the setting so the bounds are
        // re-aligned with the new window bounds.
        refreshFoldState();
    }

    @Override
    public void onPageDestroy() {
        try {
            // Unregisters only if the resolver was obtained. With page cleared, later refreshes
            // fail inside their catch and send no callback.
            if (resolver != null) {
                resolver.unregisterContentObserver(observer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        page = null;
    }
}
