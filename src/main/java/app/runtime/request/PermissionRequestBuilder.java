package app.runtime.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.runtime.request.callback.PermissionCallback;

/**
 * One runtime-permission request of an activity. start() optionally explains the request first
 * (rationaleMessage), asks the system through a headless fragment and hands the result to the
 * callback; permissions denied for good are explained with permanentlyDeniedMessage.
 */
public class PermissionRequestBuilder {
    public static final int REQUEST_CODE = 0x5A17;
    public static final String FRAGMENT_TAG = "permission_request";

    public final Activity activity;
    public final String[] permissions;
    public String permanentlyDeniedMessage;
    public boolean showRationale;
    public String rationaleMessage;
    public PermissionCallback callback;

    public PermissionRequestBuilder(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public void start() {
        if (activity == null || activity.isFinishing() || permissions == null || permissions.length == 0) {
            return;
        }
        if (showRationale && !TextUtils.isEmpty(rationaleMessage) && needsRationale()) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationaleMessage)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deliver(currentResults());
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            deliver(currentResults());
                        }
                    })
                    .show();
        } else {
            request();
        }
    }

    public boolean needsRationale() {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public int[] currentResults() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = activity.checkSelfPermission(permissions[i]);
        }
        return results;
    }

    public void request() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public void deliver(int[] grantResults) {
        boolean deniedForGood = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                deniedForGood = true;
            }
        }
        if (deniedForGood && !TextUtils.isEmpty(permanentlyDeniedMessage) && !activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(permanentlyDeniedMessage)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
        if (callback != null) {
            callback.onPermissionsResult(permissions, grantResults);
        }
    }

    /** Receives the system's answer and removes itself. */
    public static class RequestFragment extends Fragment {
        public PermissionRequestBuilder request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            PermissionRequestBuilder finished = request;
            request = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            finished.deliver(grantResults);
        }
    }
}
