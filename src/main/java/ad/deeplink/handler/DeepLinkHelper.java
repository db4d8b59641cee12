/*
 * Decides whether and how an ad URL is opened outside the current screen. openDeepLink is the
 * entry point: web URLs are routed only when they match one fixed prefix, while other schemes are
 * first passed to Nav and, if its result is false, checked by shouldAllowEscape against the click
 * or auto whitelist before navToExternalApp resolves the intent and may ask the user through a
 * confirm dialog. Static fields hold state across calls: the single open dialog, the last scheme
 * and navigation time, and whether the latest navigation succeeded. downloadIfAllowed and
 * isDeepLinkExpired stand apart and read the shared AdParams from InstanceHolder.
 */
package ad.deeplink.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import ad.model.AdManager2.InstanceHolder;
import ad.model.AdParams;
import ad.deeplink.config.DeepLinkConfig;
import app.abtest.stats.report.AdStatsReporter;
import app.ad.log.AdLog;
import app.common.helpers.MiscUtils;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.click.view.ConfirmDialog;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

public class DeepLinkHelper {
    /**
     * Matches strings ending in .apk in any letter case, so /files/App.APK matches while
     * /files/app.apk.txt does not.
     */
    public static final Pattern apkPattern = Pattern.compile("\\.apk$", Pattern.CASE_INSENSITIVE);

    /**
     * The one confirm dialog shown by navToExternalApp; while it is set, navToExternalApp shows no
     * second dialog, and cancel, confirm or dismissal clear it.
     */
    public static Dialog confirmDialog = null;

    /**
     * Scheme and time in milliseconds of the latest navToExternalApp call, recorded before any
     * navigation or dialog.
     */
    public static String lastScheme;
    /**
     * openDeepLink resets this to false; the confirm callback may set it later, after the call has
     * already returned.
     */
    public static boolean navSucceeded = false;
    public static long lastNavTime;

    /**
     * A null whitelist or one holding the scheme or "*" allows the scheme, while a disabled switch
     * or missing config denies it. E.g. abort true, click enabled, list [foo]: scheme foo gives
     * true, scheme bar gives false.
     */
    public static boolean shouldAllowEscape(String scheme, boolean abort, DeepLinkConfig deepLinkConfig) {
        if (deepLinkConfig == null) {
            // Falls back to the config held by the shared InstanceHolder instance when the caller
            // passes none.
            deepLinkConfig = InstanceHolder.instance.callback;
        }
        boolean allowEscape;
        if (deepLinkConfig != null) {
            // abort selects the click settings; otherwise the auto settings apply.
            if (abort) {
                if (deepLinkConfig.isClickEnabled()) {
                    List<String> schemeList = deepLinkConfig.clickWhiteList();
                    if (schemeList == null || schemeList.contains(scheme) || schemeList.contains("*")) {
                        allowEscape = true;
                    } else {
                        allowEscape = false;
                    }
                } else {
                    allowEscape = false;
                }
            } else {
                if (deepLinkConfig.isAutoEnabled()) {
                    List<String> schemeList = deepLinkConfig.autoWhiteList();
                    if (schemeList == null || schemeList.contains(scheme) || schemeList.contains("*")) {
                        allowEscape = true;
                    } else {
                        allowEscape = false;
                    }
                } else {
                    allowEscape = false;
                }
            }
        } else {
            allowEscape = false;
        }
        if (AdLog.enabled) {
            MiscUtils.buildFlagLog("allowEscape: isUserHit = ", abort, ", allowEscape = ", allowEscape,
                            ", isWebClickDeepLinkEnable = ").append(deepLinkConfig.isClickEnabled())
                    .append(", clickWhiteScheme = ").append(deepLinkConfig.clickWhiteList())
                    .append(", isWebAutoDeepLinkEnable = ").append(deepLinkConfig.isAutoEnabled())
                    .append(", autoWhiteScheme = ").append(deepLinkConfig.autoWhiteList())
                    .toString();
        }
        return allowEscape;
    }

