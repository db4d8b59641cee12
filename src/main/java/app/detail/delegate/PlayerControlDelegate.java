/*
 * Answers detail page requests and enriches playback analytics on the event bus. It builds
 * fullscreen H5 fragments on request, routes a skip ad click to a VIP web page or a pay request,
 * opens half screen web views and the feedback page, and fills vv start and vv end maps with page
 * id, language, download source and youth mode before passing them to the player tracker. Download
 * info for the current video is cached between the video info success event and the vv events, and
 * each new request clears it. attach must supply the property and presenter providers before
 * events arrive, since most handlers use them without a null check.
 */
package app.detail.delegate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.settings.VipConfig;
import app.log3.Logger2;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.data.DetailVideoInfo;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.ActivityData2;
import app.detail.activity.PresenterProvider;
import app.core.middleware.api.launch.LaunchProvider;
import app.core.middleware.api.util.ToastUtil2;
import app.main.service.api.task.TaskScheduler;
import app.core.web.util.WebUtils;
import app.player2.Player;
import app.core.service.ServiceLocator;
import app.core.service.vip.VipFeature;
import app.core.service.web.WebLauncher;
import ad.weex.util.AdHelper;
import app.support.util.ErrorLog;
import app.common.util.UrlEncoder;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.service.download.DownloadInfo;
import com.youku.ui.fragment.WebViewFragment;
import androidx.fragment.app.FragmentActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayerControlDelegate extends PayDelegateBase {
    /**
     * Cached download record for the current video, filled by the async lookup or by the vv
     * handlers and cleared on each new request.
     */
    public DownloadInfo downloadInfo;
    /**
     * True once the async lookup for this request has finished; the vv handlers then reuse
     * downloadInfo instead of querying again.
     */
    public boolean realVideoStarted = false;
    public PresenterProvider presenterProvider;

    /**
     * Adds fields to map in place and returns it: source gets a non-empty recReason, and video is
     * "2" when the intelligent extra is "1", else "1". Nothing is added when downloadInfo or its
     * extras are null.
     */
    public final Map<String, String> addDownloadInfo(DownloadInfo downloadInfo, Map<String, String> map) {
        if (downloadInfo != null && downloadInfo.extras != null) {
            String recReason = downloadInfo.extras.get("recReason");
            if (!TextUtils.isEmpty(recReason)) {
                map.put("source", recReason);
            }

            boolean intelligent = downloadInfo.extras != null && "1".equals(downloadInfo.extras.get("intelligent"));
            map.put("video", intelligent ? "2" : "1");
        }
        return map;
    }

    @Subscribe(eventType = "kubus://detail/request/get_fullscreen_h5_fragment", priority = 1, threadMode = ThreadMode.MAIN)
    public void onFullH5Request(Event event) {
        if (event == null) {
            Logger2.logErrorWithTag("detail.PlayerControlDelegate", "onFullH5Request event is null");
            return;
        }

        if (event.type.equals("kubus://detail/request/get_fullscreen_h5_fragment")) {
            // Params come from the player context bus; url and bgcolor are cast to String, so a
            // value of another type throws ClassCastException.
            Map<String, Object> map = (Map<String, Object>) propertyProvider.getPlayerContext().getEventBus().getRequest(event).params;
            String data = (String) map.get("url");
            String color = (String) map.get("bgcolor");

            Fragment fragment = null;
            boolean handled = false;
            // Weex URLs, either raw or after decoding a percent-encoded http or https URL, become
            // a Weex fragment; everything else falls through to the web view below.
            if (AdHelper.isWeexUrl(data)) {
                fragment = DetailUtil.createWeexFragment(data);
                handled = true;
            } else {
                boolean isURLEncoded = !TextUtils.isEmpty(data) && (data.startsWith("https%3A") || data.startsWith("http%3A"));
                if (isURLEncoded) {
                    // A failed decode leaves an empty string, which is not a Weex URL, so the web
                    // view path then receives the still encoded url.
                    String decoded = "";
                    try {
                        decoded = URLDecoder.decode(data, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (AdHelper.isWeexUrl(decoded)) {
                        fragment = DetailUtil.createWeexFragment(decoded);
                        handled = true;
                    }
                }
            }
            if (!handled) {
                Bundle bundle = new Bundle();

                if (Logger2.debugEnabled)
                    Logger2.logVerbose("DetailUtil", MiscUtils.concat("getInteractWebViewFragment().url:", data));

                // The web view loads a stub page whose script replaces its location with data;
                // htmlEncode escapes the color inside the style attribute, and JSONObject.quote
                // turns data into a JavaScript string literal. A null color becomes the text
                // "null".
                StringBuilder html = MiscUtils.joinToBuilder("<html>", "<body style=\"background:",
                        TextUtils.htmlEncode(String.valueOf(color)), "\">",
                        "<script type=\"text/javascript\">");
                MiscUtils.appendAll(html, "window.location.replace(", JSONObject.quote(data), ");",
                        "</script>");
                html.append("</body>");
                html.append("</html>");
                bundle.putString("KEY_EXTRA_URL_DATA", html.toString());
                bundle.putBoolean("KEY_EXTRA_VIEW_INVISIBLE", true);
                fragment = new WebViewFragment();
                fragment.setArguments(bundle);
            }
            // The response goes out on the delegate's own eventBus, while the request params were
            // read from the player context bus.
            eventBus.response(event, fragment);
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // Each new playback request drops the cached record so the next vv event looks it up
        // again.
        downloadInfo = null;
        realVideoStarted = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // Only with the async download switch on is the lookup moved into a task; otherwise the vv
        // handlers query it themselves.
        if (!DetailFeatureSwitches.getVvAsyncDownloadEnabled())
            return;

        // If this task has not finished when a vv event arrives, realVideoStarted is still false
        // and that handler does its own lookup.
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (propertyProvider == null || propertyProvider.getPlayerContext() == null)
                    return;

                Player player = propertyProvider.getPlayerContext().getPlayer();
                if (player == null || player.getMediaInfo() == null)
                    return;

                // The cast requires the presenter provider to also implement DetailPageComponents.
                DetailPageComponents service = (DetailPageComponents) presenterProvider;
                downloadInfo = service.getDataSource().findDownloadInfo((player.getMediaInfo().getVid()));
                realVideoStarted = true;
            }
        });
    }

    @Subscribe(eventType = "kubus://advertisement/notification/ad_skip_click", priority = 1, threadMode = ThreadMode.POSTING)
    public void onSkipAdClicked(Event event) {
        if (Logger2.debugEnabled)
            Logger2.logWarning("detail.PlayerControlDelegate", "onSkipAdClicked");

        WebLauncher webLauncher = null;
        // A non-empty event string is the target URL and opens directly in a web view; an empty
        // one uses the VIP config's direct URL when the VIP config is enabled, else an empty
        // string.
        String url = event != null && event.data != null ? (String) event.data : null;
        String direct = TextUtils.isEmpty(url) ? VipConfig.isEnabled() ? VipConfig.config.alipay_adv_message.direct_url : "" : url;
        if (TextUtils.isEmpty(url)) {
            // Without an available VIP feature or an enabled VIP config, a VIP pay request is
            // posted instead of opening a page.
            if (ServiceLocator.get(VipFeature.class).isAvailable() && VipConfig.isEnabled()) {
                FragmentActivity ctx = propertyProvider.getActivity();
                int urlOpenWay = VipConfig.config.alipay_adv_message.url_open_way;
                // Creates the launch provider by reflection on first use and keeps it in the
                // static field for later calls.
                if (ToastUtil2.launchProvider == null) {
                    ToastUtil2.launchProvider = (LaunchProvider) app.log3.ClassLoaderUtils
                            .newInstance("com.youku.middlewareservice_impl.provider.youku.YoukuLaunchProviderImpl");
                }
                LaunchProvider launchProvider = ToastUtil2.launchProvider;
                if (launchProvider == null) {
                    Logger2.logErrorWithTag("DetailUtil", "launch is null.");
                } else if (TextUtils.isEmpty(direct)) {
                    ToastUtil2.showToast("\u5730\u5740\u5f02\u5e38");
                } else if (1 == urlOpenWay) {
                    launchProvider.goWebView(ctx, direct);
                } else if (2 == urlOpenWay) {
                    try {
                        webLauncher = ServiceLocator.get(WebLauncher.class);
                    } catch (Exception ex) {
                        ErrorLog.logException("DetailUtil", ex);
                    }
                    if (webLauncher != null) {
                        webLauncher.openUrl(ctx, direct);
                    }
                } else if (3 == urlOpenWay) {
                    WebUtils.navigate(ctx, direct, new Bundle());
                } else {
                    WebUtils.navigate(ctx, direct, new Bundle());
                }
            } else {
                Event e = new Event("kubus://player/request/request_jump_vip_pay");
                e.data = new HashMap<String, Object>(1);
                eventBus.post(e);
            }
        } else {
            FragmentActivity ctx = propertyProvider.getActivity();
            ServiceLocator.get(WebLauncher.class).goWebView(ctx, direct);
        }
    }

    @Subscribe(eventType = {
            "kubus://analytics/notification/on_vv_end",
            "kubus://analytics/notification/update_cache_vv_end_args",
    }, priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVEnd(Event event) {
        if (Logger2.debugEnabled)
            Logger2.logWarning("detail.PlayerControlDelegate", "onVVEnd");

        // update_cache_vv_end_args edits the map carried in event.data in place and is not
        // reported; on_vv_end builds a fresh map and hands it to the tracker. A payload that is
        // not a Map ends the update path here.
        boolean update = event != null && "kubus://analytics/notification/update_cache_vv_end_args".equals(event.type);
        Map<String, String> map = update ?
                (event.data instanceof Map ? (Map<String, String>) event.data : null) :
                new HashMap<String, String>(2);
        if (map == null)
            return;

        map.put("play_style", "1");
        if (propertyProvider.getDetailVideoInfo() != null) {
            map.put("pageid", propertyProvider.getDetailVideoInfo().getPageId());
        }

        if (propertyProvider != null && propertyProvider.getPlayerContext() != null) {
            Player player = propertyProvider.getPlayerContext().getPlayer();
            if (player != null && player.getMediaInfo() != null) {
                map.put("languagecode", player.getMediaInfo().getLanguageCode());
                // Queries download info synchronously unless the async lookup already finished for
                // this request.
                if ((!DetailFeatureSwitches.getVvAsyncDownloadEnabled()) || (!realVideoStarted)) {
                    DetailPageComponents service = (DetailPageComponents) presenterProvider;
                    downloadInfo = service.getDataSource().findDownloadInfo((player.getMediaInfo().getVid()));
                }
                if (downloadInfo != null) {
                    addDownloadInfo(downloadInfo, map);
                }
            }
        }

        if (ToastUtil2.isYouthMode(propertyProvider.getActivity())) {
            map.put("play_pattern", "youth");
        }
        if (!update) {
            PlayerTrackerHelper.c(propertyProvider.getPlayerContext(), map);
        }
    }

    @Subscribe(eventType = "kubus://analytics/notification/on_vv_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVVStart(Event event) {
        if (Logger2.debugEnabled)
            Logger2.logWarning("detail.PlayerControlDelegate", "onVVStart");

        // Builds the same fields as onVVEnd, starting from play_style "1", then passes the map
        // with the player context to PlayerTrackerHelper.g.
        Map<String, String> map = MiscUtils.createHashMap(2, "play_style", "1");
        if (propertyProvider.getDetailVideoInfo() != null) {
            map.put("pageid", propertyProvider.getDetailVideoInfo().getPageId());
        }

        if (propertyProvider.getPlayerContext() != null) {
            Player player = propertyProvider.getPlayerContext().getPlayer();
            if (player != null && player.getMediaInfo() != null) {
                map.put("languagecode", player.getMediaInfo().getLanguageCode());
                if ((!DetailFeatureSwitches.getVvAsyncDownloadEnabled()) || (!realVideoStarted)) {
                    DetailPageComponents service = (DetailPageComponents) presenterProvider;
                    downloadInfo = service.getDataSource().findDownloadInfo((player.getMediaInfo().getVid()));
                }
                if (downloadInfo != null) {
                    addDownloadInfo(downloadInfo, map);
                }
            }
        }

        if (ToastUtil2.isYouthMode(propertyProvider.getActivity())) {
            map.put("play_pattern", "youth");
        }

        PlayerTrackerHelper.g(propertyProvider.getPlayerContext(), map);
    }

    @Override
    public void attach(ActivityData2 host) {
        // Both providers are cached here; handlers read them later without checking
        // propertyProvider again.
        propertyProvider = host.getPropertyProvider();
        presenterProvider = host.getPresenterProvider();
    }

    @Override
    public void release2() {

    }

    @Subscribe(eventType = "kubus://detail/request/request_small_h5_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void showH5FullView(Event event) {
        // The request carries a string map whose value key holds the URL for the half screen web
        // view; without a presenter provider the request is ignored.
        Map<String, String> params = (Map<String, String>) event.data;
        String url = params.get("value");

        if (presenterProvider != null) {
            DetailPageComponents service = (DetailPageComponents) presenterProvider;
            service.getServiceView().showHalfScreenWebView(url, "default");
        }
    }

    @Subscribe(eventType = "kubus://detail/request/request_show_detail_report_page", threadMode = ThreadMode.POSTING)
    public void showReportPage(Event event) {
        // With a report URL, a feedback scheme carrying that URL with playId and fromPage
        // appended, all percent-encoded together, goes to the navigator; otherwise the bare
        // feedback scheme does.
        DetailVideoInfo detailInfo = propertyProvider.getDetailVideoInfo();

        if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getReportUrl())) {
            FragmentActivity ctx = propertyProvider.getActivity();
            Nav navigation = new Nav(ctx);

            StringBuilder scheme = MiscUtils.builderOf("youku://feedback?url=");
            navigation.k(
                    scheme.append(UrlEncoder.encode(detailInfo.getReportUrl()
                            + "&playId=" + detailInfo.getVideoId()
                            + "&fromPage=" + "hihonorwhitebox")).toString()
            );
        } else {
            FragmentActivity ctx = propertyProvider.getActivity();
            Nav navigation = new Nav(ctx);
            navigation.k("youku://feedback");
        }
    }
}
