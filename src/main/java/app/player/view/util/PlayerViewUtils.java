package app.player.view.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.analytics.spm.SpmBinder;
import app.player.helpers.ActionCallback;
import app.player.helpers.AnimationEndCallback;
import app.player.util3.PlayerUtils;
import app.player2.Player;

/** View helpers of the player's side panels (the "more" panel ...). */
public class PlayerViewUtils {

    /** Tags view with its spm for exposure and click tracking; no view or an empty spm tags nothing. */
    public static void bindSpm(View view, String spm) {
        if (view != null && !TextUtils.isEmpty(spm)) {
            SpmBinder.bindSpm(view, spm);
        }
    }

    /** Fits the panel's view to the screen: it keeps clear of the system bars and cut-outs. */
    public static void adaptLayout(View view) {
        if (view != null) {
            view.setFitsSystemWindows(true);
            view.requestApplyInsets();
        }
    }

    /** The panel slides in from the right when it is shown. */
    public static void onViewShown(View view, AnimationEndCallback callback) {
        if (view != null) {
            PlayerUtils.slideInFromRight(view, callback);
        }
    }

    /** The panel slides out to the right when it is hidden. */
    public static void onViewHidden(View view, AnimationEndCallback callback) {
        if (view != null) {
            PlayerUtils.slideOutToRight(view, callback);
        }
    }

    /** The back key pressed on view (e.g. with a TV remote) calls callback. */
    public static void setBackCallback(View view, final ActionCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    callback.onAction();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    /** The activity may go into picture-in-picture (Android O and a device that supports it). */
    public static boolean canShowPip(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }

    /** The AI lab (assisted viewing) has nothing to work on: no player or no video info yet. */
    public static boolean isAiLabBlocked(Player player) {
        return player == null || player.getVideoInfo() == null;
    }
}