    /**
     * Only a dialog that is still showing is dismissed and cleared; a hidden one stays referenced.
     */
    public static void dismissConfirmDialog() {
        Dialog dialog = confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * With params present and autoPlay off nothing happens; missing params count as allowed.
     * Silent mode with a bid reports a click instead of opening the URL.
     */
    public static void downloadIfAllowed(Context context, String url, String filename, long clickTime,
                                         final BidInfo bidInfo) {
        AdParams params = InstanceHolder.instance.params;
        if (params != null && !params.autoPlay) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // Each flag is true when the URL path or the filename, respectively, is missing or
            // lacks the .apk ending.
            boolean flag1 = TextUtils.isEmpty(path) || !apkPattern.matcher(path).find();
            boolean flag2 = TextUtils.isEmpty(filename) || !apkPattern.matcher(filename).find();
            // only apk downloads are handled
            if (flag1 && flag2) {
                return;
            }
            if (params != null && params.silent && bidInfo != null) {
                AdStatsReporter.reportClick(context, bidInfo, url, 1, clickTime);
            } else {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // NEW_TASK lets a non-Activity context start the activity.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewIntent);
            }
        } catch (Exception e) {
            if (AdLog.enabled) {
                MiscUtils.logException("downloadIfAllowed: exception = ", e);
            }
        }
    }

    /**
     * For adsApi 0, elapsed milliseconds since clickTime are compared with params.maxRetries, or
     * 5000 without params; a clickTime of -1 never expires. Values 1 and 5 to 8 always expire;
     * every other value never does. E.g. no params, click 6000 ms ago: 6000 > 5000, so expired.
     */
    public static boolean isDeepLinkExpired(int adsApi, long clickTime) {
        boolean expired = false;
        switch (adsApi) {
            case 0:
                if (clickTime != -1) {
                    long now = System.currentTimeMillis();
                    AdParams params = InstanceHolder.instance.params;
                    int maxRetries = params != null ? params.maxRetries : 5000;
                    boolean flag = AdLog.enabled;
                    if ((now - clickTime) > maxRetries) {
                        expired = true;
                    }
                }
                break;
            case 1:
            case 5:
            case 6:
            case 7:
            case 8:
                expired = true;
                break;
        }
        return expired;
    }

