package app.detail.bottombar.praise;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.newdetail.vo.VideoCacheConfig;

import app.core.common.api.account.LoginHelper;
import app.lib.model.component.bottombar.BottomBarItem;
import app.main.detail.page.holder.ActivityDataHolder;

/**
 * Icons of the detail page's bottom bar buttons: an icon comes from a url with a local drawable
 * while it loads and when it fails; a button's views show its selected state.
 */
public final class BottomBarIconLoader {

    private BottomBarIconLoader() {
    }

    /** The prefs file the bottom bar keeps the user's likes in. */
    public static final String PRAISE_PREFS = "detail_bottom_bar_praise";

    /** Hears a like or its cancellation (like false) applied, and a tips popup closed. */
    public interface PraiseCallback {
        void onResult(boolean result, boolean like);

        void onDismiss(View tips);
    }

    /** Shows the liked or the plain icon of the button (its url, else the selected state alone). */
    public static void applyPraiseState(TUrlImageView iconView, BottomBarItem item, boolean liked) {
        if (iconView == null || item == null) {
            return;
        }
        iconView.setSelected(liked);
        String url = liked ? item.getLikedIcon() : item.getIcon();
        if (!TextUtils.isEmpty(url)) {
            iconView.setImageUrl(url);
        }
    }

    /**
     * Shows the user's like of the video (kept under praiseKey, else the item's own state) on the
     * icon, and makes a tap on the button toggle it: the like is kept, the count moves by one and
     * the callback hears it. favorite is the item's state before the user's own.
     */
    public static void loadPraiseIcon(final TUrlImageView iconView, ViewGroup iconContainer, final BottomBarItem item,
                                      View buttonView, final String praiseKey, boolean favorite,
                                      FrameLayout.LayoutParams layoutParams, final PraiseCallback callback) {
        if (iconView == null || item == null) {
            return;
        }
        if (iconContainer != null && layoutParams != null && iconView.getParent() == iconContainer) {
            iconView.setLayoutParams(layoutParams);
        }
        item.liked = LoginHelper.getBoolean(PRAISE_PREFS, praiseKey, favorite || item.liked);
        applyPraiseState(iconView, item, item.liked);
        View clickView = buttonView != null ? buttonView : iconView;
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean like = !item.liked;
                item.liked = like;
                item.count = Math.max(0, item.count + (like ? 1 : -1));
                LoginHelper.putBoolean(PRAISE_PREFS, praiseKey, like);
                if (callback != null) {
                    callback.onResult(true, like);
                }
            }
        });
    }

    /**
     * The download state of the page's video for the cache button: the button's icon and its
     * hidden text (which sizes the label) follow it. Normal without a cache config.
     */
    public static DetailFunctionBar.CacheState resolveCacheState(ActivityDataHolder observer, BottomBarItem item,
                                                                 TUrlImageView iconView, TextView hiddenTextView) {
        VideoCacheConfig config = observer == null ? null : observer.getCacheConfig();
        DetailFunctionBar.CacheState state = DetailFunctionBar.CacheState.NORMAL;
        if (config != null && config.getCacheState() == VideoCacheConfig.CacheState.DISABLE) {
            state = DetailFunctionBar.CacheState.DISABLE;
        } else if (config != null && config.getCacheState() == VideoCacheConfig.CacheState.VIP) {
            state = DetailFunctionBar.CacheState.VIP;
        }
        boolean disabled = state == DetailFunctionBar.CacheState.DISABLE;
        if (item != null && iconView != null) {
            String url = disabled ? item.disabledIconUrl : item.getIconUrl();
            if (!TextUtils.isEmpty(url)) {
                iconView.setImageUrl(url);
            }
            iconView.setAlpha(disabled ? 0.4f : 1.0f);
        }
        if (hiddenTextView != null) {
            String text = disabled && config != null && !TextUtils.isEmpty(config.getDisableText())
                    ? config.getDisableText() : item == null ? null : item.getTitle(false);
            hiddenTextView.setText(text == null ? "" : text);
        }
        return state;
    }

    /**
     * Makes a tap on the icon (and on the extra view, when given) run the listener, unless the
     * button is disabled; the icon keeps the item for its click handling.
     */
    public static void bindClickListener(ActivityDataHolder observer, BottomBarItem item, View extraView,
                                         TUrlImageView iconView, View.OnClickListener listener) {
        View.OnClickListener click = item != null && item.disabled ? null : listener;
        if (iconView != null) {
            iconView.setOnClickListener(click);
            iconView.setClickable(click != null);
        }
        if (extraView != null) {
            extraView.setOnClickListener(click);
        }
    }

    /**
     * Binds the button's click tracking to its views: the item's own report, else the bar's. The
     * text view, when given, reports the same click.
     */
    public static void bindClickReport(View clickView, View textView,
                                       com.youku.onepage.service.detail.action.bean.ReportBean report,
                                       BottomBarItem item) {
        com.youku.onepage.service.detail.action.bean.ReportBean bean =
                item != null && item.reportBean != null ? item.reportBean : report;
        if (bean == null) {
            return;
        }
        detail.common.util.DetailViewUtils.trackClickReport(clickView, bean, "all_tracker");
        if (textView != null && textView != clickView) {
            detail.common.util.DetailViewUtils.trackClickReport(textView, bean, "all_tracker");
        }
    }

    /** Hears a button icon's load: whether it loaded and whether it came at once from memory. */
    public interface LoadCallback {
        void onCleared(View view);

        void onResult(boolean loadSuccess, boolean isSmooth);
    }

    /**
     * Loads the button's icon (iconUrl) into the view, sized by layoutParams inside its container,
     * in the button's selected state, and tells the callback how it went. An icon the view already
     * shows is not loaded again and the callback hears nothing; without a url the view is cleared.
     */
    public static void loadIcon(final TUrlImageView iconView, ViewGroup iconContainer, BottomBarItem item,
                                View extraView, String iconUrl, boolean selected,
                                FrameLayout.LayoutParams layoutParams, final LoadCallback callback) {
        if (iconView == null) {
            return;
        }
        if (iconContainer != null && layoutParams != null && iconView.getParent() == iconContainer) {
            iconView.setLayoutParams(layoutParams);
        }
        iconView.setSelected(selected);
        if (extraView != null) {
            extraView.setSelected(selected);
        }
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setImageDrawable(null);
            if (callback != null) {
                callback.onCleared(iconView);
            }
            return;
        }
        if (iconUrl.equals(iconView.getImageUrl())) {
            return;
        }
        if (callback != null) {
            iconView.succListener(new c.i0.z.j.f.b_2<c.i0.z.j.f.g_2>() {
                @Override
                public boolean onHappen(c.i0.z.j.f.g_2 event) {
                    callback.onResult(true, event != null && event.d);
                    return false;
                }
            });
            iconView.failListener(new c.i0.z.j.f.b_2<c.i0.z.j.f.a_2>() {
                @Override
                public boolean onHappen(c.i0.z.j.f.a_2 event) {
                    callback.onResult(false, false);
                    return false;
                }
            });
        }
        iconView.setImageUrl(iconUrl);
    }

    /** Notes in the page's log that a button's icon loaded, and whether it came from memory. */
    public static void onIconLoaded(ActivityDataHolder holder, String iconUrl, boolean isSmooth) {
        if (holder == null) {
            return;
        }
        app.core.service.lookup.TLogReporter.getLogReportService().reportTLog("播放页业务", "底部栏",
                "icon loaded: " + iconUrl + " vid=" + holder.getVid() + " smooth=" + isSmooth);
    }

    /** Loads the icon url into the view; the placeholder shows while loading, the default on failure. */
    public static void loadIcon(TUrlImageView imageView, String iconUrl, int defaultResId, int placeholderResId) {
        if (imageView == null) {
            return;
        }
        imageView.clearColorFilter();
        imageView.setPlaceHoldImageResId(placeholderResId);
        imageView.setErrorImageResId(defaultResId);
        imageView.setImageUrl(iconUrl);
    }

    /** Puts the button's selected state on its views (the icon and text may be null). */
    public static void refreshState(View buttonView, View iconView, TextView textView, BottomBarItem item) {
        boolean selected = item != null && item.selected;
        if (buttonView != null) {
            buttonView.setSelected(selected);
        }
        if (iconView != null) {
            iconView.setSelected(selected);
        }
        if (textView != null) {
            textView.setSelected(selected);
        }
    }

    public static final String TAG = "BottomBarIconLoader";

    /** The share platforms whose icon the share button can pulse with, in the bar's order. */
    public static final java.util.List<com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID> supportedPlatforms =
            java.util.Arrays.asList(com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXIN,
                    com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIXINCIRCLE,
                    com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQ,
                    com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_QQSPACE,
                    com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_WEIBO);

    /** The icon of a supported share platform; 0 for any other. */
    public static int getPlatformIconResId(com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        if (platformId == null) {
            return 0;
        }
        switch (platformId) {
            case SHARE_OPENPLATFORM_ID_WEIXIN:
                return com.hihonor.youku.video.R.drawable.discover_feed_play_over_share_wechat;
            case SHARE_OPENPLATFORM_ID_WEIXINCIRCLE:
                return com.hihonor.youku.video.R.drawable.discover_feed_play_over_share_wechat_circle;
            case SHARE_OPENPLATFORM_ID_QQ:
                return com.hihonor.youku.video.R.drawable.discover_feed_play_over_share_qq;
            case SHARE_OPENPLATFORM_ID_QQSPACE:
                return com.hihonor.youku.video.R.drawable.discover_feed_play_over_share_qq_space;
            case SHARE_OPENPLATFORM_ID_WEIBO:
                return com.hihonor.youku.video.R.drawable.discover_feed_play_over_share_weibo;
            default:
                return 0;
        }
    }

    /** The name shown for a supported share platform; null for any other. */
    public static String getPlatformName(com.youku.share.sdk.shareinterface.ShareInfo.SHARE_OPENPLATFORM_ID platformId) {
        if (platformId == null) {
            return null;
        }
        switch (platformId) {
            case SHARE_OPENPLATFORM_ID_WEIXIN:
                return "微信";
            case SHARE_OPENPLATFORM_ID_WEIXINCIRCLE:
                return "朋友圈";
            case SHARE_OPENPLATFORM_ID_QQ:
                return "QQ";
            case SHARE_OPENPLATFORM_ID_QQSPACE:
                return "QQ空间";
            case SHARE_OPENPLATFORM_ID_WEIBO:
                return "微博";
            default:
                return null;
        }
    }

    /**
     * The share button: shows the item's icon and makes a tap on the icon (and on the button view)
     * run the listener, unless the button is disabled.
     */
    public static void loadShare(ActivityDataHolder holder, BottomBarItem item, View buttonView,
                                 TUrlImageView iconView, View.OnClickListener listener) {
        if (item != null && iconView != null && !TextUtils.isEmpty(item.getIconUrl())) {
            iconView.setImageUrl(item.getIconUrl());
        }
        bindClickListener(holder, item, buttonView, iconView, listener);
    }

    /**
     * The cache button: its icon follows the download state of the page's video (see
     * resolveCacheState); the corner marks a download that needs VIP.
     */
    public static DetailFunctionBar.CacheState loadIconState(ActivityDataHolder holder, BottomBarItem item,
                                                             TUrlImageView iconView, TextView cornerView) {
        DetailFunctionBar.CacheState state = resolveCacheState(holder, item, iconView, null);
        if (cornerView != null) {
            boolean vip = state == DetailFunctionBar.CacheState.VIP;
            if (vip) {
                cornerView.setText("VIP");
            }
            cornerView.setVisibility(vip ? View.VISIBLE : View.GONE);
        }
        return state;
    }

    /**
     * The like button: the icon (iconSize px square) shows the user's like of the page's video and
     * the title its text; a tap on the button toggles the like, updates both and then runs the
     * listener.
     */
    public static void loadPraise(ActivityDataHolder holder, final BottomBarItem item, final View buttonView,
                                  final TUrlImageView iconView, final TextView titleView, ViewGroup animView,
                                  int iconSize, final View.OnClickListener listener) {
        if (item == null || iconView == null) {
            return;
        }
        String praiseKey = item.getPraiseKey(holder == null ? null : holder.getVid());
        FrameLayout.LayoutParams layoutParams = iconSize > 0 ? new FrameLayout.LayoutParams(iconSize, iconSize) : null;
        loadPraiseIcon(iconView, animView, item, buttonView, praiseKey, item.praised, layoutParams, new PraiseCallback() {
            @Override
            public void onResult(boolean result, boolean like) {
                applyPraiseState(iconView, item, like);
                if (titleView != null) {
                    titleView.setText(item.getPraiseText(like));
                }
                if (listener != null) {
                    listener.onClick(buttonView != null ? buttonView : iconView);
                }
            }

            @Override
            public void onDismiss(View tips) {
            }
        });
        if (titleView != null) {
            titleView.setText(item.getPraiseText(item.liked));
        }
    }
}
