package app.core.screen.state;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.youku.ykletuslook.room.manager.RoomInfoManager;

/**
 * Keeps the watch-together room's screen mode in step with the host activity's orientation:
 * landscape is full screen (mode 1), anything else is not (mode 0).
 */
public final class ScreenHelper {

    /** The holder Kotlin callers reach the static helpers through. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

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

    /** Lets the room page draw behind the system bars, which it colours itself (transparent). */
    public static void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Lays the page out under the status bar, so its background reaches the top edge. */
    public static void applyStatusBarStyle(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