    /**
     * Opens the url in an external app; some ad types ask the user for permission first.
     */
    public static boolean navToExternalApp(final Context context, final String url, final BidInfo bidInfo,
                                           final String scheme) {
        // A finishing or destroyed Activity returns false before anything else.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        // True only if the URL parses as an intent URI and some installed activity resolves it;
        // parse errors leave it false.
        boolean canResolve = false;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent != null) {
                PackageManager packageManager = context.getPackageManager();
                ResolveInfo info = packageManager.resolveActivity(intent, 0);
                if (info != null) {
                    canResolve = true;
                }
            }
        }
        // onConfirm stores "1" under the scheme in these private preferences, so once a scheme is
        // confirmed later calls skip the dialog.
        boolean hasAuth = false;
        if (!TextUtils.isEmpty(scheme)) {
            try {
                SharedPreferences sp = context.getSharedPreferences("mm_adsdk_webview_nav_auth", Context.MODE_PRIVATE);
                String auth = sp.getString(scheme, "0");
                if (TextUtils.equals("1", auth)) {
                    hasAuth = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastScheme = scheme;
        lastNavTime = System.currentTimeMillis();
        if (AdLog.enabled) {
            MiscUtils.buildFlagLog("navToExternalApp: hasAuth = ", hasAuth, ", canResolveScheme = ",
                            canResolve, ", scheme = ").append(scheme)
                    .append(", dialog = ").append(confirmDialog)
                    .toString();
        }
        if (canResolve) {
            // Only bids of type 7, 8, 9 or 23 need confirmation; any other bid, or a null one,
            // returns the Nav result at once with no report.
            final boolean needConfirm =
                    bidInfo != null && (bidInfo.getType() == 7 ||
                            bidInfo.getType() == 8 ||
                            bidInfo.getType() == 9 ||
                            bidInfo.getType() == 23);
            if (!needConfirm) {
                Nav nav = new Nav(context);
                nav.k = true;
                return nav.k(url);
            }
            // A scheme confirmed earlier navigates at once and reports code 1004.
            if (hasAuth) {
                Nav nav = new Nav(context);
                nav.k = true;
                navSucceeded = nav.k(url);
                AdStatsReporter.reportNavigation(bidInfo, "1004", url, scheme, navSucceeded, null);
                return navSucceeded;
            }
            // Cancel reports 1002 without navigating; confirm saves consent, navigates and reports
            // 1003. Both clear confirmDialog so a later call can show a new dialog.
            ConfirmDialog.ConfirmListener confirm = new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {
                    AdStatsReporter.reportNavigation(bidInfo, "1002", url, scheme, false, null);
                    confirmDialog = null;
                }

                @Override
                public void onConfirm() {
                    if (context != null && !TextUtils.isEmpty(scheme)) {
                        try {
                            SharedPreferences sp = context.getSharedPreferences("mm_adsdk_webview_nav_auth", Context
                                    .MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(scheme, "1");
                            editor.apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Nav nav = new Nav(context);
                    nav.k = true;
                    navSucceeded = nav.k(url);
                    AdStatsReporter.reportNavigation(bidInfo, "1003", url, scheme, navSucceeded, null);
                    confirmDialog = null;
                }
            };
            try {
                // While a dialog is already up, nothing new is shown and true is returned.
                if (confirmDialog != null) {
                    return true;
                }
                context.getResources().getString(R.string.xadsdk_leave_youku);
                String appName = YkKeyCenterConstant.getAppName();
                String targetAppName = "";
                // The target label comes from resolving the intent again; an unresolved target
                // leaves the name empty.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = null;
                    try {
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    if (intent != null) {
                        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
                        if (info != null) {
                            targetAppName = info.loadLabel(context.getPackageManager()).toString();
                        }
                    }
                }
                String message = "\"" + appName + "\"\u60f3\u8981\u6253\u5f00\"" + targetAppName + "\"";
                ConfirmDialog dialog = new ConfirmDialog(context, null);
                dialog.mListener = confirm;
                dialog.mDecorViewListener = null;
                dialog.mText = message;
                dialog.mLayout = R.layout.xadclick_confirm_dialog;
                dialog.mGravity = 17;
                dialog.show();
                // Stored only after show() returns, so a failed show leaves confirmDialog null yet
                // still returns true.
                confirmDialog = dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // True here means a dialog is pending; the actual outcome arrives later in
            // navSucceeded.
            return true;
        }
        // Reached when no activity resolves the intent: Nav is still tried, 1001 records its
        // result, and true is returned either way.
        Nav nav = new Nav(context);
        nav.k = true;
        navSucceeded = nav.k(url);
        AdStatsReporter.reportNavigation(bidInfo, "1001", url, scheme, navSucceeded,
                null);
        return true;
    }

    /**
     * 打开具体页面
     */
    public static boolean openDeepLink(Context context, String url, boolean abort, BidInfo bidInfo,
                                       DeepLinkConfig deepLinkConfig) {
        // Null context or empty URL returns false before navSucceeded is reset.
        if (context == null || TextUtils.isEmpty(url)) {
            if (AdLog.enabled) {
                String message = "startActivityIfNeeded: return context = " + context;
            }
            return false;
        }
        // Cleared so a success left by an earlier call is not read as this one's.
        navSucceeded = false;
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean flag1 = AdLog.enabled;
            // A URL without a scheme, such as a bare path, returns false.
            if (TextUtils.isEmpty(scheme)) {
                return false;
            } else {
                scheme = scheme.toLowerCase();
                boolean isWebUrl = !TextUtils.isEmpty(url) && (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"));
                if (isWebUrl) {
                    // Web URLs never go to external apps: only this prefix, matched
                    // case-sensitively, goes to Nav; other web URLs return false.
                    if (url.startsWith("http://h5.m.taobao.com/taolive/") || url.startsWith("https://h5.m.taobao.com/taolive/")) {
                        Nav nav = new Nav(context);
                        nav.l = true;
                        return nav.k(url);
                    } else {
                        return false;
                    }
                } else {
                    // A true Nav result ends here without whitelist checks or reports.
                    boolean sucess = new Nav(context).k(url);
                    if (sucess) {
                        return true;
                    }
                    // A denied scheme is reported as 1000 and still returns true.
                    if (shouldAllowEscape(scheme, abort, deepLinkConfig)) {
                        return navToExternalApp(context, url, bidInfo, scheme);
                    } else {
                        AdStatsReporter.reportNavigation(bidInfo, "1000", url, scheme,
                                false, null);
                        return true;
                    }
                }
            }

        } catch (Exception e1) {
            // Any parse or navigation exception falls through to return false.
            e1.printStackTrace();
        }
        return false;
    }
}
