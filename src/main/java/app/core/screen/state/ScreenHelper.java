package app.core.screen.state;

import android.app.Activity;
import android.content.res.Configuration;

import com.youku.ykletuslook.room.manager.RoomInfoManager;

/**
 * Keeps the watch-together room's screen mode in step with the host activity's orientation:
 * landscape is full screen (mode 1), anything else is not (mode 0).
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static void updateScreenState(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean landscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        RoomInfoManager.getInstance().setCurrentScreenMode(landscape ? 1 : 0);
    }
}
