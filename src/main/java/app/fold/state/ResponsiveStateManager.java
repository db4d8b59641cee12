package app.fold.state;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import app.sdk.responsive.state.ResponsiveState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the current window size of a context for responsive layouts, and keeps each page's
 * responsive state (keyed by the hash code of its context) as the page reports it.
 */
public class ResponsiveStateManager {
    public volatile static ResponsiveStateManager sInstance;
    public static final Map<Integer, ResponsiveState> states = new ConcurrentHashMap<>();

    public static ResponsiveStateManager getInstance() {
        if (sInstance == null) {
            synchronized (ResponsiveStateManager.class) {
                if (sInstance == null) {
                    sInstance = new ResponsiveStateManager();
                }
            }
        }
        return sInstance;
    }

    /** Current window width in dp, as the system reports it in the configuration. */
    public int getCurrentSystemWidth(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.screenWidthDp > 0) {
            return configuration.screenWidthDp;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    private static ResponsiveState stateOf(Context context) {
        ResponsiveState state = states.get(context.hashCode());
        if (state == null) {
            state = new ResponsiveState();
            states.put(context.hashCode(), state);
        }
        return state;
    }

    public int getScreenWidthDp(Context context) {
        return getCurrentSystemWidth(context);
    }

    /** The page's width in dp as last reported, else the current window width. */
    public int getWidthDp(Context context) {
        ResponsiveState state = states.get(context.hashCode());
        return state != null && state.widthDp > 0 ? state.widthDp : getCurrentSystemWidth(context);
    }

    /** The page's height in dp as last reported, else the current window height. */
    public int getHeightDp(Context context) {
        ResponsiveState state = states.get(context.hashCode());
        if (state != null && state.heightDp > 0) {
            return state.heightDp;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.screenHeightDp > 0) {
            return configuration.screenHeightDp;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }

    public void setWidthDp(Context context, int widthDp) {
        stateOf(context).widthDp = widthDp;
    }

    public void setHeightDp(Context context, int heightDp) {
        stateOf(context).heightDp = heightDp;
    }

    public void setOrientation(Context context, int orientation) {
        stateOf(context).orientation = orientation;
    }

    /** The page's layout mode (1000 default, 1001 large, 1002 very wide). */
    public int getLayoutState(Context context) {
        ResponsiveState state = states.get(context.hashCode());
        return state != null ? state.layoutMode : 1000;
    }

    /** Width, in px, of the window the context draws in. */
    public int getWindowWidth(Context context) {
        return getDisplayWidthPx(context);
    }

    /** Height, in px, of the window the context draws in. */
    public int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True when the page is laid out at tablet width (600 dp or more), as an unfolded foldable is. */
    public boolean isExpanded(Context context) {
        return getWidthDp(context) >= 600;
    }

    /** Current display width in px. */
    public int getDisplayWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
