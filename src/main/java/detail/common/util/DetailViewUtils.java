/*
 * Static helpers for the detail page, grouped around three concerns: colours and styles, text and
 * layout sizing, and analytics reports. Colour methods ask the style provider from ConfigManager2
 * for a token first and fall back to the colour maps of ThemeConfig2 or ThemeManager2 through
 * getColorResByName. Report methods build spm, scm, track_info, arg1 and "nobelKey" entries in
 * buildReportMap or buildReportMapWithSpm. addNobelParams then adds utparam, and trackView hands
 * the finished map to the auto tracker of a view. Shared static state is lazily created on first
 * use: the cached SharedPreferences and its single editor, the work HandlerThread, and a flag that
 * makes layout registration run once.
 */
package detail.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.arch.item.ComponentItem;
import app.log3.LayoutMapRegistry;
import app.log3.Logger2;
import app.log3.NavHookHelper;
import detail.util.CommonUtil;
import detail.util.DetailTaskExecutor;
import detail.util.DetailUtil;
import detail.util.GuideLineUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.playerbridge.PlayerInfoAdapter;
import app.detail.display.DetailHost;
import app.player.fullscreen.FullScreenShowTask;
import com.app.detail.page.panel.fullscreen.FullScreenDismissCallback;
import app.player.fullscreen.FullScreenController;
import app.player.fullscreen.FullScreenPresenter;
import app.detail.playend.DetailThemeSwitcher;
import app.text.task.TextUpdateTask;
import app.text.task.VisibilityTask;
import com.app.detail.ui.component.reason.ImageLoadFailListener;
import com.app.detail.ui.component.reason.ImageLoadSuccessListener;
import com.app.detail.ui.component.reason.ReasonClickListener;
import com.app.detail.ui.component.reason.TagClickListener;
import app.detail.anim.ConfigManager2;
import app.detail.anim.MarkRenderer;
import app.main.detail.cms.card.common.decorate.DecorateView;
import app.core.detail.page.data.ActivityDataHolder;
import app.detail.data.DetailVideoInfo;
import com.app.feed.data.follow.FollowData;
import app.core.detail.data.newlist.NewListItemData;
import com.app.font.TextSizeManager;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.base.common.switches.TaskScheduler;
import app.player2.Player;
import app.main.resource.theme.ThemeConfig2;
import app.core.resource.utils.ThemeManager2;
import app.room.service.ToastHelper;
import app.core.debug.DebugFlags;
import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.ut.mini.UTAnalytics;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.view.IService;
import com.youku.detail.dto.introduction.RankUriBean;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.phone.detail.DetailSeriesCacheFragment;
import com.youku.phone.phenix.PhenixUtil;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 详情页视图工具类
 * 包含颜色、文本大小、图片、布局、广播、UT日志等大量工具方法
 */
public class DetailViewUtils {

    /**
     * Set to true by registerLayoutMappings before it touches the registry, so a later call
     * returns at once even if the first call failed.
     */
    public static boolean layoutMapInited;
    /**
     * Created and started by getWorkLooper on first demand and then kept for the life of the
     * process.
     */
    public static HandlerThread workThread;
    /**
     * Cached "player_detail_sp" preferences, opened in mode 0 (private) by
     * getPlayerSharedPreferences.
     */
    public static SharedPreferences preferences;
    /**
     * One editor shared by every caller of getPreferencesEditor, so edits from different callers
     * land in the same pending batch until someone commits or applies.
     */
    public static SharedPreferences.Editor preferencesEditor;
    public static String cachedString;

    /**
     * Opens the preferences once and caches them. The context comes from
     * DebugConfig.getAppContext, or else from the application context of DebugConfig.getContext.
     */
    public static SharedPreferences getPlayerSharedPreferences() {
        if (preferences == null) {
            Context appContext = DebugConfig.getAppContext();
            if (appContext == null) {
                appContext = DebugConfig.getContext();
                if (appContext != null) {
                    appContext = appContext.getApplicationContext();
                }
            }
            preferences = appContext.getSharedPreferences("player_detail_sp", 0);
        }
        return preferences;
    }

    /**
     * Shows the "local" icon text on the view when isVisible is true and otherwise hides it with
     * GONE, so it takes no space. Null views are ignored.
     */
    public static void setLocalIconVisible(final TextView textView, boolean isVisible) {
        if (textView == null) {
            return;
        }
        if (isVisible) {
            textView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // -2 is WRAP_CONTENT, so the label is sized to its text in both directions.
            layoutParams.height = -2;
            layoutParams.width = -2;
            textView.setText(R.string.local_icon_text);
            // The text colour follows the style provider's tertiary-info token, the same path as
            // setTertiaryInfoColor.
            setTertiaryInfoColor(textView);
            return;
        }
        textView.setVisibility(View.GONE);
    }

