package app.log3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

/**
 * View helpers: dp/sp to px, screen size, status bar height, rounded corners and shadows via the
 * view outline, compound drawable sizes, and a guard against double clicks. The shared rects and
 * the visiblePercent array are scratch space for visibility checks on the main thread.
 */
public final class ViewUtils {
    private static final long FAST_CLICK_WINDOW_MS = 500L;

    public static final int sdkVersion = Build.VERSION.SDK_INT;
    // Status bar height in px, filled by getStatusBarHeight.
    public static int statusBarHeight;
    // [visible top percent, visible bottom percent] of the last checked view
    public static final int[] visiblePercent = new int[2];
    public static final Rect localVisibleRect = new Rect();
    public static final Rect globalVisibleRect = new Rect();
    public static final Rect hitRect = new Rect();

    private static long lastClickTime;

    private ViewUtils() {
    }

    /** dp to pixels; the same as dpToPx. */
    public static int toPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The part of the given width that the context's window shows: a width wider than the window
     * (a split or floating window) is cut to the window's width.
     */
    public static int scaleWidth(Context context, int width) {
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        return windowWidth > 0 ? Math.min(width, windowWidth) : width;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The shorter of the screen's width and height, whatever the orientation. */
    public static int getScreenShortSide(Context context) {
        return Math.min(getScreenWidth(context), getScreenHeight(context));
    }

    /** The longer of the screen's width and height, whatever the orientation. */
    public static int getScreenLongSide(Context context) {
        return Math.max(getScreenWidth(context), getScreenHeight(context));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(id);
        }
        return statusBarHeight;
    }

