package app.core.tinywindow.gesture.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Asks for the permission to draw over other apps, which the background tiny window needs: a
 * dialog with the set title and message; agreeing opens the system's overlay-permission page.
 */
public class PipUtils {

    /** What the dialog's outcomes are reported to. */
    public interface Callback {
        /** True when the caller shows its own prompt, so no dialog is shown here. */
        boolean canShowDialog();

        void onAgree();

        void onDismiss();

        /** The activity is already in picture-in-picture mode, so no dialog is shown. */
        void onPictureInPicture();

        void onRefuse();
    }

    private static final PipUtils INSTANCE = new PipUtils();

    /** Requests made for the permission so far. */
    public static int requestCount;

    /** Dialogs shown since the count was last reset. */
    public int count;
    public String title;
    public String message;
    public boolean cancelable = true;
    public Callback callback;

    public static PipUtils getInstance() {
        return INSTANCE;
    }

    /** Whether the app may draw over other apps (always before Android 6). */
    public static boolean canShowPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context != null && Settings.canDrawOverlays(context);
    }

    /**
     * Whether the detail page's video goes to the gesture window: the feature is allowed and the
     * app may draw over other apps.
     */
    public static boolean isGestureWindowEnabled(Context context) {
        return app.detail.switches.DetailFeatureSwitches.isGestureWindowAllowed() && canShowPermission(context);
    }

    /** Whether the app may draw over other apps, so the gesture window can be shown. */
    public boolean hasPermission(Context context) {
        return canShowPermission(context);
    }

    /**
     * Shows the permission dialog on the activity. Returns true when no dialog was shown (the
     * activity is finishing, is in picture-in-picture mode, or the callback shows its own prompt),
     * false once the dialog is up.
     */
    public boolean showDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        final Callback cb = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode()) {
            if (cb != null) {
                cb.onPictureInPicture();
            }
            return true;
        }
        if (cb != null && cb.canShowDialog()) {
            return true;
        }
        requestCount++;
        count++;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cb != null) {
                            cb.onAgree();
                        }
                        openPermissionSettings(activity);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (cb != null) {
                            cb.onRefuse();
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (cb != null) {
                    cb.onDismiss();
                }
            }
        });
        dialog.show();
        return false;
    }

    /** Opens the system page where the user grants this app the overlay permission. */
    public static void openPermissionSettings(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            android.util.Log.e("PipUtils", "no overlay permission page", e);
        }
    }

    /** What the detail page's tiny window hears of its permission request. */
    public interface PermissionCallback {
        /** The user refused the permission. */
        void onCancel();

        /** The dialog went away (after either answer). */
        void onDismiss();
    }

    /** A navigation waits for the permission's answer before the page's video moves to the tiny window. */
    public boolean navPending;
    /** The last request's state: 0 not asked yet, 1 granted, 2 the dialog asks the user. */
    public int permissionState;
    /** The dialog's title and message that the page's config gives (the set ones otherwise). */
    public String enterTitle;
    public String enterSubtitle;
    public PermissionCallback permissionCallback;

    /**
     * Whether the tiny window may show: true when the app may draw over other apps; otherwise the
     * permission dialog is shown on the activity (with the page's title and message) and false is
     * returned, its answer going to permissionCallback.
     */
    public boolean applyPermission(Context context) {
        if (canShowPermission(context)) {
            permissionState = 1;
            return true;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        if (enterTitle != null) {
            title = enterTitle;
        }
        if (enterSubtitle != null) {
            message = enterSubtitle;
        }
        final PermissionCallback pageCallback = permissionCallback;
        callback = new Callback() {
            @Override
            public boolean canShowDialog() {
                return false;
            }

            @Override
            public void onAgree() {
                // the system's permission page opens; the window is tried again when the user is back
                navPending = false;
            }

            @Override
            public void onDismiss() {
                if (pageCallback != null) {
                    pageCallback.onDismiss();
                }
            }

            @Override
            public void onPictureInPicture() {
                // no dialog over a picture-in-picture page: the caller goes on
                if (pageCallback != null) {
                    pageCallback.onDismiss();
                }
            }

            @Override
            public void onRefuse() {
                if (pageCallback != null) {
                    pageCallback.onCancel();
                }
            }
        };
        permissionState = 2;
        showDialog((Activity) context);
        return false;
    }
}
