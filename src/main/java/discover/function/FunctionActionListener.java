/*
 * Handles an action on a function item: it sends a click report, forwards the model to the host's
 * own listener, asks for login when required, then routes by the model's type. The report's spm
 * and control name depend on whether the item is bottom-nav, live or other, and reporting sits in
 * a try block so a failure there does not stop the later steps. Routing passes the item's url to a
 * Nav built on the host's context, finishes the host activity for a back item without a url, does
 * nothing more for profile, and for live may swap the url's id for a preloaded one.
 */
package discover.function;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import app.live.preload.scene.PreloadHelper;
import app.live.preload.scene.PreloadInfo;
import app.params.ReportParamHelper;
import app.stats.StatsReporter;
import discover.function.model.AgeProfileModel;

import com.taobao.android.nav.Nav;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverFunctionItemModel;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.Objects;

/**
 * 模块点击事件
 */
public class FunctionActionListener implements AgeProfileModel.OnActionListener {
    public final FunctionZoneHelper host;
    /**
     * When true and the user is not logged in, login is shown, but routing below still runs.
     */
    public final boolean requiresLogin;
    public final YKDiscoverFunctionItemModel functionItem;

    public FunctionActionListener(FunctionZoneHelper host, boolean requiresLogin, YKDiscoverFunctionItemModel functionItem) {
        this.host = host;
        this.requiresLogin = requiresLogin;
        this.functionItem = functionItem;
    }

    @Override
    public void onAction(AgeProfileModel ageProfileModel) {
        String spmC = ageProfileModel.spmC;
        String spmD = ageProfileModel.spmD;
        try {
            // Example: spmC "c" and spmD "d" give suffix "c.d"; in the default branch spm is
            // spmA.spmB.c.d and the control name is pageName_C.D.
            String spmSuffix = spmC + "." + spmD;
            String spmPrefix = ageProfileModel.spmA + "." + ageProfileModel.spmB;
            String pageName = ageProfileModel.pageName;
            HashMap<String, String> hashMap = new HashMap<>();
            String spm;
            String controlName;
            // Bottom-nav and live items use fixed prefixes instead of the model's spmA, spmB and
            // pageName.
            if (ageProfileModel.isBottomNav()) {
                spm = "a2h8d.SUKAN_BOTTOMNAV." + spmSuffix;
                controlName = "a2h8d_SUKAN_BOTTOMNAV_" + spmSuffix.toUpperCase();
            } else if ("live".equals(ageProfileModel.type)) {
                spm = "discover.header." + spmSuffix;
                controlName = "page_discoverheader_" + spmSuffix.toUpperCase();
            } else {
                spm = spmPrefix + "." + spmSuffix;
                controlName = pageName + "_" + spmSuffix.toUpperCase();
            }
            hashMap.put("spm", spm);
            HashMap<String, String> params = (HashMap) ReportParamHelper.getInstance().appendCommonParams(hashMap);
            StatsReporter.reportClick(ageProfileModel.isBottomNav() ? "page_guidenode_sukan_bottomnav" : pageName, controlName, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The host listener runs before login and routing, whether or not reporting threw.
        AgeProfileModel.OnActionListener listener = this.host.actionListener;
        if (listener != null) {
            listener.onAction(ageProfileModel);
        }
        if (this.requiresLogin && !Passport.isLoggedIn()) {
            Passport.showLogin(FunctionZoneHelper.contextOf(this.host));
        }
        Objects.requireNonNull(this.host);
        if ("publish".equals(ageProfileModel.type)) {
            Objects.requireNonNull(this.host);
            this.host.context.getApplicationContext();
            String url = this.functionItem.url;
            Nav publishNav = new Nav(FunctionZoneHelper.contextOf(this.host));
            publishNav.k(url);
        } else {
            Objects.requireNonNull(this.host);
            if ("back".equals(ageProfileModel.type)) {
                // A back item with a url is routed to it; without one, the host activity is
                // finished if there is one.
                if (this.functionItem.url != null) {
                    Nav nav = new Nav(FunctionZoneHelper.contextOf(this.host));
                    nav.k(this.functionItem.url);
                } else {
                    Activity activity = this.host.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            } else {
                Objects.requireNonNull(this.host);
                if ("profile".equals(ageProfileModel.type)) {
                    Objects.requireNonNull(this.host);
                } else {
                    Objects.requireNonNull(this.host);
                    if ("live".equals(ageProfileModel.type)) {
                        Nav liveNav = new Nav(FunctionZoneHelper.contextOf(this.host));
                        PreloadHelper preloadHelper = PreloadHelper.getInstance();
                        String liveUrl = this.functionItem.url;
                        Objects.requireNonNull(preloadHelper);
                        Uri uri = null;
                        // The id is replaced only for a url containing "fusion" whose non-empty
                        // sceneType maps to a cached, unexpired PreloadInfo with a non-empty id;
                        // for example, sceneType s cached with id 9 turns id=1 into id=9.
                        if (!TextUtils.isEmpty(liveUrl) && liveUrl.contains("fusion")) {
                            try {
                                uri = Uri.parse(liveUrl);
                                if (uri != null) {
                                    String queryParameter = uri.getQueryParameter("sceneType");
                                    if (!TextUtils.isEmpty(queryParameter)) {
                                        LruCache lruCache = PreloadHelper.sceneCache;
                                        if (lruCache != null) {
                                            PreloadInfo preloadInfo = (PreloadInfo) lruCache.get(queryParameter);
                                            if (preloadInfo != null && !TextUtils.isEmpty(preloadInfo.id) && !preloadInfo.isExpired()) {
                                                uri = preloadHelper.replaceQueryParameter(uri, "id", preloadInfo.id);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            // If parsing threw, uri is still null and the original url is used; if
                            // a later step threw, the parsed uri is kept as it was.
                            if (uri != null) {
                                liveUrl = uri.toString();
                            }
                        }
                        liveNav.k(liveUrl);
                    } else {
                        Nav defaultNav = new Nav(FunctionZoneHelper.contextOf(this.host));
                        defaultNav.k(this.functionItem.url);
                    }
                }
            }
        }
    }
}