    /**
     * Returns the shared editor, creating it from getPlayerSharedPreferences on first use. Any
     * exception is printed, and the field is returned as it stands, which may be null.
     */
    public static SharedPreferences.Editor getPreferencesEditor() {
        try {
            if (preferencesEditor == null) {
                preferencesEditor = getPlayerSharedPreferences().edit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preferencesEditor;
    }

    /**
     * Asks the holder whether the video (with its show id) is downloaded and shows or hides the
     * local icon to match. Nothing happens for a null view or holder or an empty video id.
     */
    public static void bindDownloadStatus(ActivityDataHolder holder, TextView textView, String videoId, String showId) {
        if (textView == null || TextUtils.isEmpty(videoId) || holder == null) {
            return;
        }
        boolean isDownloaded = holder.checkDownloadState(videoId, showId);
        // Visibility must change on the UI thread. Off the main thread the result travels in a
        // VisibilityTask posted to the view's message queue, and on the main thread the icon is
        // updated directly.
        if (!DetailUtil.isMainThread()) {
            textView.post(new VisibilityTask(textView, isDownloaded));
        } else {
            setLocalIconVisible(textView, isDownloaded);
        }
    }

    /**
     * Resolves a colour token. A non-zero colour from the style provider wins, and otherwise the
     * name is looked up in the theme colour maps.
     */
    public static int getColorByToken(String key) {
        try {
            if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringByToken(key)) {
                int styleColorByToken = ConfigManager2.getInstance().getStyleProvider().getStyleColorByToken(key);
                // A provider colour of 0 counts as "not set", so a transparent value from the
                // provider falls through to the theme map.
                if (styleColorByToken != 0) {
                    return styleColorByToken;
                }
            }
        } catch (Exception e) {
        }
        return getColorResByName(key);
    }

    /**
     * Sets top and bottom padding and clears left and right. A dp value of -1 means "keep the
     * pixel value passed in". For example, topDp 12 becomes dipToPx(12), while topDp -1 keeps
     * topPadding as given.
     */
    public static void setGroupPadding(Context context, ViewGroup viewGroup, float topDp, float bottomDp, int topPadding, int bottomPadding) {
        if (topDp != -1.0f) {
            topPadding = CommonUtil.dipToPx(context, topDp);
        }
        if (bottomDp != -1.0f) {
            bottomPadding = CommonUtil.dipToPx(context, bottomDp);
        }
        if (viewGroup != null) {
            viewGroup.setPadding(0, topPadding, 0, bottomPadding);
        }
    }

    /**
     * Like getColorByToken, but the provider is asked by style key rather than token, and the
     * fallback uses a separate colour name. An empty colour name gives 0.
     */
    public static int getColorByStyleOrName(String styleKey, String colorName) {
        try {
            if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringValue(styleKey)) {
                int styleColor = ConfigManager2.getInstance().getStyleProvider().getStyleColor(styleKey);
                if (styleColor != 0) {
                    return styleColor;
                }
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(colorName)) {
            return getColorResByName(colorName);
        }
        return 0;
    }

    /**
     * On tablets only, sets the text to the poster auxiliary size or the secondary auxiliary size
     * in pixels. On phones the text size is left unchanged.
     */
    public static void setAuxiliaryTextSize(TextView textView, boolean usePosterSize) {
        if (!DeviceUtils.isTablet() || textView == null || textView.getResources() == null) {
            return;
        }
        if (usePosterSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textView.getResources().getDimensionPixelSize(R.dimen.posteritem_auxiliary_text));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textView.getResources().getDimensionPixelSize(R.dimen.secondry_auxiliary_text));
        }
    }

    public static int getTertiaryInfoColor() {
        return getColorByToken("ykn_tertiaryInfo");
    }

    /**
     * Only in pad layout. Small screens get 172x97 dp. Other screens get 150x84 dp, or 124x69 dp
     * when compact. The compact flag is ignored on small screens.
     */
    public static void setImageSize(YKImageView imageView, boolean compact) {
        if (DetailUtil.isPadLayout() && imageView != null) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                float width = 172.0f;
                if (!DeviceUtils.isSmallScreen()) {
                    width = 150.0f;
                    if (compact) {
                        width = 124.0f;
                    }
                }
                layoutParams.width = DetailUtil.dpToPxDefault(width);
                layoutParams.height = DetailUtil.dpToPxDefault(DeviceUtils.isSmallScreen() ? 97.0f : compact ? 69.0f : 84.0f);
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Returns the raw track-info string of the report if present, otherwise the track-info bean
     * serialised with fastjson, or null if both are missing. The report itself must not be null.
     */
    public static String getTrackInfoJson(ReportBean reportBean) {
        if (reportBean.getTrackInfoStr() != null) {
            return reportBean.getTrackInfoStr();
        }
        ReportBean.TrackInfoBean trackInfo = reportBean.getTrackInfo();
        if (trackInfo == null) {
            return null;
        }
        return com.alibaba.fastjson.JSON.toJSONString(trackInfo);
    }

    /**
     * On tablets only, switches between the subhead and main-title poster sizes in pixels.
     */
    public static void setSubheadTextSize(TextView textView, boolean isSubhead) {
        if (!DeviceUtils.isTablet() || textView == null || textView.getResources() == null) {
            return;
        }
        if (isSubhead) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textView.getResources().getDimensionPixelSize(R.dimen.posteritem_subhead));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textView.getResources().getDimensionPixelSize(R.dimen.posteritem_maintitle));
        }
    }

    /**
     * Converts the numeric component id to text and appends the report parameters through
     * appendReportParams.
     */
    public static StringBuilder buildUrlWithComponentId(ActionBean actionBean, long componentId) {
        return appendReportParams(actionBean, String.valueOf(componentId));
    }

    /**
     * Scales the size by the system font scale and caps it at maxSize, where maxSize of 0 or less
     * means no cap. For example, size 30 at scale 1.2 gives 36, and with maxSize 32 every view
     * gets 32. Null views in the list are skipped.
     */
    public static void setTextSizeScaled(int textSize, int maxSize, TextView... textViews) {
        if (textViews.length == 0) {
            return;
        }
        float min = Math.min(maxSize <= 0 ? Integer.MAX_VALUE : maxSize, ServiceFacade.getFontScale() * ((float) textSize));
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, min);
            }
        }
    }

    /**
     * Appends tracking parameters to the action's jump value. Each parameter is added only if the
     * original value does not already contain its key. An empty builder comes back for a null
     * action or an empty value.
     */
    public static StringBuilder appendReportParams(ActionBean actionBean, String componentId) {
        StringBuilder sb = new StringBuilder();
        if (actionBean != null && !TextUtils.isEmpty(actionBean.getValue())) {
            sb.append(actionBean.getValue());
            if (!actionBean.getValue().contains("en_spm=") && actionBean.getReport() != null) {
                // The separator is chosen against the builder as it is now, so the first added
                // parameter on a value with no query gets "?" and every later one gets "&".
                if (!TextUtils.isEmpty(Uri.parse(sb.toString()).getQuery())) {
                    sb.append("&en_spm=");
                } else {
                    sb.append("?en_spm=");
                }
                sb.append(actionBean.getReport().getSPMABCD());
            }
            if (!actionBean.getValue().contains("en_scm=") && actionBean.getReport() != null) {
                if (!TextUtils.isEmpty(Uri.parse(sb.toString()).getQuery())) {
                    sb.append("&en_scm=");
                } else {
                    sb.append("?en_scm=");
                }
                sb.append(actionBean.getReport().getSCMABCD());
            }
            // The component id is appended even without a report, unlike the spm and scm
            // parameters.
            if (!actionBean.getValue().contains("en_component_id=")) {
                if (!TextUtils.isEmpty(Uri.parse(sb.toString()).getQuery())) {
                    sb.append("&en_component_id=");
                } else {
                    sb.append("?en_component_id=");
                }
                sb.append(componentId);
            }
            // The video id and show id come from the report's track info and are skipped when that
            // info is missing or the id is empty.
            if (!actionBean.getValue().contains("en_vid=") && actionBean.getReport() != null && actionBean.getReport().getTrackInfo() != null) {
                String pvv_vid = actionBean.getReport().getTrackInfo().getPvv_vid();
                if (!TextUtils.isEmpty(pvv_vid)) {
                    if (!TextUtils.isEmpty(Uri.parse(sb.toString()).getQuery())) {
                        sb.append("&en_vid=");
                    } else {
                        sb.append("?en_vid=");
                    }
                    sb.append(pvv_vid);
                }
            }
            if (!actionBean.getValue().contains("en_sid=") && actionBean.getReport() != null && actionBean.getReport().getTrackInfo() != null) {
                String pvv_sid = actionBean.getReport().getTrackInfo().getPvv_sid();
                if (!TextUtils.isEmpty(pvv_sid)) {
                    if (!TextUtils.isEmpty(Uri.parse(sb.toString()).getQuery())) {
                        sb.append("&en_sid=");
                    } else {
                        sb.append("?en_sid=");
                    }
                    sb.append(pvv_sid);
                }
            }
        }
        return sb;
    }

    /**
     * Multiplies the view's current pixel size by the font scale, capped at maxSize. For example,
     * 20px at scale 1.5 gives 30, capped to 28. The scale applies to the size the view has now, so
     * a repeated call multiplies again until the cap is reached.
     */
    public static void setMaxTextSize(TextView textView, int maxSize) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min((float) maxSize, textView.getTextSize() * ServiceFacade.getFontScale()));
    }

    /**
     * Joins the screenshot directory, the platform file separator, the file name and a ".JPEG"
     * suffix.
     */
    public static String getScreenShotPath(String fileName) {
        return MiscUtils.concatPath(new StringBuilder().append(getScreenShotDir()), File.separator, fileName, ".JPEG");
    }

    /**
     * The screenshot directory is a fixed sub-path under the storage root reported by ToastHelper.
     */
    public static String getScreenShotDir() {
        return ToastHelper.getStorageRoot() + "/youku/YoukuDetailScreenShot";
    }

    /**
     * Click reports use report type "1", so buildReportMap takes the half-screen track info. Null
     * views or reports are ignored.
     */
    public static void trackClickReport(View view, ReportBean reportBean, String tracker) {
        if (view == null || reportBean == null) {
            return;
        }
        trackView(view, buildReportMap(reportBean, "1"), tracker);
    }

    /**
     * With the async switch on, the icon is hidden first and a TextUpdateTask is queued on the CPU
     * executor at immediate priority. Otherwise the state is checked on the calling thread through
     * bindDownloadStatus.
     */
    public static void loadDownloadInfoAsync(ActivityDataHolder activityDataHolder, TextView textView, String videoId, String showId) {
        if (textView == null || activityDataHolder == null) {
            return;
        }
        if (DetailFeatureSwitches.getAsyncGetDownloadInfoEnabled()) {
            textView.setVisibility(View.GONE);
            DetailTaskExecutor.submitTask("anthology_async_get_download_info", TaskType.CPU, Priority.IMMEDIATE, new TextUpdateTask(activityDataHolder, textView, videoId, showId));
            return;
        }
        bindDownloadStatus(activityDataHolder, textView, videoId, showId);
    }

    /**
     * Styles a recommendation-reason tag and its arrow and binds the click action. Nothing happens
     * unless the container, tag and arrow views are all non-null.
     */
    public static void bindTagStyle(View view, YKIconFontTextView tagView, YKIconFontTextView arrowView, NewListItemData.ReasonInfo reasonInfo, ReasonClickListener reasonClickListener) {
        if (view != null && tagView != null) {
            if (arrowView != null) {
                view.setVisibility(View.VISIBLE);
                String text = reasonInfo.text;
                tagView.setVisibility(View.VISIBLE);
                boolean hasAction = true;
                ActionBean actionBean;
                // Tag style ignores the reason's own colours. Small screens get grey text on a
                // fixed background, and other screens get the brand-info colour on a fixed tinted
                // background.
                if (reasonInfo.tagStyle) {
                    boolean isSmallScreen = DeviceUtils.isSmallScreen();
                    int textColor;
                    if (isSmallScreen) {
                        textColor = Color.parseColor("#999999");
                    } else {
                        textColor = tagView.getResources().getColor(R.color.ykn_brand_info);
                    }
                    tagView.setTextColor(textColor);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    if (isSmallScreen) {
                        gradientDrawable.setColor(530160025);
                    } else {
                        gradientDrawable.setColor(Color.parseColor("#12FF008C"));
                    }
                    actionBean = reasonInfo.action;
                    // The arrow is shown only for an action with a non-empty jump value.
                    if (actionBean == null || TextUtils.isEmpty(actionBean.getValue())) {
                        hasAction = false;
                    }
                    arrowView.setTextColor(textColor);
                    gradientDrawable.setCornerRadius((float) view.getResources().getDimensionPixelOffset(R.dimen.dim_6));
                    view.setBackground(gradientDrawable);
                    if (hasAction) {
                        arrowView.setVisibility(View.VISIBLE);
                    } else {
                        arrowView.setVisibility(View.GONE);
                    }
                } else {
                    // Without tag style, the reason's text and background colours are used when
                    // they parse, with fixed fallbacks when they don't.
                    Integer parseColorOrNull = CommonUtil.parseColorOrNull(reasonInfo.textColor);
                    if (parseColorOrNull == null) {
                        parseColorOrNull = Integer.valueOf(Color.parseColor("#999999"));
                    }
                    tagView.setTextColor(parseColorOrNull.intValue());
                    actionBean = reasonInfo.action;
                    if (actionBean == null || TextUtils.isEmpty(actionBean.getValue())) {
                        hasAction = false;
                    }
                    // The arrow takes the text colour only when there is an action to follow, so a
                    // hidden arrow keeps whatever colour it had.
                    if (actionBean != null && !TextUtils.isEmpty(actionBean.getValue())) {
                        arrowView.setTextColor(parseColorOrNull.intValue());
                    }
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    Integer parseColorOrNull2 = CommonUtil.parseColorOrNull(reasonInfo.backgroundColor);
                    if (parseColorOrNull2 == null) {
                        parseColorOrNull2 = 530160025;
                    }
                    gradientDrawable2.setColor(parseColorOrNull2.intValue());
                    gradientDrawable2.setCornerRadius((float) view.getResources().getDimensionPixelOffset(R.dimen.dim_6));
                    view.setBackground(gradientDrawable2);
                    if (hasAction) {
                        arrowView.setVisibility(View.VISIBLE);
                    } else {
                        arrowView.setVisibility(View.GONE);
                    }
                }
                // Any non-null action gets a click listener, even with an empty value. If it
                // carries a report, an exposure report is bound under "all_tracker". With no
                // action the arrow is forced hidden.
                if (actionBean != null) {
                    if (actionBean.getReport() != null) {
                        trackExposeReport(view, actionBean.getReport(), "all_tracker");
                    }
                    view.setOnClickListener(new TagClickListener(reasonClickListener, actionBean));
                } else {
                    arrowView.setVisibility(View.GONE);
                }
                tagView.setText(text);
            }
        }
    }

    /**
     * Registers 19 component layout names with their resource ids in the shared LayoutMapRegistry
     * map, once per process.
     */
    public static void registerLayoutMappings() {
        if (layoutMapInited) {
            return;
        }
        layoutMapInited = true;
        // This throws if the shared layout map is missing, and by then the flag is already set.
        Objects.requireNonNull(LayoutMapRegistry.layoutMap);
        HashMap hashMap = new HashMap();
        hashMap.put("anthology_component_ly", Integer.valueOf(R.layout.anthology_component_ly));
        hashMap.put("banner_component_ly", Integer.valueOf(R.layout.banner_component_ly));
        hashMap.put("bottom_bar_component_ly", Integer.valueOf(R.layout.bottom_bar_component_ly));
        hashMap.put("focus_component_ly", Integer.valueOf(R.layout.focus_component_ly));
        hashMap.put("hobby_node_container", Integer.valueOf(R.layout.hobby_node_container));
        hashMap.put("introduction_component_ly", Integer.valueOf(R.layout.introduction_component_ly));
        hashMap.put("new_function_ly", Integer.valueOf(R.layout.new_function_ly));
        hashMap.put("recommend_reason_card_ly", Integer.valueOf(R.layout.recommend_reason_card_ly));
        hashMap.put("recommend_scroll_card_ly", Integer.valueOf(R.layout.recommend_scroll_card_ly));
        hashMap.put("show_no_stop_component_ly", Integer.valueOf(R.layout.show_no_stop_component_ly));
        hashMap.put("vip_center_component_ly", Integer.valueOf(R.layout.vip_center_component_ly));
        hashMap.put("recommend_card_ly", Integer.valueOf(R.layout.recommend_card_ly));
        hashMap.put("movie_series_ly", Integer.valueOf(R.layout.movie_series_ly));
        hashMap.put("ad_component_ly", Integer.valueOf(R.layout.ad_component_ly));
        hashMap.put("new_list_component_ly", Integer.valueOf(R.layout.new_list_component_ly));
        hashMap.put("new_list_component_double_ly", Integer.valueOf(R.layout.new_list_component_double_ly));
        hashMap.put("new_list_title_component_ly", Integer.valueOf(R.layout.new_list_title_component_ly));
        hashMap.put("relation_component_ly", Integer.valueOf(R.layout.relation_component_ly));
        hashMap.put("new_follow_component_ly", Integer.valueOf(R.layout.new_follow_component_ly));
        try {
            // The shared map is locked while the entries are copied in. Any Throwable from the
            // copy is swallowed.
            synchronized (LayoutMapRegistry.layoutMap) {
                LayoutMapRegistry.layoutMap.putAll(hashMap);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * True only when the responsive switch is on, the layout is pad, and the module data puts the
     * component in region R (through DetailUtil.isRegionR). Even then it requires either no guide
     * line or a current render position of "R".
     */
    public static boolean shouldShowResponsive(ComponentItem componentItem) {
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            if (!DetailUtil.isPadLayout() || componentItem == null) {
                return false;
            }
            IModule module = componentItem.getModule();
            if (module == null) {
                return false;
            }
            if (module.getProperty() != null) {
                boolean enableResponsive = CommonUtil.getBooleanOrDefault(module.getProperty().getData(), "enableResponsive", false);
                String responsivePosition = CommonUtil.getString2(module.getProperty().getData(), "responsivePosition");
                String renderPosition = CommonUtil.getString2(module.getProperty().getData(), "currentRenderPosition");
                if (DetailUtil.isRegionR(enableResponsive, responsivePosition)) {
                    return !GuideLineUtil.hasGuideLine() || "R".equals(renderPosition);
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Images more than three times as tall as wide are cropped to the given size, anchored at the top.
     */
    public static void loadCroppedImage(TUrlImageView imageView, int width, int height, PictureDTO pictureDTO) {
        // A null picture does nothing, not even clearing the image view.
        if (pictureDTO != null) {
            String url = pictureDTO.url;
            int pictureWidth = pictureDTO.width;
            // Tall means height greater than three times width. For example, 300x1000 is tall
            // because 1000 - 900 = 100 > 0, while 300x900 is not.
            boolean isTallImage = pictureDTO.height - (pictureWidth * 3) > 0;
            if (isTallImage && !TextUtils.isEmpty(url)) {
                boolean contains = url.contains("x-oss-process=image");
                if (!contains) {
                    // With no image-processing query yet, a resize step is added, passed through
                    // PhenixUtil's final-url step, and a top-anchored crop step of width x height
                    // is appended.
                    String resizedUrl = MiscUtils.appendResizeParam(url, "?x-oss-process=image/resize,s_", width);
                    url = PhenixUtil.getInstance.getFinalImageUrl(resizedUrl, width, height) + "/crop,g_north,w_" + width + ",h_" + height;
                } else {
                    try {
                        // With an existing processing query, the first step that starts with
                        // "crop," is swapped for the top-anchored crop. If there is none, the crop
                        // is appended to the query value. String.replace changes every copy of
                        // that text in the url.
                        String queryParameter = Uri.parse(url).getQueryParameter("x-oss-process");
                        if (queryParameter != null) {
                            String[] parts = queryParameter.split("/");
                            boolean replaced = false;
                            int index = 0;
                            while (true) {
                                if (index >= parts.length) {
                                    break;
                                }
                                String part = parts[index];
                                if (part != null && part.startsWith("crop,")) {
                                    url = url.replace(part, "crop,g_north,w_" + width + ",h_" + height);
                                    replaced = true;
                                    break;
                                }
                                index++;
                            }
                            if (!replaced) {
                                url = url.replace(queryParameter, queryParameter + "/crop,g_north,w_" + width + ",h_" + height);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (imageView != null) {
                imageView.setImageUrl(url);
            }
        }
    }

    /**
     * Only while debug logging is on. A successful response is logged as verbose and a failed or
     * null one as an error, both under "detail.flow" with the response serialised after the tag.
     */
    public static void logResponse(String tag, IResponse response) {
        if (Logger2.debugEnabled) {
            if (response != null && response.isSuccess()) {
                Logger2.logVerbose("detail.flow", MiscUtils.concatToBuilder("", tag, "---->").append(CommonUtil.toJsonString(response)).toString());
            } else {
                Logger2.logErrorWithTag("detail.flow", MiscUtils.concatToBuilder("", tag, "---->").append(CommonUtil.toJsonString(response)).toString());
            }
        }
    }

    /** Logs a step of the detail page's loading (tag "detail.trace") while debug logging is on. */
    public static void logTrace(String message) {
        if (Logger2.debugEnabled) {
            Logger2.logInfo("detail.trace", message);
        }
    }

    /**
     * Same "detail.flow" tag as logResponse, logged at info level and only while debug logging is
     * on.
     */
    public static void logFlow(String message) {
        if (Logger2.debugEnabled) {
            Logger2.logInfo("detail.flow", MiscUtils.concatStrings("", message));
        }
    }

    /**
     * Exposure reports use report type "0", so buildReportMap takes the regular track info and
     * track_info string.
     */
    public static void trackExposeReport(View view, ReportBean reportBean, String tracker) {
        if (view == null || reportBean == null) {
            return;
        }
        trackView(view, buildReportMap(reportBean, "0"), tracker);
    }

    /**
     * With the token known to the style provider, the provider binds the background colour.
     * Otherwise the given colour is set directly.
     */
    public static void setBackgroundByToken(View view, String token, int defaultColor) {
        if (view == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringByToken(token)) {
            ConfigManager2.getInstance().getStyleProvider().bindStyleBgColor(view, token);
        } else {
            view.setBackgroundColor(defaultColor);
        }
    }

    /**
     * With the token known, backgroundRes (if non-zero) is set first as the shape and the provider
     * then colours it. Without the token, the default drawable replaces the background entirely.
     */
    public static void setBackgroundResByToken(View view, String token, int backgroundRes, int defaultDrawableRes) {
        if (view == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringByToken(token)) {
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
            }
            ConfigManager2.getInstance().getStyleProvider().bindStyleBgColor(view, token);
        } else {
            view.setBackground(view.getContext().getResources().getDrawable(defaultDrawableRes));
        }
    }

    /**
     * Uses the page style's "bkBgColor" value when present, else the given colour.
     */
    public static void setDefaultBackground(View view, int defaultColor) {
        if (view == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringValue("bkBgColor")) {
            ConfigManager2.getInstance().getStyleProvider().bindStyleBgColor(view, "bkBgColor");
        } else {
            view.setBackgroundColor(defaultColor);
        }
    }

    /**
     * The provider binds the border colour and background colour of the style key onto the view. A
     * view without a non-null background fails inside the try, and like every exception here that
     * failure is swallowed.
     */
    public static void setBorderBackground(View view, String styleKey, int defaultBackgroundRes, boolean transparentFill) {
        try {
            if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringValue(styleKey)) {
                ConfigManager2.getInstance().getStyleProvider().bindStyle(view, styleKey, "border.color", "backgroundColor");
                if (view.getBackground() instanceof GradientDrawable) {
                    // mutate() gives this view its own drawable state, so clearing the fill does
                    // not change other views built from the same drawable.
                    GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground().mutate();
                    if (transparentFill) {
                        // A colour of 0 makes the fill fully transparent, leaving only the border.
                        gradientDrawable.setColor(0);
                    }
                    view.setBackground(gradientDrawable);
                }
            } else {
                view.setBackgroundResource(defaultBackgroundRes);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A style token for fill colour is bound as the image view's background. Without it, the
     * default placeholder drawable is set as the placeholder foreground.
     */
    public static void setPlaceholder(TUrlImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringByToken("ykn_primaryFillColor")) {
            ConfigManager2.getInstance().getStyleProvider().bindStyleBgColor(imageView, "ykn_primaryFillColor");
        } else {
            imageView.setPlaceHoldForeground(imageView.getResources().getDrawable(R.drawable.detailbase_default_place_hold_img));
        }
    }

    /**
     * The token path shows the tintable image and lets the provider apply the colour. The default
     * path clears any colour filter so a reused view drops an earlier tint.
     */
    public static void setImageByToken(ImageView imageView, String token, int tintedImageRes, int defaultImageRes) {
        if (imageView == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringByToken(token)) {
            imageView.setImageResource(tintedImageRes);
            ConfigManager2.getInstance().getStyleProvider().bindStyleColor(imageView, token);
        } else {
            imageView.setImageResource(defaultImageRes);
            imageView.clearColorFilter();
        }
    }

    /**
     * Only when the font scale is above 1.1 does the top margin become 10 dp. The layout params
     * object is changed in place.
     */
    public static void applyTopMargin(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) || ServiceFacade.getFontScale() <= 1.1f) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = (int) DetailUtil.dpToPx(view.getContext(), 10.0f);
    }

    /**
     * Adds "nobelKey" entries keyed by page id and returns the map from ServiceFacade.addUtparam.
     * An empty page id returns the map untouched and adds no utparam.
     */
    public static Map<String, String> addNobelParams(Map<String, String> map, String pageId, String drawerId, String componentId) {
        if (TextUtils.isEmpty(pageId)) {
            return map;
        }
        map.put("nobelKey4", pageId);
        // A missing drawer id is taken from the third dot-separated part of the scm. For example,
        // page "p1", scm "a.b.c.d" and no drawer id give nobelKey6 "p1_c".
        if (TextUtils.isEmpty(drawerId)) {
            drawerId = getScmThirdPart(map.get("scm"));
        }
        if (!TextUtils.isEmpty(drawerId)) {
            StringBuilder sb = new StringBuilder();
            sb.append(pageId);
            sb.append("_");
            sb.append(drawerId);
            map.put("nobelKey6", sb.toString());
        }
        // nobelKey5 joins page and component with "_". For example, "p1" and "77" give "p1_77". It
        // is skipped for an empty component id.
        if (!TextUtils.isEmpty(componentId)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(pageId);
            sb2.append("_");
            sb2.append(componentId);
            map.put("nobelKey5", sb2.toString());
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("NobelUtil", CommonUtil.toJsonString(map));
        }
        return ServiceFacade.addUtparam(map);
    }

    /**
     * Multiplies width and height by scale and truncates to int. For example, 101px at 0.5 gives
     * 50. Views without margin params are left alone.
     */
    public static void scaleLayoutSize(View view, float scale) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.height = (int) (((float) marginLayoutParams.height) * scale);
        marginLayoutParams.width = (int) (((float) marginLayoutParams.width) * scale);
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Uses the video's track id as page id. With an empty or missing track id the map is returned
     * unchanged. The drawer id passed on is null, so addNobelParams derives it from the map's scm.
     */
    public static Map<String, String> addVideoNobelParams(ActivityData2 activityData, Map<String, String> map) {
        DetailVideoInfo detailVideoInfo = activityData.getPropertyProvider().getDetailVideoInfo();
        String trackId = detailVideoInfo != null ? detailVideoInfo.getTrackId() : "";
        if (!TextUtils.isEmpty(trackId)) {
            String drawerId = null;
            String scmThirdPart = TextUtils.isEmpty(null) ? null : getScmThirdPart(map.get("scm"));
            if (Logger2.debugEnabled && !TextUtils.isEmpty(scmThirdPart)) {
                Logger2.logErrorWithTag("NobelUtil", MiscUtils.concatStrings("FIXME  componentId:", scmThirdPart));
            }
            map = addNobelParams(map, trackId, drawerId, scmThirdPart);
        }
        return map;
    }

    /**
     * Fallback colour comes from the theme map under the same token name.
     */
    public static void setPrimaryBackground(View view) {
        setBackgroundByToken(view, "ykn_primaryBackground", getColorResByName("ykn_primaryBackground"));
    }

    /**
     * Adds the page's spm url from the default UT tracker when the view sits in an Activity and
     * the map lacks it. The map is then bound to the view under the named tracker. The map must
     * not be null when the view is non-null.
     */
    public static void trackView(View view, Map<String, String> map, String tracker) {
        if (view != null && !map.containsKey("pv-spm-url") && (view.getContext() instanceof Activity)) {
            map.put("pv-spm-url", UTAnalytics.getInstance().getDefaultTracker().getPageSpmUrl((Activity) view.getContext()));
        }
        ServiceFacade.bindAutoTracker(view, map, tracker);
    }

    public static void setPrimaryInfoColor(TextView textView) {
        setTextColorByToken(textView, "ykn_primaryInfo", getColorResByName("ykn_primaryInfo"));
    }

    /**
     * Sets the same visibility on every view given. An empty or null array does nothing.
     */
    public static void setViewsVisibility(int visibility, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Normal state uses "ykn_primaryInfo", the status state uses "cb_1", and colorRes is the
     * fallback colour list.
     */
    public static void setPrimaryInfoStatus(TextView textView, int colorRes) {
        bindStatusColor(textView, "ykn_primaryInfo", "cb_1", colorRes);
    }

    /**
     * Builds a report map from explicit spm and scm parts. Unlike buildReportMap, the component id
     * falls back to spmC only when it is null, not when it is empty.
     */
    public static Map<String, String> buildReportMapWithSpm(String spm, String scm, String spmC, String trackInfo, String arg1, ReportBean.TrackInfoBean trackInfoBean, String moduleId, String componentId) {
        HashMap newMapOf = MiscUtils.newMapOf(5, "spm", spm, "scm", scm);
        newMapOf.put("track_info", trackInfo);
        newMapOf.put("arg1", arg1);
        String pageid = trackInfoBean != null ? trackInfoBean.getPageid() : null;
        // With the new-key switch, an empty component id is first taken from the track info's
        // component instance id.
        if (DetailFeatureSwitches.getUseNewKeyEnabled() && TextUtils.isEmpty(componentId) && trackInfoBean != null) {
            componentId = trackInfoBean.getComponentInstanceId();
        }
        if (componentId == null) {
            componentId = spmC;
        }
        // The drawer id is the module id, or the track info's drawer id when the module id is
        // empty. Only utparam is copied back from the returned map.
        Map<String, String> addNobelParams = addNobelParams(newMapOf, pageid, TextUtils.isEmpty(moduleId) && trackInfoBean != null ? trackInfoBean.getDrawerid() : moduleId, componentId);
        if (addNobelParams != null) {
            newMapOf.put("utparam", addNobelParams.get("utparam"));
        }
        return newMapOf;
    }

    public static void clearPadding(View view) {
        if (view == null) {
            return;
        }
        view.setPadding(0, 0, 0, 0);
    }

    /**
     * Deletes every file in the tree, recursing into subdirectories, but leaves the directories
     * themselves in place. Exceptions, such as a null listing, are printed and stop the walk.
     */
    public static void deleteDirectory(File directory) {
        try {
            if (directory.exists() && directory.isDirectory()) {
                for (File child : directory.listFiles()) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        deleteDirectory(child);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Under the same switch and pad checks as shouldShowResponsive, this sets the view's height.
     * "RHIDE" collapses it to 0 in every case. In region R it becomes 0 when a guide line exists
     * and the render position isn't "R", and wrap content otherwise. Views outside region R are
     * left untouched.
     */
    public static void applyResponsiveHeight(ComponentItem componentItem, View view) {
        if (DetailFeatureSwitches.getResponsiveRightFragmentEnabled()) {
            if (!DetailUtil.isPadLayout() || componentItem == null) {
                return;
            }
            IModule module = componentItem.getModule();
            if (module == null) {
                return;
            }
            if (module.getProperty() != null) {
                boolean enableResponsive = CommonUtil.getBooleanOrDefault(module.getProperty().getData(), "enableResponsive", false);
                String responsivePosition = CommonUtil.getString2(module.getProperty().getData(), "responsivePosition");
                String renderPosition = CommonUtil.getString2(module.getProperty().getData(), "currentRenderPosition");
                if (view != null) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if ("RHIDE".equals(renderPosition)) {
                        marginLayoutParams.height = 0;
                        view.setLayoutParams(marginLayoutParams);
                    } else if (DetailUtil.isRegionR(enableResponsive, responsivePosition)) {
                        if (GuideLineUtil.hasGuideLine() && !"R".equals(renderPosition)) {
                            marginLayoutParams.height = 0;
                        } else {
                            marginLayoutParams.height = -2;
                        }
                        view.setLayoutParams(marginLayoutParams);
                    }
                }
            }
        }
    }

    /** Puts the item's level under levelKey and the clicked view under viewKey, for a "doAction" call. */
    public static void putActionParams(ComponentItem item, Map<String, Object> params, String levelKey,
                                       String viewKey, View view) {
        params.put(levelKey, item.getLevel());
        params.put(viewKey, view);
    }

    /**
     * Sends a "doLocalAction" call at action level 1003 aimed at the container scope. The caller's
     * params are added last, so they override the three fixed keys. A null service does nothing.
     */
    public static void invokeLocalAction(IService service, int actionComponent, Map<String, Object> params) {
        if (service == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>(3);
        hashMap.put("action_level", 1003);
        hashMap.put("action_component", actionComponent);
        hashMap.put("targetScope", "container");
        hashMap.putAll(params);
        service.invokeService("doLocalAction", hashMap);
    }

    public static void setSecondaryInfoColor(TextView textView) {
        setTextColorByToken(textView, "ykn_secondaryInfo", getColorResByName("ykn_secondaryInfo"));
    }

    /**
     * Builds spm as "AB.C.spmD" and scm as "AB.C.other_other" from the report, with arg1
     * defaulting to spm C. The extra params are added last and override any key, utparam included.
     */
    public static void trackReportWithExtra(View view, ReportBean reportBean, String spmD, String tracker, HashMap<String, String> extraParams) {
        if (reportBean == null) {
            return;
        }
        String spm = reportBean.getSpmAB() + "." + reportBean.getSpmC() + "." + spmD;
        String scm = reportBean.getScmAB() + "." + reportBean.getScmC() + ".other_other";
        String trackInfoJson = getTrackInfoJson(reportBean);
        Map<String, String> buildReportMapWithSpm = buildReportMapWithSpm(spm, scm, reportBean.getSpmC(), trackInfoJson, TextUtils.isEmpty(reportBean.getArg1()) ? reportBean.getSpmC() : reportBean.getArg1(), reportBean.getTrackInfo(), reportBean.getModuleId(), reportBean.getComponentId());
        if (extraParams != null) {
            buildReportMapWithSpm.putAll(extraParams);
        }
        trackView(view, buildReportMapWithSpm, tracker);
    }

    /**
     * Besides the bottom margin, the height is reset to wrap content. The params are changed in
     * place.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.bottomMargin = bottomMargin;
            marginLayoutParams.height = -2;
        }
    }

    /**
     * The title colour value of the page style, or null without a style provider.
     */
    public static String getTitleColorStyle() {
        if (ConfigManager2.getInstance().getStyleProvider() != null) {
            return ConfigManager2.getInstance().getStyleProvider().getStyleStringValue("bkTitleColor");
        }
        return null;
    }

    /**
     * Dark mode binds tertiary info with primary info as its status colour. Light mode binds
     * primary info with "cb_1".
     */
    public static void setInfoColorByTheme(TextView textView, int colorRes) {
        if (ConfigManager2.getInstance().isDarkMode()) {
            bindStatusColor(textView, "ykn_tertiaryInfo", "ykn_primaryInfo", colorRes);
        } else {
            bindStatusColor(textView, "ykn_primaryInfo", "cb_1", colorRes);
        }
    }

    /**
     * With a theme atmosphere the colour table is resolved anew before each access: the theme
     * config's table when it is filled, otherwise the theme manager's.
     */
    public static int getColorResByName(String colorName) {
        // The selected map is re-derived for the null check, the key check and the final read. A
        // missing name, an empty name or an absent map gives 0.
        if (DetailThemeSwitcher.hasThemeAtmosphere) {
            if (!TextUtils.isEmpty(colorName)) {
                Map<String, Integer> colorsMap;
                if (ThemeConfig2.current != null) {
                    ThemeConfig2 themeConfig = ThemeConfig2.instance;
                    HashMap<String, Integer> configColors = themeConfig.colorMap;
                    if (configColors != null && configColors.size() != 0) {
                        colorsMap = themeConfig.colorMap;
                    } else {
                        colorsMap = ThemeManager2.getInstance().colorMap;
                    }
                } else {
                    colorsMap = ThemeManager2.getInstance().colorMap;
                }
                if (colorsMap != null) {
                    Map<String, Integer> lookupMap;
                    if (ThemeConfig2.current != null) {
                        ThemeConfig2 themeConfig2 = ThemeConfig2.instance;
                        HashMap<String, Integer> configColors2 = themeConfig2.colorMap;
                        if (configColors2 != null && configColors2.size() != 0) {
                            lookupMap = themeConfig2.colorMap;
                        } else {
                            lookupMap = ThemeManager2.getInstance().colorMap;
                        }
                    } else {
                        lookupMap = ThemeManager2.getInstance().colorMap;
                    }
                    if (lookupMap.containsKey(colorName)) {
                        Map<String, Integer> valueMap;
                        if (ThemeConfig2.current != null) {
                            ThemeConfig2 themeConfig3 = ThemeConfig2.instance;
                            HashMap<String, Integer> configColors3 = themeConfig3.colorMap;
                            if (configColors3 != null && configColors3.size() != 0) {
                                valueMap = themeConfig3.colorMap;
                            } else {
                                valueMap = ThemeManager2.getInstance().colorMap;
                            }
                        } else {
                            valueMap = ThemeManager2.getInstance().colorMap;
                        }
                        return valueMap.get(colorName).intValue();
                    }
                }
            }
        } else if (!TextUtils.isEmpty(colorName) && ThemeManager2.getInstance() != null && ThemeManager2.getInstance().colorMap != null
                && ThemeManager2.getInstance().colorMap.containsKey(colorName)) {
            return ThemeManager2.getInstance().colorMap.get(colorName).intValue();
        }
        return 0;
    }

    public static void setTertiaryInfoColor(TextView textView) {
        setTextColorByToken(textView, "ykn_tertiaryInfo", getColorResByName("ykn_tertiaryInfo"));
    }

    /**
     * Synchronised so concurrent first calls create a single thread. If start() throws
     * OutOfMemoryError the thread stays stored but unstarted, and HandlerThread.getLooper returns
     * null for a thread that isn't alive, both now and on later calls.
     */
    public static synchronized Looper getWorkLooper() {
        if (workThread == null) {
            workThread = new HandlerThread("detail_common_work_looper");
            try {
                workThread.start();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return workThread.getLooper();
    }

    public static void setTertiaryInfoCbColor(TextView textView) {
        // Tertiary info with "cb_1" as the status colour, falling back to the picture-and-subtitle
        // colour list.
        bindStatusColor(textView, "ykn_tertiaryInfo", "cb_1", R.color.pic_and_subtitle_text_color);
    }

    public static int getElevatedPrimaryColor() {
        return getColorByToken("ykn_elevatedPrimaryBackground");
    }

    /**
     * A token known to the style provider lets it bind the colour, which can follow later theme
     * changes. Otherwise defaultColor is set once.
     */
    public static void setTextColorByToken(TextView textView, String token, int defaultColor) {
        if (textView == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringByToken(token)) {
            ConfigManager2.getInstance().getStyleProvider().bindStyleColor(textView, token);
        } else {
            textView.setTextColor(defaultColor);
        }
    }

    public static int getElevatedSecondaryGroupedColor() {
        return getColorByToken("ykn_elevatedSecondaryGroupedBackground");
    }

    /**
     * The alpha is applied only on the token path. The default colour is set as given.
     */
    public static void setTextAlphaColorByToken(TextView textView, String token, int defaultColor, int alpha) {
        if (textView == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringByToken(token)) {
            ConfigManager2.getInstance().getStyleProvider().bindStyleAlphaColor(textView, token, alpha);
        } else {
            textView.setTextColor(defaultColor);
        }
    }

    /**
     * ownerId and uid both take the follow data's uid. video_id is added only when the context is
     * a DetailPlayerActivity whose base fragment is ActivityData2. Null follow data gives an empty
     * map.
     */
    public static HashMap<String, String> buildUserParams(FollowData followData, Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (followData != null) {
            hashMap.put("ownerId", followData.uid);
            hashMap.put("uid", followData.uid);
            hashMap.put("nickname", followData.getTitle());
            if (context instanceof DetailPlayerActivity) {
                DetailHost baseFragment = ((DetailPlayerActivity) context).getBaseFragment();
                if (baseFragment instanceof ActivityData2) {
                    hashMap.put("video_id", DetailUtil.getVideoId2((ActivityData2) baseFragment));
                }
            }
        }
        return hashMap;
    }

    /**
     * A style key known to the provider binds its whole style to the text. Otherwise only the text
     * colour is set.
     */
    public static void setTextStyleByToken(TextView textView, String styleKey, int defaultColor) {
        if (textView == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null && ConfigManager2.getInstance().getStyleProvider().hasStyleStringValue(styleKey)) {
            ConfigManager2.getInstance().getStyleProvider().bindStyle(textView, styleKey);
        } else {
            textView.setTextColor(defaultColor);
        }
    }

    public static int getHideableSeparatorColor() {
        return getColorByToken("ykn_hideAbleSeparator");
    }

    /**
     * With a provider, both state colours come from the tokens. Without one, colorRes is read as a
     * colour state list so pressed or selected states still change the colour.
     */
    public static void bindStatusColor(TextView textView, String token, String statusToken, int colorRes) {
        if (textView == null) {
            return;
        }
        if (ConfigManager2.getInstance().getStyleProvider() != null) {
            ConfigManager2.getInstance().getStyleProvider().bindStatusStyle(textView, token, statusToken, colorRes);
        } else {
            textView.setTextColor(ContextCompat.getColorStateList(textView.getContext(), colorRes));
        }
    }

    /**
     * Builds a 75% opaque mask from the primary background colour. For example, 0xFF1A1A1A prints
     * as "ff1a1a1a", the alpha pair is dropped to "1a1a1a", and the result is "#BF1a1a1a".
     */
    public static String getMaskColorHex() {
        if (ConfigManager2.getInstance().getStyleProvider() != null) {
            String hexString = Integer.toHexString(ConfigManager2.getInstance().getStyleProvider().getStyleColorByToken("ykn_primaryBackground"));
            if (hexString.length() == 8) {
                hexString = hexString.substring(2, 8);
            }
            // Colours whose hex form is neither 8 nor 6 characters long fall back to the black
            // mask. 0 prints as "0" and ends up there.
            if (hexString.length() == 6) {
                return MiscUtils.concatStrings("#BF", hexString);
            }
        }
        return "#BF000000";
    }

    /**
     * TextSizeManager returns a pixel size for the token, and an unknown token leaves the text
     * unchanged.
     */
    public static void setTextSizeByToken(TextView textView, String token) {
        if (textView == null || TextUtils.isEmpty(token)) {
            return;
        }
        Integer textSize = TextSizeManager.getInstance().getValue(textView.getContext(), token);
        if (textSize == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize.intValue());
    }

    /**
     * Appends "&bizContext=" with the encoded JSON from buildRankUriJson, so baseUri must already
     * carry a query. A non-empty title is appended encoded as well.
     */
    public static String buildRelationJumpUri(ActionBean actionBean, String baseUri, String title, boolean withSpm) {
        StringBuilder newStringBuilder = MiscUtils.newStringBuilder(baseUri, "&bizContext=");
        newStringBuilder.append(Uri.encode(buildRankUriJson(actionBean, withSpm)));
        if (!TextUtils.isEmpty(title)) {
            newStringBuilder.append("&title=");
            newStringBuilder.append(Uri.encode(title));
        }
        if (DebugConfig.isDebugLogEnabled()) {
            Logger2.logVerbose("RelationJumpUtils", MiscUtils.appendAndGet(newStringBuilder, MiscUtils.wrapTag("rank uri:")));
        }
        return newStringBuilder.toString();
    }

    /**
     * Only above a font scale of 1.1. The top margin is cleared and line spacing reset to no extra
     * and a multiplier of 1, which applies only when the params are margin params.
     */
    public static void resetLineSpacing(TextView textView) {
        if (ServiceFacade.getFontScale() <= 1.1f) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = 0;
            textView.setLineSpacing(0.0f, 1.0f);
        }
    }

    /**
     * Same as buildRelationJumpUri without the title parameter.
     */
    public static String buildRankUri(ActionBean actionBean, String baseUri, boolean withSpm) {
        StringBuilder newStringBuilder = MiscUtils.newStringBuilder(baseUri, "&bizContext=");
        newStringBuilder.append(Uri.encode(buildRankUriJson(actionBean, withSpm)));
        if (DebugConfig.isDebugLogEnabled()) {
            Logger2.logVerbose("RelationJumpUtils", MiscUtils.appendAndGet(newStringBuilder, MiscUtils.wrapTag("rank uri:")));
        }
        return newStringBuilder.toString();
    }

    public static void setFakeBold(TextView textView, boolean bold) {
        if (bold) {
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Returns the third dot-separated part. For example, "a.b.c.d" gives "c", and "a.b" or null
     * gives "".
     */
    public static String getScmThirdPart(String scm) {
        if (scm == null) {
            return "";
        }
        String[] parts = scm.split("\\.");
        if (parts.length >= 3) {
            return parts[2];
        }
        return "";
    }

    /**
     * Serialises a RankUriBean with fastjson. spm and scm parts are filled only when withSpm is
     * true, while track info is built whenever the report has both AB strings. A null action gives
     * the JSON of an empty bean.
     */
    public static String buildRankUriJson(ActionBean actionBean, boolean withSpm) {
        RankUriBean rankUriBean = new RankUriBean();
        ReportBean report = actionBean != null ? actionBean.getReport() : null;
        if (report != null && report.getScmAB() != null && report.getSpmAB() != null) {
            // The A and B parts come from splitting the AB strings on dots, and the C and D parts
            // come straight from the report.
            String[] scmParts = report.getScmAB().split("\\.");
            String[] spmParts = report.getSpmAB().split("\\.");
            if (scmParts.length != 0 && spmParts.length != 0) {
                if (withSpm) {
                    rankUriBean.setScmA(scmParts[0]);
                    rankUriBean.setScmB(scmParts[1]);
                    rankUriBean.setScmC(report.getScmC());
                    rankUriBean.setScmD(report.getScmD());
                    rankUriBean.setSpmA(spmParts[0]);
                    rankUriBean.setSpmB(spmParts[1]);
                    rankUriBean.setSpmC(report.getSpmC());
                    rankUriBean.setSpmD(report.getSpmD());
                }
                RankUriBean.TrackInfoBean trackInfoBean = new RankUriBean.TrackInfoBean();
                // The scm C part becomes the father component id, and the component id and source
                // come from the report's track info.
                trackInfoBean.setFathercomponent_id(report.getScmC());
                if (report.getTrackInfo() != null) {
                    trackInfoBean.setComponent_id(report.getTrackInfo().getComponent_id());
                    trackInfoBean.setSource(report.getTrackInfo().getSource());
                }
                rankUriBean.setTrackInfo(trackInfoBean);
            }
        }
        if (actionBean != null && actionBean.getExtra() != null) {
            rankUriBean.setEntityType(actionBean.getExtra().getEntityType());
            rankUriBean.setEntityId(actionBean.getExtra().getEntityId());
        }
        return JSON.toJSONString(rankUriBean);
    }

    public static int getPrimaryBackgroundColor() {
        return getColorByToken("ykn_primaryBackground");
    }

    /** The text color of the detail page's tab titles (the page style's primary info color). */
    public static int getTabTextColor() {
        return getColorByToken("ykn_primaryInfo");
    }

    /**
     * Opens the download panel for the current video. It returns at once unless the "DOWNLOAD_SDK"
     * feature is enabled.
     */
    public static void openDownloadPage(ActivityData2 activityData) {
        if (!TaskScheduler.isFeatureEnabled("DOWNLOAD_SDK")) {
            return;
        }
        Bundle bundle = new Bundle();
        IPropertyProvider propertyProvider = activityData.getPropertyProvider();
        DetailVideoInfo detailVideoInfo = propertyProvider.getDetailVideoInfo();
        Bundle bundle2 = null;
        if (detailVideoInfo != null) {
            String showId = detailVideoInfo.getShowId();
            bundle.putString("videoid", detailVideoInfo.getVideoId());
            bundle.putString("showid", showId);
            if (propertyProvider.getPlayerIntentData() != null) {
                bundle.putString("playlistid", propertyProvider.getPlayerIntentData().playListId);
            }
            // Album id is sent only for pugv or push pages that have no show id.
            if (DetailUtil.isPugvOrPushPage(activityData) && TextUtils.isEmpty(showId)) {
                String albumId = detailVideoInfo.getAlbumId();
                if (!TextUtils.isEmpty(albumId)) {
                    bundle.putString("albumId", albumId);
                }
            }
            bundle.putInt("videoType", detailVideoInfo.getType());
            bundle.putString("source", "detail");
            bundle.putString("cats", detailVideoInfo.getCats());
            bundle.putBoolean("hideTitle", true);
            // With a theme atmosphere the panel is forced dark only for the "dark" theme.
            // Otherwise it follows the system night mode.
            if (DetailThemeSwitcher.hasThemeAtmosphere) {
                bundle.putInt("detailForceTheme", "dark".equals(DetailThemeSwitcher.themeIdentifier) ? 1 : 0);
            } else {
                bundle.putInt("detailForceTheme", DetailThemeSwitcher.systemNightMode ? 1 : 0);
            }
            // The arguments are also written into the activity's intent extras. bundle2 stays null
            // when there is no video info.
            propertyProvider.getActivity().getIntent().putExtras(bundle);
            bundle2 = bundle;
        }
        // The remote config switch defaults to "1". When the switch is "1" the panel is shown as
        // an in-page fragment, and otherwise the page is opened through NavHookHelper.
        if ("1".equals(OrangeConfigImpl.a.a("FlutterMyDownloadUI", "detail_flutter_fragment", "1"))) {
            DetailSeriesCacheFragment detailSeriesCacheFragment = new DetailSeriesCacheFragment();
            DetailPageComponents presenterProvider = (DetailPageComponents) activityData.getPresenterProvider();
            // The player-info adapter is created once and kept on the presenter provider for later
            // openings.
            if (presenterProvider.playerInfoProvider == null) {
                presenterProvider.playerInfoProvider = new PlayerInfoAdapter(presenterProvider.pageOwner);
            }
            PlayerInfoAdapter playerInfoProvider = presenterProvider.playerInfoProvider;
            boolean debugFlag = DebugFlags.debug;
            detailSeriesCacheFragment.detailData = playerInfoProvider;
            FullScreenPresenter fullScreenPresenter = (FullScreenPresenter) ((DetailPageComponents) activityData.getPresenterProvider()).getPageController();
            FullScreenController fragmentHolder = fullScreenPresenter.controller;
            // Any fragment already held is removed before the new one is set with the bundle as
            // its arguments.
            fragmentHolder.removeFragment();
            fragmentHolder.setFragment(detailSeriesCacheFragment);
            fragmentHolder.arguments = bundle2;
            Fragment fragment = fragmentHolder.fragment;
            boolean fragmentShown = false;
            if (fragment == null) {
                Logger2.logErrorWithTag("FullScreenPresenter", "mFragment is null. ");
            } else {
                if (Logger2.debugEnabled) {
                    Logger2.logErrorWithTag("FullScreenPresenter", "addFragment");
                }
                fragmentHolder.container.setVisibility(View.VISIBLE);
                FrameLayout container = fragmentHolder.container;
                // The slide-in animation is loaded once and cached on the controller. It runs for
                // 400 ms, and FullScreenShowTask is posted 200 ms later.
                if (container != null && container.getContext() != null && fragmentHolder.showAnimation == null) {
                    fragmentHolder.showAnimation = AnimationUtils.loadAnimation(fragmentHolder.container.getContext(), R.anim.card_in_from_bottom);
                }
                Animation enterAnimation = fragmentHolder.showAnimation;
                enterAnimation.setDuration(400L);
                fragmentHolder.container.startAnimation(enterAnimation);
                fragmentHolder.container.postDelayed(new FullScreenShowTask(fragmentHolder), 200L);
                fragmentShown = true;
            }
            // The dismiss callback on the fragment points back to the presenter, so closing the
            // panel goes through the presenter.
            FullScreenDismissCallback dismissCallback = new FullScreenDismissCallback(fullScreenPresenter);
            boolean callbackDebugFlag = DebugFlags.debug;
            detailSeriesCacheFragment.playerHelper = dismissCallback;
            Player player = fullScreenPresenter.playerContext.getPropertyProvider().getPlayer();
            // Pause playback while the download panel covers the player.
            if (fragmentShown && player != null && player.isPlaying()) {
                // pausedByFullScreen records that this panel paused playback.
                fullScreenPresenter.pausedByFullScreen = true;
                player.pause();
            }
            // Broadcasts that the subscribe guide should be dismissed, tagged as coming from the
            // download action.
            if (activityData.getPropertyProvider().getActivity() != null) {
                LocalBroadcastManager.getInstance(activityData.getPropertyProvider().getActivity())
                        .sendBroadcast(new Intent("com.youku.action.SUBSCRIBE_GUIDE_DISMISS").putExtra("from", "gotoDownload"));
            }
        } else if (activityData.getPropertyProvider().getActivity() != null) {
            FragmentActivity activity = activityData.getPropertyProvider().getActivity();
            // The fallback path converts the bundle to strings. For example, videoType 3 becomes
            // "3" and hideTitle true becomes "true". Only the source is sent when there was no
            // video info.
            HashMap<String, String> newSingleMap = MiscUtils.newSingleMap("source", "detail");
            if (bundle2 != null) {
                if (bundle2.containsKey("videoid")) {
                    newSingleMap.put("videoid", bundle2.getString("videoid"));
                }
                if (bundle2.containsKey("showid")) {
                    newSingleMap.put("showid", bundle2.getString("showid"));
                }
                if (bundle2.containsKey("playlistid")) {
                    newSingleMap.put("playlistid", bundle2.getString("playlistid"));
                }
                if (bundle2.containsKey("videoType")) {
                    newSingleMap.put("videoType", "" + bundle2.getInt("videoType"));
                }
                if (bundle2.containsKey("cats")) {
                    newSingleMap.put("cats", bundle2.getString("cats"));
                }
                if (bundle2.containsKey("hideTitle")) {
                    newSingleMap.put("hideTitle", "" + bundle2.getBoolean("hideTitle"));
                }
            }
            NavHookHelper.openDownloadPanel(activity, newSingleMap);
        }
    }

    public static int getPrimaryInfoColor() {
        return getColorByToken("ykn_primaryInfo");
    }

    /**
     * The image view is cleared, untinted and hidden before the load starts. The success and fail
     * listeners receive it together with the tint colour and an empty view list. A null image view
     * starts no request.
     */
    public static void loadImageWithCallback(String url, ImageView imageView, int tintColor) {
        View[] views = new View[0];
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.clearColorFilter();
            imageView.setVisibility(View.GONE);
            setViewsVisibility(8, views);
            ImageRequest request = ImageLoader.getInstance().load(url);
            request.successListener = new ImageLoadSuccessListener(imageView, tintColor, views);
            request.failListener = new ImageLoadFailListener(imageView, views);
            request.start();
        }
    }

    /**
     * All eight radii are equal, since GradientDrawable takes one x,y pair per corner in the order
     * top-left, top-right, bottom-right, bottom-left, and the stroke is drawn with the given width
     * and colour.
     */
    public static Drawable createRoundedDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable newGradientDrawable = MiscUtils.newGradientDrawable(fillColor);
        float cornerRadius = (float) radius;
        newGradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        newGradientDrawable.setStroke(strokeWidth, strokeColor);
        return newGradientDrawable;
    }

    /**
     * Report type "0" uses the regular track info, any other value the half-screen track info.
     */
    public static Map<String, String> buildReportMap(ReportBean reportBean, String reportType) {
        HashMap hashMap = new HashMap(5);
        if (reportBean == null) {
            return hashMap;
        }
        // A full SPMABCD string wins. Otherwise spm is joined as "AB.C.D", and scm is built the
        // same way.
        if (reportBean.getSPMABCD() != null) {
            hashMap.put("spm", reportBean.getSPMABCD());
        } else {
            hashMap.put("spm", reportBean.getSpmAB() + "." + reportBean.getSpmC() + "." + reportBean.getSpmD());
        }
        if (reportBean.getSCMABCD() != null) {
            hashMap.put("scm", reportBean.getSCMABCD());
        } else {
            hashMap.put("scm", reportBean.getScmAB() + "." + reportBean.getScmC() + "." + reportBean.getScmD());
        }
        ReportBean.TrackInfoBean trackInfoBean = null;
        String pageId = null;
        if ("0".equals(reportType)) {
            ReportBean.TrackInfoBean trackInfo = reportBean.getTrackInfo();
            if (trackInfo != null) {
                pageId = trackInfo.getPageid();
                hashMap.put("track_info", getTrackInfoJson(reportBean));
            }
            trackInfoBean = trackInfo;
        } else {
            trackInfoBean = reportBean.getTrackInfoHalfScreen();
            if (trackInfoBean != null) {
                String pageid = trackInfoBean.getPageid();
                // In the half-screen branch the local pageId briefly holds the track_info string,
                // which may be null, before being set to the half-screen page id.
                if (reportBean.getHalfScreenTrackInfoStr() != null) {
                    pageId = reportBean.getHalfScreenTrackInfoStr();
                } else {
                    ReportBean.TrackInfoBean halfTrackInfo = reportBean.getHalfTrackInfo();
                    if (halfTrackInfo != null) {
                        pageId = com.alibaba.fastjson.JSON.toJSONString(halfTrackInfo);
                    }
                }
                hashMap.put("track_info", pageId);
                pageId = pageid;
            }
        }
        if (TextUtils.isEmpty(reportBean.getArg1())) {
            hashMap.put("arg1", reportBean.getSpmC());
        } else {
            hashMap.put("arg1", reportBean.getArg1());
        }
        String moduleId = reportBean.getModuleId();
        String componentId = reportBean.getComponentId();
        // With the new-key switch the component id falls back to the track info's component
        // instance id, then to scm C, when empty. Without the switch it falls back to scm C only
        // when null.
        if (DetailFeatureSwitches.getUseNewKeyEnabled()) {
            componentId = reportBean.getComponentId();
            if (TextUtils.isEmpty(componentId) && trackInfoBean != null) {
                componentId = trackInfoBean.getComponentInstanceId();
            }
            if (TextUtils.isEmpty(componentId)) {
                componentId = reportBean.getScmC();
            }
        } else if (componentId == null) {
            componentId = reportBean.getScmC();
        }
        // Only utparam is taken from the returned map. The nobel keys are already in hashMap,
        // since addNobelParams writes into the map passed to it.
        Map<String, String> addNobelParams = addNobelParams(hashMap, pageId, TextUtils.isEmpty(moduleId) && trackInfoBean != null ? trackInfoBean.getDrawerid() : moduleId, componentId);
        if (addNobelParams != null) {
            hashMap.put("utparam", addNobelParams.get("utparam"));
        }
        return hashMap;
    }

    /**
     * Maps the first five characters of the spm to a page type, ignoring case. Shorter, empty or
     * unknown prefixes give "others".
     */
    public static String getPageTypeFromSpm(String spm) {
        if (!TextUtils.isEmpty(spm) && spm.length() >= 5) {
            String substring = spm.substring(0, 5);
            if (substring.equalsIgnoreCase("a2h08")) {
                return "detail";
            }
            if (substring.equalsIgnoreCase("a2h0c")) {
                return "search";
            }
            if (substring.equalsIgnoreCase("a2h04")) {
                return "home";
            }
            if (substring.equalsIgnoreCase("a2h09")) {
                return "usercenter";
            }
        }
        return "others";
    }

    /**
     * A dp value of -1 selects MarkRenderer's default decorate padding, and any other value is
     * converted from dp. A null context or view does nothing.
     */
    public static void setDecoratePaddingDefault(Context context, DecorateView decorateView, float topDp, float bottomDp) {
        int topPadding;
        int bottomPadding;
        if (decorateView != null && context != null) {
            if (topDp == -1.0f) {
                topPadding = MarkRenderer.getDecorateTopPadding(context.getResources());
            } else {
                topPadding = CommonUtil.dipToPx(context, topDp);
            }
            if (bottomDp == -1.0f) {
                bottomPadding = MarkRenderer.getDecorateBottomPadding(context.getResources());
            } else {
                bottomPadding = CommonUtil.dipToPx(context, bottomDp);
            }
            decorateView.setDecorateTopPadding(topPadding);
            decorateView.setDecorateBottomPadding(bottomPadding);
        }
    }

    public static int getSecondaryBackgroundColor() {
        return getColorByToken("ykn_secondaryBackground");
    }

    /**
     * -1 keeps the pixel padding passed in, as in setGroupPadding, and the padding goes to the
     * decorate view instead of real view padding.
     */
    public static void setDecoratePadding(Context context, DecorateView decorateView, float topDp, float bottomDp, int topPadding, int bottomPadding) {
        if (topDp != -1.0f) {
            topPadding = CommonUtil.dipToPx(context, topDp);
        }
        if (bottomDp != -1.0f) {
            bottomPadding = CommonUtil.dipToPx(context, bottomDp);
        }
        if (decorateView != null) {
            decorateView.setDecorateTopPadding(topPadding);
            decorateView.setDecorateBottomPadding(bottomPadding);
        }
    }

    public static int getSecondaryInfoColor() {
        return getColorByToken("ykn_secondaryInfo");
    }

    /**
     * Multiplies the height by the system font scale and truncates. For example, 40px at scale 1.3
     * gives 52.
     */
    public static void scaleLayoutHeightByScreen(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.height = (int) (((float) marginLayoutParams.height) * ServiceFacade.getFontScale());
        view.setLayoutParams(marginLayoutParams);
    }

    public static int getSeparatorColor() {
        return getColorByToken("ykn_separator");
    }

    /**
     * Multiplies the width by the system font scale and truncates. Views without margin params are
     * left alone.
     */
    public static void scaleLayoutWidthByScreen(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = (int) (((float) marginLayoutParams.width) * ServiceFacade.getFontScale());
        view.setLayoutParams(marginLayoutParams);
    }

    /** Binds the report of the click on the view (tracker: which of the view's trackers). */
    public static void bindClickTracker(View view, ReportBean reportBean, String tracker) {
        if (view == null || reportBean == null) {
            return;
        }
        // Same path as trackClickReport, with report type "1".
        trackView(view, buildReportMap(reportBean, "1"), tracker);
    }

    /**
     * Sets a card's top and bottom padding: the card's own margins where its data gives them (a
     * value below 0 means none given), else the spacing between cards. The title's spacing is
     * the gap under the card's title.
     */
    public static void setCardMargins(Context context, DecorateView decorateView, int topMargin, int bottomMargin,
                                      int titleSpacing, int cardSpacing) {
        if (decorateView == null) {
            return;
        }
        // 0 counts as a given margin, so only negative values fall back. For example, top -1 with
        // cardSpacing 24 gives 24, while top 0 gives 0. titleSpacing and context are not read
        // here.
        decorateView.setDecorateTopPadding(topMargin >= 0 ? topMargin : cardSpacing);
        decorateView.setDecorateBottomPadding(bottomMargin >= 0 ? bottomMargin : cardSpacing);
    }

    /** Sets the text size of the style token (e.g. "display_s", "button_text"); same as setTextSizeByToken. */
    public static void setTextStyle(TextView textView, String token) {
        setTextSizeByToken(textView, token);
    }

    /** Grows the text by the large-font scale (a scale of 1 or less leaves it). */
    public static void applyFontScale(TextView textView, float scale) {
        if (textView == null || scale <= 1.0f) {
            return;
        }
        // For example, 28px at scale 1.2 becomes 33.6px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
    }

    /** A card's action button (e.g. the reservation button): the brand colour's text. */
    public static void applyButtonStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        // Falls back to the theme map's brand-info colour when the provider lacks the token.
        setTextColorByToken(textView, "ykn_brandInfo", getColorResByName("ykn_brandInfo"));
    }

    /** The theme's primary text colour; same as setPrimaryInfoColor. */
    public static void applyPrimaryTextStyle(TextView textView) {
        if (textView != null) {
            setPrimaryInfoColor(textView);
        }
    }

    /** The theme's secondary text colour; same as setSecondaryInfoColor. */
    public static void applySecondaryTextStyle(TextView textView) {
        if (textView != null) {
            setSecondaryInfoColor(textView);
        }
    }

    /** Binds the exposure report of the view; same as trackExposeReport. */
    public static void bindAutoTracker(View view, ReportBean reportBean, String tracker) {
        trackExposeReport(view, reportBean, tracker);
    }

    /** Binds the report of the view with spm D and extra parameters; same as trackReportWithExtra. */
    public static void bindAutoTrackerWithArgs(View view, ReportBean reportBean, String spmD, String tracker,
                                               HashMap<String, String> extraParams) {
        trackReportWithExtra(view, reportBean, spmD, tracker, extraParams);
    }

    /** The background of the style token, else the default drawable; same as setBackgroundResByToken. */
    public static void setThemedBackground(View view, String token, int backgroundRes, int defaultDrawableRes) {
        setBackgroundResByToken(view, token, backgroundRes, defaultDrawableRes);
    }

    /** The text size scaled for large fonts, capped at maxSize (0 or less: no cap); same as setTextSizeScaled. */
    public static void adaptLargeText(int textSize, int maxSize, TextView... textViews) {
        setTextSizeScaled(textSize, maxSize, textViews);
    }

    /** Binds the view's exposure report; same as bindAutoTracker. */
    public static void bindReport(View view, ReportBean reportBean, String tracker) {
        bindAutoTracker(view, reportBean, tracker);
    }

    /** A card's background colour (the style's elevated primary background). */
    public static int getCardBgColor() {
        // Same token as getElevatedPrimaryColor.
        return getColorByToken("ykn_elevatedPrimaryBackground");
    }

    /** The colour of a card's outline (the style's separator colour). */
    public static int getCardStrokeColor() {
        // Same token as getSeparatorColor.
        return getColorByToken("ykn_separator");
    }

    /** Logs a message of the detail page's cards (tag "DetailCard"). */
    public static void logMessage(String message) {
        // Always logged at debug level, without the Logger2 debug switch that logTrace and logFlow
        // check.
        android.util.Log.d("DetailCard", message);
    }

    /** Reports the view's exposure with the report (see trackExposeReport). */
    public static void reportExpose(View view, ReportBean reportBean, String tracker) {
        trackExposeReport(view, reportBean, tracker);
    }

    /** The default text colour: the primary info colour. */
    public static int getDefaultTextColor() {
        // Reads the theme colour map directly and skips the style provider, unlike
        // getPrimaryInfoColor. The result is 0 when the name is missing.
        return getColorResByName("ykn_primaryInfo");
    }
}
