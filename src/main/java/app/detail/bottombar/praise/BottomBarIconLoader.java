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
}
