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
}
