package lib.tv.ui.trunk.devpicker.view.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiManager;
import android.util.Log;

import lib.tv.ui.trunk.common.dialog.AbsWifiDialogTask;

/**
 * Asks the user to turn Wi-Fi on (casting needs the TV on the same network) and turns it on in
 * the app when confirmed.
 */
public class WifiDialogTask extends AbsWifiDialogTask {

    private static final String TAG = "WifiDialogTask";

    @Override
    protected Dialog createDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("打开WLAN")
                .setMessage("投屏需要手机与电视连接同一WLAN，是否打开WLAN？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        enableWifi(activity);
                    }
                })
                .create();
    }

    @SuppressWarnings("deprecation")
    static void enableWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            if (wifi != null && !wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(true);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "cannot enable wifi", e);
        }
    }
}
