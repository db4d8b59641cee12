package app.player.fold;

import android.view.View;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import app.player.util.PlayerHelper;

/**
 * Fits player panels to a fold screen's posture.
 */
public class FoldScreenUtils {

    /**
     * On a fold screen held half open (hovering) the panel keeps to the upper half; otherwise its
     * bottom padding is cleared again.
     */
    public static void adaptView(PlayerContext playerContext, View view) {
        if (view == null) {
            return;
        }
        if (ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
            PlayerHelper.applyFoldScreenPadding(view);
        } else {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        }
    }

    /** The device folds (see DeviceUtils.isFoldScreen). */
    public static boolean isFoldScreen() {
        return app.core.device.api.util.DeviceUtils.isFoldScreen();
    }

    /** Same as isFoldScreen: the device folds. */
    public static boolean isFoldDevice() {
        return isFoldScreen();
    }

    /** The fold device is folded: its window is narrower than its large screen. */
    public static boolean isFolded(android.content.Context context) {
        return app.fold.util.DisplayUtils.isFolded(context);
    }

    /** The fold device is half open: neither folded nor showing its large-screen window. */
    public static boolean isHalfOpened(android.content.Context context) {
        return app.fold.util.DisplayUtils.isFoldScreen(context) && !app.fold.util.DisplayUtils.isFolded(context)
                && !app.fold.util.DisplayUtils.isFoldLayout(context);
    }

    /** The fold device is unfolded: it folds and shows its large screen. */
    public static boolean isExpanded() {
        return isFoldScreen() && app.fold.util.DisplayUtils.isLargeScreen();
    }
}
