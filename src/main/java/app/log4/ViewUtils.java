package app.log4;

import android.content.res.Resources;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * View helpers for the player panels: fixed view sizes, text scaling, accessibility focus, and a
 * shared background looper.
 */
public final class ViewUtils {
    private static volatile HandlerThread sharedThread;

    private ViewUtils() {
    }

    // Sets the layout size; -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Needs layout params set.
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height) {
        setViewSize(view, width, height);
    }

    /** Home-screen widgets are refreshed unless remote config (os_yk_widget / update_enable) says "0". */
    public static boolean isWidgetUpdateEnabled() {
        return !"0".equals(app.core.platform.api.config.RemoteConfig.getConfig("os_yk_widget", "update_enable", "1"));
    }

    // dp to px as a float.
    /** Asks the player's bus with the event; the answer, or null without a context or an answer. */
    public static Object requestValue(com.youku.oneplayer.PlayerContext playerContext, com.youku.kubus.Event event) {
        return playerContext == null ? null : playerContext.getEventBus().request(event).body;
    }

    /** Same as requestValue: the body of the player's answer to a request event, or null. */
    public static Object requestResponse(com.youku.oneplayer.PlayerContext playerContext, com.youku.kubus.Event event) {
        return requestValue(playerContext, event);
    }

    public static float toFloatPx(int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    // Text size in px.
    public static void setTextSize(TextView view, int sizePx) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    // Multiplies the current text size by scale.
    public static void setTextScale(TextView view, float scale) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * scale);
    }

    public static void adaptTextSize(TextView view, float scale) {
        setTextScale(view, scale);
    }

    // Gives both labels the smaller of their two text sizes, so labels side by side match.
    public static void alignTextSize(TextView first, TextView second) {
        if (first == null || second == null) {
            return;
        }
        float size = Math.min(first.getTextSize(), second.getTextSize());
        first.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        second.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    // The player's size factor: 1.5 in elder mode, the font scale in large-font mode, else 1.
    private static float adaptScale(View view) {
        if (c.q0.u2.api.app.stream.ServiceFacade.isElderModeInContext(view.getContext())) {
            return 1.5f;
        }
        if (c.q0.u2.api.app.stream.ServiceFacade.isLargeMode()) {
            return Math.max(1f, c.q0.u2.api.app.stream.ServiceFacade.getFontScale());
        }
        return 1f;
    }

    /**
     * Makes a freshly inflated panel take the touches that its children leave, so a tap inside it
     * does not reach the player (or a dismissing background) beneath.
     */
    public static void prepareView(View view) {
        if (view != null) {
            view.setClickable(true);
        }
    }

    // Sizes the loading indicator for the player like the other adapted views; null is left alone.
    public static void initLoadingView(View loading) {
        if (loading != null) {
            adaptViews(loading);
        }
    }

    // Enlarges the fixed widths and heights of the views by the player's size factor.
    public static void adaptViews(View... views) {
        for (View view : views) {
            ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
            float scale = params == null ? 1f : adaptScale(view);
            if (scale == 1f) {
                continue;
            }
            if (params.width > 0) {
                params.width = (int) (params.width * scale + 0.5f);
            }
            if (params.height > 0) {
                params.height = (int) (params.height * scale + 0.5f);
            }
            view.setLayoutParams(params);
        }
    }

    // Enlarges the paddings of the views by the player's size factor (a view named twice is scaled once).
    public static void applyViewsPadding(View... views) {
        java.util.Set<View> done = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<View, Boolean>());
        for (View view : views) {
            if (view == null || !done.add(view)) {
                continue;
            }
            float scale = adaptScale(view);
            if (scale != 1f) {
                view.setPadding((int) (view.getPaddingLeft() * scale + 0.5f), (int) (view.getPaddingTop() * scale + 0.5f),
                        (int) (view.getPaddingRight() * scale + 0.5f), (int) (view.getPaddingBottom() * scale + 0.5f));
            }
        }
    }

    // Enlarges the margins around the views by the player's size factor (a view named twice is scaled once).
    public static void applyViewsSpacing(View... views) {
        java.util.Set<View> done = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<View, Boolean>());
        for (View view : views) {
            if (view == null || !done.add(view) || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                continue;
            }
            float scale = adaptScale(view);
            if (scale != 1f) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.leftMargin = (int) (params.leftMargin * scale + 0.5f);
                params.topMargin = (int) (params.topMargin * scale + 0.5f);
                params.rightMargin = (int) (params.rightMargin * scale + 0.5f);
                params.bottomMargin = (int) (params.bottomMargin * scale + 0.5f);
                view.setLayoutParams(params);
            }
        }
    }

    // Enlarges the text of the views by the player's size factor.
    public static void adaptTextViews(TextView... views) {
        for (TextView view : views) {
            if (view != null) {
                setTextScale(view, adaptScale(view));
            }
        }
    }

    // Enlarges the views by the player's size factor: the text of text views, the fixed size of the others.
    public static void scaleTextViews(View... views) {
        for (View view : views) {
            if (view instanceof TextView) {
                adaptTextViews((TextView) view);
            } else if (view != null) {
                adaptViews(view);
            }
        }
    }

    public static void adaptTextView(TextView view) {
        adaptTextViews(view);
    }

    // Sizes a two-avatar container, its avatars and their covers to the player's size factor.
    public static void applyCoupleStyle(View container, View firstAvatar, View secondAvatar, View firstCover, View secondCover) {
        adaptViews(container, firstAvatar, secondAvatar, firstCover, secondCover);
    }

    // Sizes an avatar to the player's size factor.
    public static void setAvatarStyle(View avatar) {
        adaptViews(avatar);
    }

    // Sizes a title to the player's size factor.
    public static void applyTitleStyle(TextView title) {
        adaptTextViews(title);
    }

    // Sizes a loading progress bar and its speed text to the player's size factor.
    public static void applyProgressStyle(View progressBar, TextView speedText) {
        adaptViews(progressBar);
        adaptTextViews(speedText);
    }

    // Sizes the text of the views to the player's size factor.
    public static void applyTextStyle(TextView... views) {
        adaptTextViews(views);
    }

    public static void adaptTextSize(TextView view) {
        adaptTextViews(view);
    }

    // Lets TalkBack stop on the view and read it.
    public static void setTalkbackFocusable(View view) {
        view.setFocusable(true);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    public static void setAccessibleView(View view) {
        setTalkbackFocusable(view);
    }

    public static void setAccessibleText(TextView view) {
        setTalkbackFocusable(view);
    }

    public static void setAccessibleViews(TextView first, TextView second, TextView third, TextView fourth) {
        setTalkbackFocusable(first);
        setTalkbackFocusable(second);
        setTalkbackFocusable(third);
        setTalkbackFocusable(fourth);
    }

    public static void setAccessibleViews(View first, View second, View third) {
        setTalkbackFocusable(first);
        setTalkbackFocusable(second);
        setTalkbackFocusable(third);
    }

    // Lets TalkBack stop on each of the views that exists.
    public static void setupViewsAccessibility(View... views) {
        for (View view : views) {
            if (view != null) {
                setTalkbackFocusable(view);
            }
        }
    }

    // Marks a panel's section titles as headings, so TalkBack can move from section to section.
    public static void groupTitleViews(View... titles) {
        for (View title : titles) {
            if (title != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                title.setAccessibilityHeading(true);
            }
        }
    }

    // Logs a widget item parsed from the feed, before the providers add its scheme.
    public static void prepareWidgetBean(Object bean) {
        android.util.Log.d("Yk_Widget", "widget bean " + bean);
    }

    // Adds key=value to the url's query.
    public static String appendQueryParam(String url, String key, String value) {
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    // One background looper shared by the callers, started on first use.
    public static Looper getSharedLooper() {
        if (sharedThread == null) {
            synchronized (ViewUtils.class) {
                if (sharedThread == null) {
                    HandlerThread thread = new HandlerThread("ViewUtils-shared");
                    thread.start();
                    sharedThread = thread;
                }
            }
        }
        return sharedThread.getLooper();
    }

    /** The cached copy of the prefetch cache key, or null. */
    public static com.youku.onepcache.download.data.DownloadBean findCachedBean(String key) {
        return app.cache.PrefetchCacheFacade.CacheInstance.instance.findCachedBean(key);
    }

    /** The prefetch cache key of the bean. */
    public static String getCacheKey(com.youku.onepcache.download.data.DownloadBean bean) {
        return app.cache.PrefetchCacheFacade.CacheInstance.instance.getCacheKey(bean);
    }

    /** The bean's cached file is there. */
    public static boolean isCacheAvailable(com.youku.onepcache.download.data.DownloadBean bean) {
        return app.cache.PrefetchCacheFacade.CacheInstance.instance.isCacheAvailable(bean);
    }

    /**
     * An http or https url without its scheme, query and fragment ("//host/path"), so the two
     * schemes compare equal; any other text is returned unchanged.
     */
    public static String normalizeUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "//" + uri.getHost() + (path != null ? path : "");
    }

    /** A text size (dp) scaled by the user's font size setting. */
    public static float scaleSize(float size) {
        return size * android.content.res.Resources.getSystem().getConfiguration().fontScale;
    }

    /** Gives a settings row's title and options the app's look: the user's font scale (see ThemeUtils). */
    public static void applyGroupStyle(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            app.theme.ThemeUtils.applyTheme(view);
        }
    }

    /** Fits a panel's view to the screen: it keeps clear of the system bars and cut-outs. */
    public static void adjustLayout(View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
            view.requestApplyInsets();
        }
    }

    /** Sets the text size (px) scaled by the user's large-font scale. */
    public static void adjustTextSize(TextView view, float sizePx) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx * c.q0.u2.api.app.stream.ServiceFacade.getFontScale());
    }

    // Sizes a player icon's glyph (its icon-font text) to the player's size factor.
    public static void applyIconStyle(TextView icon) {
        adaptTextViews(icon);
    }

    // Sizes a player icon's box to the player's size factor.
    public static void applyIconSize(View icon) {
        adaptViews(icon);
    }
}
