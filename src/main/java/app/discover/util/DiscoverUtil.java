/*
 * Static helpers for the discover pages: view inflation and drawables, analytics reporting with
 * page and spm parameters, lookups along the nodes/data paths of page JSON, lenient number, colour
 * and version parsing, network requests for feed interaction and praise, per-user emoji bag
 * storage, free-flow checks and local broadcasts. Most methods stand alone, and the only state of
 * its own that the class writes is debugEnabledCache, which isDebugEnabled fills once. Some
 * methods must be used in pairs: createZalvaVoModel and createZalvaVoPresenter need the same code,
 * the emoji save and load methods share keys built by appendUserId, and sendPraise builds the
 * parameters that requestPraise sends.
 */
package app.discover.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import anet.channel.status.NetworkStatusHelper;

import app.animation.interpolator.CubicBezierInterpolator;
import app.platform.arch.api.env.DebugConfig;
import app.base.env.FeatureConfig;
import app.base.user.UserConfig;
import app.core.AppConstants;
import app.context.AppContext;
import app.danmaku.panel.DanmakuPanelHost;
import app.core.debug.DebugFlags;
import app.unic.util.CollectionUtils;
import app.feed.interact.InteractCallback;
import app.feed.interact.PraiseCallback;
import c.q0.g4.praise.model.PraiseParams;
import app.feed.interact.RequestListener;
import app.freeflow.FreeFlowConfig;
import app.home.util.HomeUtils;
import activity.stack.BottomNavManager;
import app.log3.Logger2;
import app.log3.SizeUtils;
import app.log3.ViewUtils;
import app.core.net.util.NetworkUtils;
import app.core.mtop.MtopProvider;
import app.player.plugin.PlayerServiceRegistry;
import app.player.plugin.service.PlayerService;
import app.report.page.PageReportParams;
import app.report.ut.ReportUtils;
import app.core.resource.util.DimenUtils;
import app.screen.ScreenModeHelper;
import app.core.service.ServiceLocator;
import app.service.detail.DetailService;
import app.userinfo.UserInfoProvider;
import c.q0.g4.util.AppUtils2;
import app.spm.SpmHelper;
import app.stats.StatsReporter;
import discover.function.model.AgeProfileModel;
import app.stats.track.TrackParams;
import app.storage.JsonUtils;
import app.ui.helper.AppHelper;
import app.weex.WeexInstanceRegistry;
import app.detail.activity.ActivityData2;
import app.main.arch.component.vip.guide.presenter.BaseComponentPresenter;
import app.main.arch.component.vip.guide.presenter.BaseComponentViewHolder;
import app.main.arch.component.vip.guide.presenter.DetailBaseComponent;
import discover.newdiscover.base.PageModeHolder;
import discover.newdiscover.ui.guide.GuideNode;
import discover.newdiscover.ui.page.DiscoverManager;
import discover.newdiscover.ui.page.LinkPageInfo;
import discover.newdiscover.ui.page.PageInfo;
import discover.newdiscover.ui.reddot.RedDotConfig;
import app.vip.guide.ui.ZalvaVoComponent;
import app.vip.guide.ui.ZalvaVoPresenter;
import app.vip.guide.ui.ZalvaVoViewHolder;
import zalvavo.v2.presenter.ZalvaVoV2Model;
import zalvavo.v2.presenter.ZalvaVoV2Presenter;
import zalvavo.v2.presenter.ZalvaVoV2ViewHolder;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.youku.arch.io.IResponse;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.property.Action;
import com.youku.detailchild.dto.CartoonStarVo;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.discover.presentation.sub.newdiscover.view.DiscoverTopHeaderContainer;
import com.youku.discover.presentation.sub.onearch.fragment.weex.DiscoverWeexTabFragment;
import com.youku.emoji.bean.EmojiBag;
import com.youku.emoji.bean.EmojiBagBaseList;
import com.youku.homebottomnav.HomeBottomNav;
import com.youku.kubus.Event;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.freeflow.YoukuFreeFlowApi;
import com.youku.resource.widget.YKImageView;
import com.youku.usercenter.passport.api.Passport;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;

public class DiscoverUtil {

    /**
     * Result of the non-debug check in isDebugEnabled. Null means it has not been computed yet.
     * Once isDebugEnabled sets it, nothing in this class clears it, so a changed system property
     * only takes effect in a new process.
     */
    public static Boolean debugEnabledCache;
    public static NetworkStatusHelper.a_2 networkStatus;

    /**
     * Inflates layoutId with parent's layout params, not attached; the caller casts the root to
     * the row view class the layout declares.
     */
    public static View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static BaseComponentPresenter createZalvaVoPresenter(int code, DetailBaseComponent component,
            BaseComponentViewHolder viewHolder, ActivityData2 activityData, boolean compact) {
        // The presenter's casts require the component and holder to match the same code, as built
        // by createZalvaVoModel. Mismatched types throw ClassCastException.
        if (isV2Code(code)) {
            return new ZalvaVoV2Presenter((ZalvaVoV2Model) component, (ZalvaVoV2ViewHolder) viewHolder,
                    activityData, compact);
        }
        // The older presenter takes no compact flag, so that argument only affects V2 codes.
        return new ZalvaVoPresenter((ZalvaVoComponent) component, (ZalvaVoViewHolder) viewHolder, activityData);
    }