    /** Status bar height in px, read from the system's resources. */
    public static int getStatusBarHeight() {
        android.content.res.Resources resources = android.content.res.Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id);
        }
        return statusBarHeight;
    }

    public static int getStatusBarHeight(Activity activity) {
        return getStatusBarHeight((Context) activity);
    }

    /** Keeps the status bar height (px) an activity measured, for the views that read it later. */
    public static void setStatusBarHeight(Activity activity, int height) {
        statusBarHeight = height;
    }

    /** Re-reads the cached status bar height for the activity's current configuration. */
    public static void setupActivity(Activity activity) {
        if (activity != null) {
            getStatusBarHeight(activity);
        }
    }

    /** Drops the visible-area rects measured against the activity's previous layout. */
    public static void teardownActivity(Activity activity) {
        localVisibleRect.setEmpty();
        globalVisibleRect.setEmpty();
        hitRect.setEmpty();
        visiblePercent[0] = 0;
        visiblePercent[1] = 0;
    }

    // Content can draw under a transparent status bar from Lollipop on.
    public static boolean isTransparentStatusBarSupported() {
        return sdkVersion >= Build.VERSION_CODES.LOLLIPOP;
    }

    // Immersive layout also needs dark status bar icons, which came with Marshmallow.
    public static boolean isImmersive() {
        return sdkVersion >= Build.VERSION_CODES.M;
    }

    public static int getAbsoluteLeft(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }

    public static int getAbsoluteTop(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static float measureTextWidth(String text, float textSize) {
        if (text == null) {
            return 0f;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    // Clips the view to a rounded rectangle of the given radius.
    public static void setCornerRadius(View view, float radius) {
        setOutline(view, radius, 0f, 1f);
    }

    public static void setCornerRadius(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    public static void setRoundCorner(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    public static void setRoundRadius(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    public static void applyRoundedCorner(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    public static void applyDimension(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    public static void clipRoundCorner(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    public static void applyCornerRadius(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    // Rounded corners whose outline casts a shadow of the given alpha.
    public static void setRoundCorner(View view, int radius, float alpha) {
        setOutline(view, radius, view.getElevation(), alpha);
    }

    // Rounded corners at the given elevation whose outline casts a shadow of the given alpha.
    public static void setRoundCorner(View view, int radius, float elevation, float alpha) {
        setOutline(view, radius, elevation, alpha);
    }

    public static void applyRoundCorner(View view, int radius, int elevation, float alpha) {
        setOutline(view, radius, elevation, alpha);
    }

    public static void setShadow(View view, int radius, float elevation, float alpha) {
        setOutline(view, radius, elevation, alpha);
    }

    public static void applyShadow(View view, int radius, int elevation, float alpha) {
        setOutline(view, radius, elevation, alpha);
    }

    /** The same as applyShadow with a radius in (fractional) px, e.g. a dimen read as float. */
    public static void applyShadow(View view, float radius, float elevation, float alpha) {
        setOutline(view, radius, elevation, alpha);
    }

    public static void setRoundShadow(View view, int radius, float elevation, float alpha) {
        setOutline(view, radius, elevation, alpha);
    }

    public static void applyRoundShadow(View view, Integer radius, float elevation, float alpha) {
        setOutline(view, radius == null ? 0 : radius, elevation, alpha);
    }

    /** Rounds the card's corners (radius px) and lifts it by shadowRadius with the given outline alpha. */
    public static void setCardStyle(View view, int radius, float shadowRadius, float alpha) {
        setOutline(view, radius, shadowRadius, alpha);
    }

    private static void setOutline(View view, final float radius, float elevation, final float alpha) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
                outline.setAlpha(alpha);
            }
        });
        view.setClipToOutline(radius > 0);
        view.setElevation(elevation);
    }

    // Same padding on all four sides.
    public static void applyCardPadding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    // Same padding on all four sides (null view: nothing).
    public static void applyPadding(View view, int padding) {
        if (view != null) {
            view.setPadding(padding, padding, padding, padding);
        }
    }

    // Sizes the compound drawable at index (0 left, 1 top, 2 right, 3 bottom) to size x size.
    public static void setDrawableSize(Integer size, int index, TextView view) {
        Drawable[] drawables = view.getCompoundDrawables();
        Drawable drawable = drawables[index];
        if (drawable == null || size == null) {
            return;
        }
        drawable.setBounds(0, 0, size, size);
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void setIconSize(Integer size, int index, TextView view) {
        setDrawableSize(size, index, view);
    }

    // Puts drawable at position (0 left, 1 top, 2 right, 3 bottom), keeping the other three.
    public static void setCompoundDrawable(TextView view, Drawable drawable, int position) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = view.getCompoundDrawables();
        drawables[position] = drawable;
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    // Play counts: below 10,000 as is, then in units of 10^4 ("万") and 10^8 ("亿") with one decimal.
    public static String formatCount(long count) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            String wan = trimZero(count / 10000.0);
            if (!"10000".equals(wan)) {
                return wan + "万";
            }
        }
        return trimZero(count / 100000000.0) + "亿";
    }

    private static String trimZero(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    // False for a second click within window ms of the last allowed one.
    public static boolean isClickAllowed(long window) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < window) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isFastClick() {
        return !isClickAllowed(FAST_CLICK_WINDOW_MS);
    }

    /** Sets the view's margins (px) when its layout params carry margins, and lays it out again. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams)) {
            return;
        }
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /** Gives the view a rounded outline (radius, elevation and outline alpha); see applyShadow. */
    public static void applyPressScale(View view, int radius, int elevation, float alpha) {
        setOutline(view, radius, elevation, alpha);
    }

    /** Clips the view to a rounded rectangle of the given radius (0: square corners). */
    public static void setRadius(View view, int radius) {
        setOutline(view, radius, 0f, 1f);
    }

    /** Moves the view down by px (up when negative). */
    public static void setTranslationY(View view, int px) {
        if (view != null) {
            view.setTranslationY(px);
        }
    }

    /** Styles the text view with the text size (px) and a typeface style whose BOLD bit makes it bold. */
    public static void applyTextStyle(int textSizePx, int style, android.widget.TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setTypeface(android.graphics.Typeface.create(textView.getTypeface(), android.graphics.Typeface.NORMAL), (style & android.graphics.Typeface.BOLD) != 0 ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    /** px in dp (rounded) for the context's density. */
    public static int scaleSize(android.content.Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return density <= 0 ? px : (int) (px / density + 0.5f);
    }

    /** The activity's content view (android.R.id.content), or null without an activity. */
    public static android.view.View getContentView(android.app.Activity activity) {
        return activity == null ? null : activity.findViewById(android.R.id.content);
    }

    /** Colours the status bar; light (dark icons) for a light bar. */
    public static void setStatusBarStyle(android.app.Activity activity, int color, boolean light) {
        activity.getWindow().setStatusBarColor(color);
        DisplayUtil.setStatusBarStyle(activity, !light);
    }
}
