package shared.base.ui.placeholder;

import android.graphics.drawable.Drawable;

import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;

/**
 * The icon the cards' "more" buttons show until a remote one is loaded: the feed's more icon
 * (double_feed_more_v2) from the app's resources.
 */
public class PlaceholderManager {

    private static final PlaceholderManager INSTANCE = new PlaceholderManager();

    public static PlaceholderManager getInstance() {
        return INSTANCE;
    }

    /** A new drawable of the more icon for one button (the resources cache its loaded state). */
    public Drawable getDefaultDrawable() {
        return DebugConfig.getAppContext().getResources().getDrawable(R.drawable.double_feed_more_v2);
    }
}