    /**
     * Sends the page event through StatsReporter.reportEvent. Here args may be null: the
     * extension-parameter text is only built when the map is present, and the event is sent either
     * way. The activity argument plays no part in the result.
     */
    public static void reportActivityEvent(Activity activity, String pageName, String arg1,
            HashMap<String, String> args) {
        int level = DebugFlags.level;
        UTDevice.getUtdid(HomeUtils.application);
        if (args != null) {
            Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            StringBuffer buffer = new StringBuffer("=====扩展参数====");
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                buffer.append("\n          ");
                buffer.append(key);
                buffer.append("=====");
                buffer.append(value);
            }
            buffer.toString();
        }
        StatsReporter.reportEvent(pageName, arg1, args);
    }

    /**
     * Follows nodes[index].data.express.action and returns the report of the parsed Action. A
     * missing level at any step gives null. An index outside nodes makes getNode throw, and that
     * is caught here, so it also gives null.
     */
    public static ReportExtend getNodeReport(JSONObject object, int index) {
        try {
            JSONObject node = getNode(object, index);
            if (node == null) {
                return null;
            }
            if (node.getJSONObject("data") == null) {
                return null;
            }
            JSONObject data = node.getJSONObject("data");
            if (data.getJSONObject("express") == null) {
                return null;
            }
            JSONObject express = data.getJSONObject("express");
            if (express.getJSONObject("action") == null) {
                return null;
            }
            // Serialising the action object back to text and parsing it as Action turns the
            // generic JSON map into the typed bean. A non-object value under "action" makes
            // getJSONObject throw, which ends in the catch below.
            Action action = JSON.parseObject(express.getJSONObject("action").toJSONString(), Action.class);
            if (action == null) {
                return null;
            }
            return action.report;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks and decodes it as UTF-8. The finally
     * block closes the stream on every path. Any Exception or OutOfMemoryError while reading gives
     * null, and so does a null stream, because its read throws first and its close fails inside
     * the guarded block.
     */
    public static String readStreamAsString(InputStream stream) {
        try {
            byte[] chunk = new byte[4096];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            while (true) {
                int read = stream.read(chunk, 0, 4096);
                // With a 4096-byte request, read returns at least one byte or -1 at the end of the
                // stream, so this test ends the loop at end of stream.
                if (read <= 0) {
                    return output.toString("UTF-8");
                }
                output.write(chunk, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the "code" of the first element of data.errors. For example, {"errors":[{"code":7}]}
     * gives 7. The result is 0 when there is no data object, "errors" is missing (get throws
     * JSONException, which is swallowed), errors is not an array or is empty, its first element is
     * not an object, or code is absent or not numeric.
     */
    public static int getErrorCode(MtopResponse mtopResponse) {
        org.json.JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
        if (dataJsonObject != null) {
            try {
                Object errors = dataJsonObject.get("errors");
                if (errors instanceof JSONArray) {
                    JSONArray errorArray = (JSONArray) errors;
                    if (errorArray.length() > 0) {
                        Object first = errorArray.get(0);
                        if (first instanceof org.json.JSONObject) {
                            return ((org.json.JSONObject) first).optInt("code", 0);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        return 0;
    }

    /**
     * An empty or null source becomes "navigation". Each call overwrites any earlier source_from
     * in the extras, which fillSourceParams relies on when it calls this twice.
     */
    public static void putSourceFrom(PageReportParams params, String source) {
        if (!TextUtils.isEmpty(source)) {
            params.getExtras().put("source_from", source);
        } else {
            params.getExtras().put("source_from", "navigation");
        }
    }

    /** The detail page's new-list card types (12730 to 12734, the ad card 12733 among them). */
    public static boolean isFirstCodeGroup(int type) {
        return type >= 12730 && type <= 12734;
    }

    public static String emptyIfNull(String text) {
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return "";
    }

    /**
     * Sets source_from in two passes. The first pass uses "reddot" while hasRedDot holds and
     * "navigation" otherwise. If the page info for params.context is found, the value is written
     * again from that page's own data, and link-page extras such as h5OpenType, activity_id and
     * source_index are added.
     */
    public static void fillSourceParams(PageReportParams params) {
        boolean redDot = hasRedDot();
        String redDotSource = "reddot";
        String source;
        if (redDot) {
            source = "reddot";
        } else {
            source = "navigation";
        }
        putSourceFrom(params, source);
        Context context = params.context;
        PageInfo pageInfo;
        if (context != null) {
            // The page info is looked up by the context's hash code, so it is only found when
            // params.context is the same object the DiscoverManager entry is keyed by.
            pageInfo = DiscoverManager.forActivity(context.hashCode()).getPageInfo();
        } else {
            pageInfo = null;
        }
        if (pageInfo != null) {
            String sourceIndex;
            // type 2 pages carry their own source details
            if (pageInfo.type == 2) {
                // The cast expects type 2 page info to be a LinkPageInfo. Any other class throws
                // ClassCastException, and this method does not catch it.
                LinkPageInfo linkPageInfo = (LinkPageInfo) pageInfo;
                source = linkPageInfo.sourceFrom;
                sourceIndex = linkPageInfo.sourceIndex;
                String h5OpenType = linkPageInfo.h5OpenType;
                if (!TextUtils.isEmpty(h5OpenType)) {
                    params.getExtras().put("h5OpenType", h5OpenType);
                }
                String activityId = linkPageInfo.activityId;
                if (!TextUtils.isEmpty(activityId)) {
                    params.getExtras().put("activity_id", activityId);
                }
            } else {
                sourceIndex = "";
            }
            // "navigation" becomes "reddot" while the red dot still shows, and any other source is
            // kept. Worked cases: a link page with sourceFrom "push" gives "push". A link page
            // with an empty sourceFrom passes "" through, and putSourceFrom then writes
            // "navigation" even when the red dot shows. Other pages keep the first-pass value.
            putSourceFrom(params, !"navigation".equals(source) || !hasRedDot() ? source : redDotSource);
            if (!TextUtils.isEmpty(sourceIndex)) {
                params.getExtras().put("source_index", sourceIndex);
            }
        }
    }

    /**
     * Formats the subscribe tip resource with name. A null context gives "" so that callers can
     * bind the text unconditionally.
     */
    public static String getSubscribeTip(Context context, String name) {
        if (context == null) {
            return "";
        }
        return String.format(context.getString(R.string.yk_pgc_user_channel_base_subscribe_tip), name);
    }

    /**
     * For type "YOUKU_SCORE" or "SCORE", the text goes into the score slot and textSize is
     * ignored. Any other type, null included, sets plain bottom-right text at textSize.
     */
    public static void setBottomRightInfo(YKImageView view, String text, float textSize, String type) {
        if ("YOUKU_SCORE".equals(type) || "SCORE".equals(type)) {
            view.setReputation(text);
        } else {
            view.setBottomRightTextSize(textSize);
            view.setBottomRightText(text);
        }
    }

    public static int[] getTabPaddings(boolean hideBottom, Context context) {
        // The two-argument form always uses the full-height top padding, never the compact 3dp
        // one.
        return getTabPaddings(hideBottom, false, context);
    }

    public static void setScaledBottomRightInfo(YKImageView view, String text, float unused, String type) {
        // The float argument is ignored: the size always comes from the three-argument form.
        setScaledBottomRightInfo(view, text, type);
    }

    public static void setScaledBottomRightInfo(YKImageView view, String text, String type) {
        float textSize = DimenUtils.getDimension(view.getContext(), R.dimen.resource_size_11);
        // The 11-size dimension is multiplied by the factor from ServiceFacade.getFontScale. For
        // example, 30 px at a factor of 1.15 gives 34.5 px.
        setBottomRightInfo(view, text, c.q0.u2.api.app.stream.ServiceFacade.getFontScale() * textSize, type);
    }

    /**
     * Returns {top, bottom} paddings for a discover tab page.
     */
    public static int[] getTabPaddings(boolean hideBottom, boolean compactTop, Context context) {
        // Dimensions are read from the application's resources. The context argument is only used
        // to find the header container.
        Resources resources = HomeUtils.application.getResources();
        int bottom;
        int top;
        if (!hideBottom) {
            // Bottom padding is the home tab bar height, or 0 when FeatureConfig reports the tab
            // bar hidden.
            bottom = FeatureConfig.isTabBarHidden() ? 0
                    : resources.getDimensionPixelOffset(R.dimen.hbv_homepage_tab_height);
            if (compactTop) {
                top = SizeUtils.dp2px(3);
            } else {
                int headerMode = DiscoverTopHeaderContainer.sHeaderMode;
                int currentMode;
                try {
                    // The header mode comes from the container view in the activity. A
                    // non-Activity context, a missing view, or any exception (for example, a view
                    // with that id that is not a DiscoverTopHeaderContainer) all count as mode 0.
                    if (context instanceof Activity) {
                        DiscoverTopHeaderContainer container = (DiscoverTopHeaderContainer) ((Activity) context)
                                .findViewById(R.id.yk_header_container);
                        if (container != null) {
                            currentMode = container.getCurrentMode();
                        } else {
                            currentMode = 0;
                        }
                    } else {
                        currentMode = 0;
                    }
                } catch (Exception e) {
                    currentMode = 0;
                }
                // Child mode selects discover_child_tab_height, and any other mode selects
                // discover_tab_height.
                top = resources.getDimensionPixelOffset(DiscoverTopHeaderContainer.isChildMode(currentMode)
                        ? R.dimen.discover_child_tab_height : R.dimen.discover_tab_height);
                // In immersive mode, the status bar height is added to the tab height. For
                // example, 132 + 72 gives a top padding of 204 px.
                if (ViewUtils.isImmersive()) {
                    top = ViewUtils.getStatusBarHeight(HomeUtils.application) + top;
                }
            }
        } else {
            // When the bottom bar is hidden, bottom padding is 0 and the header mode is not read:
            // the top is always the plain discover_tab_height, plus the status bar height when the
            // layout is immersive.
            if (compactTop) {
                top = SizeUtils.dp2px(3);
            } else {
                top = resources.getDimensionPixelOffset(R.dimen.discover_tab_height);
                if (ViewUtils.isImmersive()) {
                    top += ViewUtils.getStatusBarHeight(HomeUtils.application);
                }
            }
            bottom = 0;
        }
        return new int[]{top, bottom};
    }

    /** Sends an exposure (event 2201) of the page with its extra parameters. */
    public static void reportEvent2201(String pageName, String arg1, Map<String, String> args) {
        app.core.stats.StatsReporter.reportCustomEvent(pageName, 2201, arg1, null, null, args);
    }

    /** Sends a custom event (19999) of the page with its extra parameters. */
    public static void reportCustomEvent(String pageName, String arg1, Map<String, String> args) {
        app.core.stats.StatsReporter.reportCustomEvent(pageName, 19999, arg1, null, null, args);
    }

    /**
     * Sends only when pageName and arg1 are both non-empty. In that case args must be non-null,
     * because its entries are iterated before sending.
     */
    public static void reportEvent(String pageName, String arg1, HashMap<String, String> args) {
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(arg1)) {
            int level = DebugFlags.level;
            Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            StringBuffer buffer = new StringBuffer("=====扩展参数====");
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                buffer.append("\n          ");
                buffer.append(key);
                buffer.append("=====");
                buffer.append(value);
            }
            buffer.toString();
            StatsReporter.reportEvent(pageName, arg1, args);
        }
    }

    /**
     * Signed in, the key gains "_" plus the uid, so "emoji_bag_list_base_info" becomes
     * "emoji_bag_list_base_info_12345". Signed out, the bare key is used, so data saved while
     * signed out is not seen after signing in, and the reverse holds too.
     */
    public static String appendUserId(String key) {
        if (Passport.isLogin()) {
            return key + "_" + Passport.getUserInfo().mUid;
        }
        return key;
    }

    /**
     * Writes the two version flags into the caller's map, so the map is changed after the call.
     * Event 19999 is sent with an empty page name and an empty arg1.
     */
    public static void reportDanmakuVersion(Map<String, String> args) {
        args.put("dmshowver", "1");
        args.put("dminteractivever", "1");
        StatsReporter.reportWithCode("", 19999, "", "", "", args);
    }

    /** Same as getUserIdOrDefault: the signed-in user's id, "1" when nobody is signed in. */
    public static String getUserId() {
        return getUserIdOrDefault();
    }

    /**
     * The UserInfoProvider service must be available, because its result is used without a null
     * check. "1" is returned for a signed-out user.
     */
    public static String getUserIdOrDefault() {
        UserInfoProvider userService = ServiceLocator.getService(UserInfoProvider.class);
        if (userService.isLogined()) {
            return userService.getUserId();
        }
        return "1";
    }

    /**
     * Uses the same guard as reportEvent, but sends event code 2201 through reportWithCode with
     * empty second and third arguments.
     */
    public static void reportClickEvent(String pageName, String arg1, HashMap<String, String> args) {
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(arg1)) {
            int level = DebugFlags.level;
            Iterator<Map.Entry<String, String>> iterator = args.entrySet().iterator();
            StringBuffer buffer = new StringBuffer("=====扩展参数====");
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object value = entry.getValue();
                buffer.append("\n          ");
                buffer.append(key);
                buffer.append("=====");
                buffer.append(value);
            }
            buffer.toString();
            StatsReporter.reportWithCode(pageName, 2201, arg1, "", "", args);
        }
    }

    /**
     * Reports the exposure (event 2201) of a function zone entry, under the same page and spm as
     * its click: entries in the bottom navigation under the bottom navigation's page.
     */
    public static void reportExpose(AgeProfileModel model) {
        // Worked example: spmC "card" and spmD "1" give the suffix "card.1". A bottom-navigation
        // entry then reports spm "a2h8d.SUKAN_BOTTOMNAV.card.1" with arg1
        // "page_guidenode_sukan_bottomnav_CARD.1".
        String spmSuffix = model.spmC + "." + model.spmD;
        String pageName = model.isBottomNav() ? "page_guidenode_sukan_bottomnav" : model.pageName;
        String spm = model.isBottomNav() ? "a2h8d.SUKAN_BOTTOMNAV." + spmSuffix
                : model.spmA + "." + model.spmB + "." + spmSuffix;
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        reportClickEvent(pageName, pageName + "_" + spmSuffix.toUpperCase(), args);
    }

    /** Opens the detail page of the show (album); nothing for a null id. */
    public static void openVideoById(Context context, String showId) {
        if (showId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("show_id", showId);
        try {
            ServiceLocator.getService(DetailService.class).openDetail(context, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as openVideoById, but under the key "video_id". Failures from the detail service are
     * printed and swallowed, including a missing service, which throws NullPointerException.
     */
    public static void openVideoDetail(Context context, String videoId) {
        if (videoId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        try {
            ServiceLocator.getService(DetailService.class).openDetail(context, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setInvisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * The page mode is looked up by the activity's hash code and must equal "child" exactly. A
     * null mode counts as not child.
     */
    public static boolean isChildPageMode(Activity activity) {
        if (activity == null) {
            return false;
        }
        return "child".equals(DiscoverManager.forActivity(activity.hashCode()).getPageMode());
    }

    public static boolean isChildMode(PageModeHolder holder) {
        return holder != null && "child".equals(holder.getPageMode());
    }

    public static boolean isChildModeActive(Activity activity) {
        // Both conditions must hold: the feature flag and the child page mode of this activity.
        return FeatureConfig.isChildModeEnabled() && isChildPageMode(activity);
    }

    /**
     * Whether the app runs in one of its restricted modes (adolescent mode, or a child-mode page),
     * where entries such as offline cache, free-flow and danmaku switches are not offered.
     */
    public static boolean isSpecialNetworkType(Context context) {
        if (context == null) {
            return false;
        }
        if (c.q0.u2.api.app.stream.ServiceFacade.isAdolescentMode(context)) {
            return true;
        }
        // A context that is not an Activity only gets the adolescent-mode check.
        return context instanceof Activity && isChildModeActive((Activity) context);
    }

    /** Remote switch "feedSizeDisabled" of "discover_feature_config": feed cards never show the video's data size. */
    public static boolean isFeedSizeDisabled() {
        // The default "0" applies while the remote config has no value. Only the exact value "1"
        // turns the switch on.
        return "1".equals(com.taobao.orange.OrangeConfigImpl.a.getConfig("discover_feature_config", "feedSizeDisabled", "0"));
    }

    /**
     * True only when not on Wi-Fi, NetworkStatusHelper.e() holds, and the subtype is one of the
     * six listed values, 0 included. Anything else gives false.
     */
    public static boolean isFastMobileNetwork() {
        String tag = AppConstants.tag;
        if (!NetworkUtils.isWifi() && NetworkStatusHelper.e()) {
            int subtype = NetworkUtils.getNetworkSubtype();
            if (subtype == 13 || subtype == 3 || subtype == 8 || subtype == 15 || subtype == 10 || subtype == 0) {
                return true;
            }
        }
        return false;
    }

    /** The decimal int in text; 0 when it is empty or not a number. */
    public static int parseIntOrZero(String text) {
        try {
            // The text is trimmed before parsing, so " 42 " gives 42. "4.2", "abc" and values
            // beyond the int range, such as "9999999999", throw NumberFormatException and give 0.
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The decimal long in text; 0 when it is empty or not a number. */
    public static long parseLongOrZero(String text) {
        try {
            // As with the int version, text is trimmed. Decimals and values beyond the long range
            // give 0.
            return TextUtils.isEmpty(text) ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Like hasCheckedTabContent, for a response under any ms code: true when one of the ms code
     * entries of "data" has a checked tab whose first child holds nodes.
     */
    public static boolean hasCheckedNode(IResponse response) {
        try {
            JSONObject data = response.getJsonObject().getJSONObject("data");
            if (data == null) {
                return false;
            }
            // Each ms code entry of "data" is checked in the map's key order. Entries that are not
            // objects, or that have no data.nodes array, are skipped.
            for (String msCode : data.keySet()) {
                Object entry = data.get(msCode);
                if (!(entry instanceof JSONObject)) {
                    continue;
                }
                JSONObject entryData = ((JSONObject) entry).getJSONObject("data");
                com.alibaba.fastjson.JSONArray tabs = entryData != null ? entryData.getJSONArray("nodes") : null;
                if (tabs == null) {
                    continue;
                }
                for (int i = 0; i < tabs.size(); i++) {
                    JSONObject tab = tabs.getJSONObject(i);
                    JSONObject tabData = tab != null ? tab.getJSONObject("data") : null;
                    if (tabData == null || !tabData.getBooleanValue("checked")) {
                        continue;
                    }
                    com.alibaba.fastjson.JSONArray children = tab.getJSONArray("nodes");
                    JSONObject firstChild = children != null && children.size() > 0 ? children.getJSONObject(0) : null;
                    if (firstChild != null && firstChild.getJSONArray("nodes") != null
                            && firstChild.getJSONArray("nodes").size() > 0) {
                        return true;
                    }
                    // Only the first checked tab of each entry is inspected. If its first child
                    // has no nodes, the search moves on to the next ms code entry.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same check as hasCheckedNode, but fixed to the key "2019071900". Any missing level along the
     * path throws NullPointerException, which is caught, so the result is false.
     */
    public static boolean hasCheckedTabContent(IResponse response) {
        try {
            com.alibaba.fastjson.JSONArray tabs = response.getJsonObject().getJSONObject("data")
                    .getJSONObject("2019071900").getJSONObject("data").getJSONArray("nodes");
            int index = 0;
            JSONObject firstChild;
            JSONObject checkedTab;
            // Scans for the first tab whose data.checked is true. firstChild is reset on each
            // pass, so it is null whenever no checked tab is found.
            while (true) {
                int size = tabs.size();
                firstChild = null;
                if (index >= size) {
                    checkedTab = null;
                    break;
                }
                checkedTab = tabs.getJSONObject(index);
                JSONObject tabData = checkedTab.getJSONObject("data");
                if (tabData != null && tabData.getBooleanValue("checked")) {
                    break;
                }
                index++;
            }
            if (checkedTab == null) {
                return false;
            }
            // A checked tab without a "nodes" array throws here and ends in the catch, giving
            // false.
            com.alibaba.fastjson.JSONArray children = checkedTab.getJSONArray("nodes");
            if (children.size() > 0) {
                firstChild = children.getJSONObject(0);
            }
            if (firstChild != null) {
                return firstChild.getJSONArray("nodes").size() > 0;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isEmptyText(CharSequence charSequence) {
        return isNull(charSequence) || charSequence.length() == 0;
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return isNull(collection) || collection.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The debug center's gray flag for page requests (1 = gray), as BasicRequestBuilder sends it. */
    public static int getPageModeSetting() {
        return app.core.base.common.debug.ToastUtil2.getGrayFlag(0);
    }

    public static boolean isGrayVersion() {
        return DebugConfig.getVersionName().split("\\.").length > 3;
    }

    /**
     * True only when nodes[index].data.uploader.living equals 1. A missing level, a missing key,
     * or any exception while reading gives false.
     */
    public static boolean isUploaderLiving(JSONObject object, int index) {
        try {
            JSONObject node = getNode(object, index);
            if (node == null) {
                return false;
            }
            if (node.getJSONObject("data") == null) {
                return false;
            }
            JSONObject data = node.getJSONObject("data");
            if (data.getJSONObject("uploader") == null) {
                return false;
            }
            JSONObject uploader = data.getJSONObject("uploader");
            if (!uploader.containsKey("living")) {
                return false;
            }
            return 1 == uploader.getIntValue("living");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both ids must be non-empty. A missing user service or an empty current id makes the result
     * false. The comparison is an exact, case-sensitive match.
     */
    public static boolean isCurrentUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        UserInfoProvider userService = ServiceLocator.getService(UserInfoProvider.class);
        String currentUserId = null;
        if (userService != null) {
            String id = userService.getUserId();
            if (id != null && id.length() != 0) {
                currentUserId = id;
            }
        }
        return currentUserId != null && currentUserId.contentEquals(userId);
    }

    public static boolean isReversedMode(Context context) {
        int reversedMode = ScreenModeHelper.getReversedMode(context);
        // True only for ScreenModeHelper modes 1, 4 and 5.
        return reversedMode == 1 || reversedMode == 4 || reversedMode == 5;
    }

    public static boolean isNoDiscoverTabPage(GenericFragment fragment) {
        if (fragment == null) {
            return false;
        }
        // The fragment's page context must be non-null. The flag is false when the bundle is
        // missing or does not have the key.
        Bundle bundle = fragment.getPageContext().getBundle();
        if (bundle != null && bundle.containsKey("pgc_one_arch_page_create_no_discover_tab")) {
            return bundle.getBoolean("pgc_one_arch_page_create_no_discover_tab");
        }
        return false;
    }

    public static Drawable toDrawable(Bitmap bitmap, Context context) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Only CartoonStarVo items add values. String.valueOf turns a null name into the text "null"
     * rather than skipping it.
     */
    public static void putStarInfo(Object item, HashMap<String, String> hashMap) {
        if (item instanceof CartoonStarVo) {
            CartoonStarVo cartoonStarVo = (CartoonStarVo) item;
            hashMap.put("star_id", String.valueOf(cartoonStarVo.starId));
            hashMap.put("star_name", String.valueOf(cartoonStarVo.name));
        }
    }

    public static void putVvId(HashMap<String, String> hashMap) {
        PlayerService playerService = PlayerServiceRegistry.getInstance().get(PlayerService.class);
        if (playerService != null && playerService.getCurrentPlayer() != null && !TextUtils.isEmpty("")) {
            hashMap.put("vv_id", "");
        }
    }

    /**
     * Returns true at the first carrier check that holds, in this order: the chang-standard check,
     * the unicom relationship, wo or chang-standard on a fast mobile network, the mobile
     * relationship, and the telecom relationship. False comes back only when all of them fail. The
     * debug reads inside do not change the result.
     */
    public static boolean isFreeFlowActive() {
        boolean changStandard = isChangStandardFreeFlow();
        boolean result = false;
        if (!changStandard) {
            FreeFlowConfig config = FreeFlowConfig.Holder.INSTANCE;
            boolean unicom;
            if (config.enabled && YoukuFreeFlowApi.getInstance().isUnicomRelateShip()) {
                if (DebugConfig.isDebug()) {
                    boolean debugState = DebugFlags.debug;
                }
                unicom = true;
            } else {
                unicom = false;
            }
            if (!unicom && !isChangStandardFreeFlow()) {
                boolean wo;
                if (config.enabled && isFastMobileNetwork() && (YoukuFreeFlowApi.getInstance().isRelateShipWo()
                        || YoukuFreeFlowApi.getInstance().isRelateShipChangStandard())) {
                    if (DebugConfig.isDebug()) {
                        boolean debugState = DebugFlags.debug;
                    }
                    wo = true;
                } else {
                    wo = false;
                }
                // The mobile and telecom checks below do not require the free-flow config to be
                // enabled or the network to be fast, unlike the two checks above.
                if (!wo) {
                    boolean mobile;
                    if (YoukuFreeFlowApi.getInstance().isMobileRelateShip()) {
                        if (DebugConfig.isDebug()) {
                            boolean debugState = DebugFlags.debug;
                        }
                        mobile = true;
                    } else {
                        mobile = false;
                    }
                    if (!mobile) {
                        boolean telecom;
                        if (YoukuFreeFlowApi.getInstance().isTelecomRelateShip()) {
                            if (DebugConfig.isDebug()) {
                                boolean debugState = DebugFlags.debug;
                            }
                            telecom = true;
                        } else {
                            telecom = false;
                        }
                        if (!telecom) {
                            return result;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reads the JSON in track_info from the shared TrackParams map, adds discoverPush (1 when the
     * page came from a push, otherwise 0) and writes it back. For example, {"a":"b"} becomes
     * {"a":"b","discoverPush":1}. A null context or a parse failure is caught, and the map is left
     * unchanged.
     */
    public static void putDiscoverPushFlag(Context context) {
        try {
            PageInfo pageInfo = DiscoverManager.forActivity(context.hashCode()).getPageInfo();
            HashMap<String, String> trackParams = TrackParams.params;
            if (trackParams != null) {
                String trackInfo = trackParams.get("track_info");
                HashMap<String, Object> trackMap = new HashMap<>();
                if (!TextUtils.isEmpty(trackInfo)) {
                    trackMap = JSON.parseObject(trackInfo, HashMap.class);
                }
                trackMap.put("discoverPush", pageInfo != null && pageInfo.isFromPush() ? 1 : 0);
                trackParams.put("track_info", JSON.toJSONString(trackMap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * imageOutUri is left out when null. Every other value is put in even when null, so receivers
     * see the key with a null value.
     */
    public static Bundle buildShareBundle(Uri imageUri, Uri imageOutUri, String showId, String videoId, String shareTitle, String shareText,
            String webUrl, String fromPage, boolean isGenQRCode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageUri", imageUri);
        if (imageOutUri != null) {
            bundle.putParcelable("imageOutUri", imageOutUri);
        }
        bundle.putString("showId", showId);
        bundle.putString("videoId", videoId);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareText", shareText);
        bundle.putString("webUrl", webUrl);
        bundle.putString("fromPage", fromPage);
        bundle.putBoolean("isGenQRCode", isGenQRCode);
        return bundle;
    }

    /**
     * Returns the text of a raw resource or content URI. It gives null for a null uri, for a
     * resource that cannot be resolved or opened, and for a stream that cannot be opened. It gives
     * "" when reading fails after opening.
     */
    public static String loadConfigFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream stream = null;
        try {
            if ("android.resource".equals(uri.getScheme())) {
                List<String> pathSegments = uri.getPathSegments();
                // Only android.resource URIs with exactly two path segments, type then name, are
                // resolved. For example, ".../raw/config" looks up name "config" of type "raw".
                // Other segment counts leave the stream null.
                if (pathSegments != null && pathSegments.size() == 2) {
                    // The resource is looked up first in the package of the context's class, then
                    // in the application's package name. A result of 0 from both means it was not
                    // found.
                    int identifier = context.getResources().getIdentifier(pathSegments.get(1), pathSegments.get(0),
                            context.getClass().getPackage().getName());
                    if (identifier == 0) {
                        identifier = context.getResources().getIdentifier(pathSegments.get(1),
                                pathSegments.get(0), context.getPackageName());
                        if (identifier == 0) {
                            Logger2.info("DRSDK", "YoukuVICSDK---loadConfigFile---uri is missing!");
                            return null;
                        }
                    }
                    stream = context.getResources().openRawResource(identifier);
                }
            } else {
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    stream = contentResolver.openInputStream(uri);
                } catch (Exception e) {
                    Logger2.info("DRSDK", "YoukuVICSDK---loadConfigFile--Exception:" + e.getMessage());
                }
            }
            if (stream == null) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            while (true) {
                int read = stream.read(chunk);
                if (read == -1) {
                    break;
                }
                buffer.write(chunk, 0, read);
            }
            stream.close();
            return buffer.toString("utf-8");
        } catch (Exception e) {
            Logger2.info("DRSDK", "YoukuVICSDK---loadConfigFile--Exception:" + e.getMessage());
            return "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only posts when the current bottom tab type is "DONGTAI". If reading the tab throws, for
     * example because the nav is not ready, the check is skipped, and the event is still posted
     * whenever the nav and its event bus exist.
     */
    public static void changeTopLinePageMode(String pageMode) {
        try {
            if (!BottomNavManager.getInstance().bottomNav.getCurrentAbsTab().config.type.equals("DONGTAI")) {
                Logger2.info("TopLine", "TopLineTabDelegate: not need translucent mode");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HomeBottomNav bottomNav = BottomNavManager.getInstance().bottomNav;
        if (bottomNav != null && bottomNav.getEventBus() != null) {
            HashMap<String, String> data = new HashMap<>(1);
            data.put("pageMode", pageMode);
            Event event = new Event("kubus://home_bottom_nav/topline/changePageMode");
            event.data = data;
            BottomNavManager.getInstance().bottomNav.getEventBus().post(event);
        }
    }

    public static void logOfflineDownloadError(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AdapterForTLog.loge("YKDanmaku.OfflineDownload", message);
    }

    /**
     * Requires all three: the free-flow config enabled, a fast mobile network, and the
     * chang-standard relationship.
     */
    public static boolean isChangStandardFreeFlow() {
        if (FreeFlowConfig.Holder.INSTANCE.enabled && isFastMobileNetwork()
                && YoukuFreeFlowApi.getInstance().isRelateShipChangStandard()) {
            if (DebugConfig.isDebug()) {
                boolean debugState = DebugFlags.debug;
            }
            return true;
        }
        return false;
    }

    /**
     * True when the tracker has no properties for the activity or lacks an "spm-cnt" key. A key
     * present with an empty value counts as set.
     */
    public static boolean isPageSpmCntEmpty(Activity activity) {
        Map<String, String> pageProperties = UTAnalytics.getInstance().getDefaultTracker().getPageProperties(activity);
        return pageProperties == null || !pageProperties.containsKey("spm-cnt");
    }

    /**
     * Clears focus and animation on the view first, then recurses into each child depth first. The
     * recursion is as deep as the view tree.
     */
    public static void clearFocusAndAnimations(View view) {
        if (view == null) {
            return;
        }
        view.clearFocus();
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            if (childCount == 0) {
                return;
            }
            for (int index = 0; index < childCount; index++) {
                clearFocusAndAnimations(group.getChildAt(index));
            }
        }
    }

    /**
     * Every non-null bundle value is sent as its String.valueOf text, together with system_info,
     * as the JSON data of the interact request, version 1.0. An empty bundle sends nothing, so the
     * listener never hears back.
     */
    public static void requestFeedInteract(Bundle bundle, RequestListener listener) {
        InteractCallback callback = new InteractCallback(listener, bundle);
        Set<String> keys = bundle.keySet();
        if (keys != null && keys.size() != 0) {
            HashMap<String, String> params = new HashMap<>();
            for (String key : keys) {
                Object value = bundle.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
            params.put("system_info", new SystemInfo().toString());
            MtopRequest mtopRequest = new MtopRequest();
            mtopRequest.setApiName("mtop.youku.feeds.interact");
            mtopRequest.setVersion("1.0");
            mtopRequest.setNeedEcode(false);
            mtopRequest.setData(JSON.toJSONString(params));
            MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid()).b(callback).e();
        }
    }

    /**
     * Compares dotted versions (up to four parts); positive when {@code other} is newer.
     */
    public static int compareVersion(String version, String other) {
        // Worked examples: "1.2.10" against "1.3" gives 3 - 2 = 1. Missing parts count as 0, so
        // "1.2" equals "1.2.0". Parts beyond the fourth are ignored. If either string is empty or
        // null, the result is 1.
        if (!TextUtils.isEmpty(other) && !TextUtils.isEmpty(version)) {
            String[] parts = version.split("\\.");
            String[] otherParts = other.split("\\.");
            int max = Math.max(otherParts.length, parts.length);
            if (max > 4) {
                max = 4;
            }
            int index = 0;
            int diff = 0;
            while (index < max) {
                try {
                    int length = parts.length;
                    String otherPart = "0";
                    String part = length > index ? parts[index] : "0";
                    if (otherParts.length > index) {
                        otherPart = otherParts[index];
                    }
                    // A non-numeric part throws here before diff is updated, so the loop stops
                    // with the result of the earlier equal parts. For example, "1.a" against "1.2"
                    // gives 0.
                    int otherValue = Integer.valueOf(otherPart);
                    diff = Integer.valueOf(part);
                    diff = otherValue - diff;
                    if (diff == 0) {
                        index++;
                        continue;
                    }
                } catch (Throwable e) {
                }
                break;
            }
            return diff;
        }
        return 1;
    }

    public static void requestPraise(PraiseParams praiseParams, Map<String, String> params, boolean add,
            RequestListener listener) {
        Object data = params;
        // Without an Mtop instance, the method returns quietly and the listener is never called.
        if (MtopProvider.getMtop() == null) {
            return;
        }
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(add ? "mtop.youku.pgc.zpd.praise.add" : "mtop.youku.pgc.zpd.praise.cancel");
        mtopRequest.setVersion("1.0");
        // Non-empty params are sent as the data. Otherwise the serialised praiseParams are sent.
        // The API name depends on add.
        mtopRequest.setData(JSON.toJSONString(params == null || params.isEmpty() ? praiseParams : data));
        MtopProvider.getMtop().build(mtopRequest, MtopProvider.getTtid()).reqMethod(MethodEnum.POST)
                .b(new PraiseCallback(listener, praiseParams, add)).e();
    }

    /**
     * businessExp is always false. title is only put when non-empty, and businessOther only when
     * non-null.
     */
    public static Bundle buildBusinessBundle(long businessId, int businessType, String title, Serializable businessOther) {
        Bundle bundle = new Bundle();
        bundle.putLong("businessId", businessId);
        bundle.putInt("businessType", businessType);
        bundle.putBoolean("businessExp", false);
        if (businessOther != null) {
            bundle.putSerializable("businessOther", businessOther);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        return bundle;
    }

    public static int parseColorWithHash(String color) {
        if (color == null) {
            return -7829368;
        }
        String trimmed = color.trim();
        // A missing "#" is added first, so "ff0000" parses as "#ff0000". Malformed text gives the
        // same fallback value as null.
        String withHash = !trimmed.startsWith("#") ? "#" + trimmed : trimmed;
        try {
            return Color.parseColor(withHash);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return -7829368;
        }
    }

    public static Fragment createWeexTabFragment(YKDiscoverTabTypeModel model, int tabPosition,
            WeexPageFragment.b_2 renderListener, Context context) {
        DiscoverWeexTabFragment fragment = new DiscoverWeexTabFragment();
        Bundle bundle = new Bundle();
        String url = model.getUrl();
        // The url is reduced to the text after the first "_wx_tpl=". If that text has no "?", the
        // first "&" becomes "?". For example, "page?_wx_tpl=tpl.js&k=1" becomes "tpl.js?k=1". A
        // null url from the model throws here.
        if (url.contains("_wx_tpl=")) {
            url = url.split("_wx_tpl=")[1];
            if (!url.contains("?")) {
                url = url.replaceFirst("&", "?");
            }
        }
        // Tabs without a bottom nav hide the bottom padding, so paddingBottom is 0 for them.
        int[] paddings = getTabPaddings(!model.hasBottomNav, context);
        bundle.putInt("paddingTop", paddings[0]);
        bundle.putInt("paddingBottom", paddings[1]);
        bundle.putInt("index", 0);
        bundle.putInt("tab_pos", tabPosition);
        bundle.putString("channelKey", model.getTitle());
        if (TextUtils.isEmpty(model.spmAB)) {
            bundle.putString("pageSpmA", "discover");
            bundle.putString("pageSpmB", "weex_tab");
        } else {
            // spmAB must have at least two dot-separated parts. Only the first two are used.
            String[] spmParts = model.spmAB.split("\\.");
            bundle.putString("pageSpmA", spmParts[0]);
            bundle.putString("pageSpmB", spmParts[1]);
        }
        // When the preload switch is on, the url goes under both the bundle and render keys.
        // Otherwise it goes under "url".
        if (DebugConfig.getAppContext().getSharedPreferences("kaleidoscopepage_preload_switch", 0)
                .getBoolean("open", false)) {
            int weexFlag = WeexPageFragment.c_4;
            bundle.putString("arg_bundle_url", url);
            bundle.putString("arg_render_url", url);
        } else {
            bundle.putString("url", url);
        }
        HashMap<String, Object> options = new HashMap<>();
        try {
            options.put("instanceId", WeexInstanceRegistry.getInstance().getInstanceId(fragment));
            options.put("uid", UserConfig.getUid());
            options.put("utdid", UTDevice.getUtdid(AppContext.getAppContext()));
            options.put("fromDiscover", 1);
            options.put("pageName", model.getPageName());
            options.put("spm", model.spmAB);
            options.put("spmAB", model.spmAB);
        } catch (Exception e) {
            Logger2.logErrorWithTag("WeexTabFragmentCreator", "optionMap catch a exception");
        } finally {
            int weexFlag = WeexPageFragment.c_4;
            bundle.putSerializable("arg_custom_opt", options);
        }
        fragment.setRenderListener(renderListener);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static int parseInt(String text) {
        // Delegates with default 0, so null, blank or padded text such as " 5" gives 0.
        return parseIntOrDefault(text, 0);
    }

    /**
     * Starts the animator right away with the given cubic Bézier easing. The listeners are
     * attached before start so they see every update. The running animator is returned so the
     * caller can cancel it.
     */
    public static ValueAnimator startValueAnimator(float from, float to, long duration,
            ValueAnimator.AnimatorUpdateListener animatorUpdateListener, Animator.AnimatorListener animatorListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setInterpolator(new CubicBezierInterpolator(0.86f, 0.0f, 0.07f, 1.0f));
        animator.setDuration(duration);
        if (animatorUpdateListener != null) {
            animator.addUpdateListener(animatorUpdateListener);
        }
        if (animatorListener != null) {
            animator.addListener(animatorListener);
        }
        animator.start();
        return animator;
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            // Nothing is trimmed, so " 5" and null both give defaultValue.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int dpToPx(float dp) {
        Context context = DebugConfig.getAppContext();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10 dp at density 2.75 is 27.5, and 27.5 + 0.5 gives 28.
        return (int) (dp * (context == null ? DebugConfig.getAppContext() : context).getResources()
                .getDisplayMetrics().density + 0.5f);
    }

    public static long parseLong(String text) {
        long value = 0L;
        try {
            // Null or malformed text leaves the initial 0.
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
        }
        return value;
    }

    /**
     * Debug builds return true without touching the cache. Other builds compute the flag once: the
     * version must be a gray version and the system property must be "true". The result is cached
     * in debugEnabledCache, and any error caches false.
     */
    public static boolean isDebugEnabled() {
        if (DebugConfig.isDebug()) {
            return true;
        }
        if (debugEnabledCache == null) {
            try {
                debugEnabledCache = isGrayVersion()
                        && Boolean.parseBoolean(AppHelper.getSystemProperty("debug.com.youku.detail.DebugUtils"));
            } catch (Throwable e) {
                debugEnabledCache = Boolean.FALSE;
            }
        }
        return debugEnabledCache;
    }

    public static void debugLog(String msg) {
        if (!DebugConfig.isDebug()) {
        }
    }

    /**
     * Appends an auth_key of the form "timestamp-0-0-md5" to the url, signed with the stored private key.
     */
    public static String inlineGetAuth(String url, long timeMs) {
        String path = url.substring(url.indexOf("/", url.indexOf("//") + 2));
        // Seconds, not milliseconds. Example: timeMs = 5000 gives "5-0-0-", so the sign source becomes
        // "/a/b.mp4-5-0-0-" followed by the key.
        String timestampPart = (timeMs / 1000L) + "-0-0-";
        String signSource = path + "-" + timestampPart;
        Context context = AppContext.getAppContext();
        String signature = "";
        SecurityGuardManager instance;
        IStaticDataStoreComponent staticDataStoreComp;
        String privateKey;
        if (context != null && (instance = SecurityGuardManager.getInstance(context)) != null
                && (staticDataStoreComp = instance.getStaticDataStoreComp()) != null) {
            privateKey = staticDataStoreComp.getExtraData("com.youku.ykf.url.private.key");
        } else {
            privateKey = "";
        }
        // With no stored key, only a log line is written, and the signature is still computed over
        // the source with an empty key.
        if (TextUtils.isEmpty(privateKey)) {
            Logger2.info("DRSDK", "----encode auth null");
        }
        String signInput = signSource + privateKey;
        try {
            // The signature is lowercase MD5 hex. If hashing fails, the url still gets the
            // auth_key with an empty signature part.
            signature = md5Hex(signInput.getBytes(), false);
        } catch (Exception e) {
        }
        return url + "?auth_key=" + timestampPart + signature;
    }

    public static void showDebugToast(String msg) {
        if (!DebugConfig.isDebug()) {
            return;
        }
        // Only shown in debug builds. Release builds drop the message.
        CollectionUtils.showToast(msg, android.widget.Toast.LENGTH_SHORT);
    }

    /**
     * Each digest byte becomes two hex digits, with a leading zero where needed, so byte 0x0a
     * gives "0a". MD5's 16 bytes always give 32 characters. upperCase only changes the letters. A
     * platform without MD5 gives "".
     */
    public static String md5Hex(byte[] bytes, boolean upperCase) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 0xff);
                if (upperCase) {
                    hexString = hexString.toUpperCase();
                }
                if (hexString.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static void reportGuideNodeExposure(GuideNode node) {
        try {
            String spmCD = node.spmC + "." + node.spmD;
            String spmAB = node.spmA + "." + node.spmB;
            String pageName = node.pageName;
            HashMap<String, String> args = new HashMap<>();
            String spm;
            String arg1;
            // There are three cases. Bottom-navigation nodes use the bottom-nav spm and arg1.
            // Nodes of type "live" use the header spm. All others use the node's own spmA.spmB.
            // For example, spmC "c", spmD "1" and pageName "p" give arg1 "p_C.1".
            if (node.isBottomNavMode()) {
                spm = "a2h8d.SUKAN_BOTTOMNAV." + spmCD;
                arg1 = "a2h8d_SUKAN_BOTTOMNAV_" + spmCD.toUpperCase();
            } else if ("live".equals(node.type)) {
                spm = "discover.header." + spmCD;
                arg1 = "page_discoverheader_" + spmCD.toUpperCase();
            } else {
                spm = spmAB + "." + spmCD;
                arg1 = pageName + "_" + spmCD.toUpperCase();
            }
            args.put("spm", spm);
            // appendParams must return a HashMap, or the cast throws. Failures here are caught,
            // and nothing is reported.
            HashMap<String, String> fullArgs = (HashMap) SpmHelper.getInstance().appendParams(args);
            ReportUtils.reportExposure(node.isBottomNavMode() ? "page_guidenode_sukan_bottomnav" : pageName, arg1,
                    fullArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasRedDot() {
        RedDotConfig config = RedDotConfig.Holder.INSTANCE;
        // The dot shows until it is cleared and while count is anything other than "0", a null
        // count included.
        return !config.cleared && !"0".equals(config.count);
    }

    public static int parseColor(String color, int defaultColor) {
        try {
            // Color.parseColor needs a leading "#" or a colour name, so "ff0000" gives
            // defaultColor. parseColorWithHash adds the "#" instead. Null also gives the default.
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    /** Shows the score (with its unit, e.g. "8.5" + "分") on the poster at the default 12sp size. */
    public static void setScoreTextDefaultSize(com.youku.resource.widget.YKImageView imageView, String score, String unit) {
        // 12 sp is converted with the current display metrics, so the size follows the user's font
        // scale, then rounded to whole pixels.
        imageView.setScoreTextSize(Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP,
                12, imageView.getResources().getDisplayMetrics())));
        imageView.setReputation(TextUtils.isEmpty(unit) ? score : score + unit);
    }

    /**
     * Shows the score on the poster at the given text size in px. The poster draws the score in its
     * own colour, so color is not applied.
     */
    public static void setScoreText(com.youku.resource.widget.YKImageView imageView, String score, int size, String color) {
        imageView.setScoreTextSize(size);
        imageView.setReputation(score);
    }

    /**
     * The radius is in pixels and applies to all four corners.
     */
    public static Drawable createRoundDrawable(int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    public static void saveEmojiBagList(EmojiBagBaseList list) {
        // Lists with no data are not saved, so any earlier stored list stays. saveDate is stamped
        // before serialising, so a loaded list carries the time it was saved.
        if (list != null && !isEmptyCollection(list.data)) {
            list.saveDate = CollectionUtils.getCurrentDate();
            JsonUtils.saveString(appendUserId("emoji_bag_list_base_info"), JSON.toJSONString(list));
        }
    }

    public static Drawable createCornerDrawable(int color, float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // GradientDrawable takes eight values: an x and y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Each corner gets the same radius on both
        // axes.
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft});
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static void sendAthenaHit(String list, String type) {
        // The hit is built with an empty event name. Its data travels in the three properties.
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("");
        builder.setProperty("actiontype", "athena");
        builder.setProperty("list", list);
        builder.setProperty("type", type);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        int level = DebugFlags.level;
    }

    public static Drawable createGradientDrawable(int startColor, int endColor,
            GradientDrawable.Orientation orientation, float topLeft, float topRight, float bottomRight,
            float bottomLeft) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radii follow the same eight-value layout as createCornerDrawable, and the
        // gradient runs from startColor to endColor along orientation.
        gradientDrawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
                bottomLeft, bottomLeft});
        gradientDrawable.setColors(new int[]{startColor, endColor});
        gradientDrawable.setGradientType(0);
        gradientDrawable.setOrientation(orientation);
        return gradientDrawable;
    }

    /**
     * Sends an in-process broadcast carrying the id. Empty ids send nothing, and send failures are
     * only logged in debug builds.
     */
    public static void sendFollowBroadcast(String id) {
        if (!TextUtils.isEmpty(id)) {
            try {
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext())
                        .sendBroadcast(new Intent("com.youku.action.NEW_FOLLOW_SUCCESS").putExtra("id", id));
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    Logger2.info("Exception:" + e);
                }
            }
        }
    }

    /**
     * Reads the running activities map of the current ActivityThread via reflection.
     */
    public static ArrayMap getActivities() {
        try {
            // Reads private framework fields by reflection. ServiceLocator.context must be a
            // ContextWrapper whose base context has "mMainThread".
            Field mainThreadField = ((ContextWrapper) ServiceLocator.context).getBaseContext().getClass()
                    .getDeclaredField("mMainThread");
            mainThreadField.setAccessible(true);
            Object mainThread = mainThreadField.get(((ContextWrapper) ServiceLocator.context).getBaseContext());
            Field activitiesField = mainThread.getClass().getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Object activities = activitiesField.get(mainThread);
            // Gives null when the field holds anything other than an ArrayMap, or when any
            // reflective step fails.
            if (activities instanceof ArrayMap) {
                return (ArrayMap) activities;
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void sendArticleLikedBroadcast(String id, boolean liked) {
        try {
            // Receivers must read the liked flag under the extra key "likded", spelled as it is
            // here.
            LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(
                    new Intent("com.youku.miniapp.article.liked").putExtra("id", id).putExtra("likded", liked));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static EmojiBag loadEmojiBag(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // The key is made user-specific here, so callers pass the plain key, such as an
        // emojiBagKey result. Unparsable JSON gives null.
        String json = JsonUtils.getString(appendUserId(key), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, EmojiBag.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void sendUnfollowBroadcast(String id) {
        if (!TextUtils.isEmpty(id)) {
            try {
                // Mirrors sendFollowBroadcast with the unfollow action. Receivers get the same
                // "id" extra.
                LocalBroadcastManager.getInstance(DebugConfig.getAppContext())
                        .sendBroadcast(new Intent("com.youku.action.NEW_UNFOLLOW_SUCCESS").putExtra("id", id));
            } catch (Exception e) {
                if (DebugConfig.isDebug()) {
                    Logger2.info("Exception:" + e);
                }
            }
        }
    }

    public static int getSwitchState() {
        // A setting of "0" gives 0 and "1" gives 1. Any other value, null included, falls back to
        // FeatureConfig: 0 when the switch is disabled, otherwise 1.
        String setting = AppUtils2.getSwitchSetting();
        boolean off = "0".equals(setting);
        int state = 1;
        if (off) {
            state = 0;
        } else if (!"1".equals(setting)) {
            state = FeatureConfig.isSwitchDisabled() ? 0 : 1;
        }
        return state;
    }

    public static void applyBrandTint(ImageView view) {
        // The brand colour tint is only applied when UserConfig enables it. Otherwise the
        // background tint is left as it is.
        if (UserConfig.isBrandTintEnabled() && view != null && view.getContext() != null
                && view.getContext().getResources() != null) {
            view.setBackgroundTintList(ColorStateList.valueOf(view.getContext().getResources()
                    .getColor(R.color.ykn_brand_info)));
        }
    }

    public static DetailBaseComponent createZalvaVoModel(int code, ZalvaVoDataInfo info) {
        // Codes 10310 and 10312 choose the V2 model. createZalvaVoPresenter must be given the
        // same code.
        if (isV2Code(code)) {
            return new ZalvaVoV2Model(info);
        }
        return new ZalvaVoComponent(info);
    }

    /**
     * A null activity gives false. An activity with no current page info gives true. Otherwise
     * search hides only when extParams has hideSearch exactly "true", and null extParams counts as
     * visible.
     */
    public static boolean isSearchVisible(Activity activity) {
        if (activity != null) {
            PageInfo pageInfo = DiscoverManager.forActivity(activity.hashCode()).currentPageInfo;
            if (pageInfo != null) {
                Map<String, String> extParams = pageInfo.extParams;
                return !"true".equals(extParams != null ? extParams.get("hideSearch") : "");
            }
            return true;
        }
        return false;
    }

    public static JSONObject getNode(JSONObject json, int index) {
        // An index outside the nodes array throws rather than returning null. The callers in this
        // class catch that.
        if (json != null && json.containsKey("nodes")) {
            com.alibaba.fastjson.JSONArray nodes = json.getJSONArray("nodes");
            if (nodes == null) {
                return null;
            }
            return nodes.getJSONObject(index);
        }
        return null;
    }

    /**
     * Opens url in the player's half-screen web panel; without a player delegate it is opened as a
     * page through Nav.
     */
    public static void openUrl(Context context, app.danmaku.api.DanmakuPlayerDelegate delegate, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (delegate != null) {
            delegate.showHalfScreenWebView(url);
        } else if (context != null) {
            new com.taobao.android.nav.Nav(context).k(url);
        }
    }

    /**
     * Returns true once the panel is handed to the host. The context must be non-null then,
     * because the landscape width comes from its resources. A missing host or url gives false.
     */
    public static boolean openDanmakuPanel(Context context, DanmakuPanelHost host, String url) {
        if (host != null && !TextUtils.isEmpty(url)) {
            host.openPanel(url,
                    Math.round(context.getResources().getDimension(R.dimen.new_danmaku_half_screen_land_width)),
                    String.valueOf(-16777216));
            return true;
        }
        return false;
    }

    /**
     * Follows nodes[index].data.express.bizContext and returns its "pgcpgcid". Any missing level,
     * or an exception while reading, gives null.
     */
    public static String getPgcId(JSONObject object, int index) {
        try {
            JSONObject node = getNode(object, index);
            if (node == null) {
                return null;
            }
            if (node.getJSONObject("data") == null) {
                return null;
            }
            JSONObject data = node.getJSONObject("data");
            if (data.getJSONObject("express") == null) {
                return null;
            }
            JSONObject express = data.getJSONObject("express");
            if (express.getJSONObject("bizContext") == null) {
                return null;
            }
            return express.getJSONObject("bizContext").getString("pgcpgcid");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static boolean isCode1273x(int code) {
        // Covers the same five codes as isFirstCodeGroup's range check.
        return code == 12731 || code == 12730 || code == 12732 || code == 12733 || code == 12734;
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isCodeIn12073Group(int code) {
        return code == 12073 || code == 12074 || code == 12077 || code == 14038 || code == 14041;
    }

    public static boolean isV2Code(int code) {
        return code == 10310 || code == 10312;
    }

    /** Whether the card type is one of the detail page's new-list (related videos) cards. */
    public static boolean isNewListType(int cardType) {
        // Same set as isCode1273x except 12733.
        return cardType == 12730 || cardType == 12731 || cardType == 12732 || cardType == 12734;
    }

    /** Starts the playing icon's frame animation (the icon's background), when it has one. */
    public static void initPlayingAnimation(android.widget.ImageView view) {
        if (view != null && view.getBackground() instanceof android.graphics.drawable.AnimationDrawable) {
            ((android.graphics.drawable.AnimationDrawable) view.getBackground()).start();
        }
    }

    /** The per-user key an emoji bag (its emoji, by prefix) is stored under. */
    public static String emojiBagKey(String prefix) {
        return "emoji_bag_" + prefix;
    }

    /** Stores the bag for this user under its prefix (see resumeCachedBag); bags without prefix are not stored. */
    public static void saveEmojiBag(EmojiBag bag) {
        if (bag != null && !TextUtils.isEmpty(bag.prefix)) {
            JsonUtils.saveString(appendUserId(emojiBagKey(bag.prefix)), JSON.toJSONString(bag));
        }
    }

    /** The bag stored for this user under the prefix, or null. */
    public static EmojiBag resumeCachedBag(String prefix) {
        return TextUtils.isEmpty(prefix) ? null : loadEmojiBag(emojiBagKey(prefix));
    }

    /** The bag list stored by saveEmojiBagList, or null. */
    public static EmojiBagBaseList loadEmojiBagList() {
        String json = JsonUtils.getString(appendUserId("emoji_bag_list_base_info"), null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, EmojiBagBaseList.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bitmap as a drawable of the context's resources (so it is drawn at the screen density). */
    public static android.graphics.drawable.BitmapDrawable createBitmapDrawable(android.graphics.Bitmap bitmap, android.content.Context context) {
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Adds (add) or cancels the like of the request's content with the praise APIs (see
     * requestPraise): the request's id, targetType and userId go with the extra params.
     */
    public static void sendPraise(final app.like.LikeRequest request, Map<String, String> extraParams, boolean add,
            final app.like.LikeAction action) {
        // The extras go in first, so the request's id, targetType and userId override any extras
        // with the same keys. For example, an extra id "x" with request.id "y" sends "y".
        Map<String, String> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        if (request != null) {
            if (request.id != null) {
                params.put("id", request.id);
            }
            params.put("targetType", String.valueOf(request.targetType));
            if (request.userId != null) {
                params.put("userId", request.userId);
            }
        }
        // The PraiseParams is empty, so it is only sent when params ends up empty, that is, when
        // the request is null and there are no extras.
        requestPraise(new PraiseParams(), params, add, new RequestListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (action != null) {
                    action.onSuccess();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (action != null) {
                    action.onFail();
                }
            }
        });
    }

    /**
     * sendPraise for a card's LikeActionCallback: toggleLike runs at once (the card shows the new
     * like state while the request goes out), onFinish once the request has ended either way.
     */
    public static void sendPraise(final app.like.LikeRequest request, Map<String, String> extraParams, boolean add,
            final core.base.like.callback.LikeActionCallback callback) {
        if (callback != null) {
            // toggleLike is called before the request starts. onFinish follows on success and on
            // failure alike, and this method never calls toggleLike again.
            callback.toggleLike();
        }
        sendPraise(request, extraParams, add, new app.like.LikeAction() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFail() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /** Sends a card feedback (args: actionType, targetId, targetType, cmsAppId); the action hears the outcome. */
    public static void sendFeedback(Bundle args, final feedback.LikeAction action) {
        // The FeedUtils listener's onFail is passed on as onError of the feedback action. A null
        // action simply ignores the outcome.
        app.main.feed.common.util.FeedUtils.sendFeedback(args, new app.main.onefeed.request.FeedbackResultListener() {
            @Override
            public void onSuccess() {
                if (action != null) {
                    action.onSuccess();
                }
            }

            @Override
            public void onFail() {
                if (action != null) {
                    action.onError();
                }
            }
        });
    }

    /**
     * Whether cards of the component type are drawn again when the UI mode changes; every card
     * follows the mode, as the page's other refreshes treat them.
     */
    public static boolean isModeSensitiveType(int type) {
        // The type is not examined: every value gives true.
        return true;
    }
}
