/*
 * Dialog for editing the AFrame server address and window-open flag, both stored as strings in the
 * sp_aframe_setting preferences file. onCreate loads the saved values into the text field and
 * checkbox. Confirm checks that the address is not empty, then writes both values, with the flag
 * also saved as a boolean in MaterialResult. After a one-second delay it sends an open or close
 * action to a float-ball service component named by package and class. An empty address keeps the
 * dialog open and saves nothing, and cancel only dismisses.
 */
package com.youku.arch.eastenegg.ui.aframe;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.common.helpers.MiscUtils;
import app.core.arch.debug.MaterialResult;
import app.settings.shared.DebugPrefsConstants;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.EggDialogActivity;

import java.util.Timer;
import java.util.TimerTask;

public class AFrameSettingDialog extends Dialog implements View.OnClickListener {

    public EggDialogActivity eggActivity;
    public View cancelButton = null;
    public View confirmButton = null;

    /**
     * These are initial values only. onCreate replaces both with the stored values, so windowOpen
     * becomes false when nothing has been saved.
     */
    public String serverUrl = "ws://203.0.113.10:8991";
    public boolean windowOpen = true;

    public EditText urlEditText;
    public CheckBox windowOpenCheckBox;

    public AFrameSettingDialog(EggDialogActivity eggActivity) {
        super(eggActivity, R.style.EggDialog);
        this.eggActivity = eggActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aframe_setting_dialog_view);

        serverUrl = readSetting(getContext(), "aframe_server_url");
        String windowOpenStr = readSetting(getContext(), "open_aframe_window");
        // Only the exact "1" that saveSetting writes for true counts as open. An empty or missing
        // value means closed.
        windowOpen = !TextUtils.isEmpty(windowOpenStr) && "1".equals(windowOpenStr);

        cancelButton = findViewById(R.id.layout_egg_dialog_cancel);
        confirmButton = findViewById(R.id.layout_egg_dialog_set);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        this.urlEditText = findViewById(R.id.aframe_url);
        // The built-in address is shown first and replaced only when a non-empty address has been
        // saved.
        this.urlEditText.setText("ws://203.0.113.10:8991");
        if (!TextUtils.isEmpty(serverUrl)) {
            this.urlEditText.setText(serverUrl);
        }

        this.windowOpenCheckBox = findViewById(R.id.aframe_window_open);
        if (windowOpen) {
            this.windowOpenCheckBox.setChecked(windowOpen);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_egg_dialog_cancel) {
            dismiss();
        } else if (v.getId() == R.id.layout_egg_dialog_set) {
            this.serverUrl = urlEditText.getText().toString();
            this.windowOpen = windowOpenCheckBox.isChecked();

            boolean isDismiss = true;
            // An empty input leaves isDismiss false, so the dialog stays open with a toast and
            // neither preferences nor the service are touched.
            if (TextUtils.isEmpty(this.serverUrl)) {
                isDismiss = false;
                Toast.makeText(getContext(), "AFrame Server的地址为空", Toast.LENGTH_LONG).show();
            } else {
                saveSetting(getContext(), "aframe_server_url", this.serverUrl);
                saveSetting(getContext(), "open_aframe_window", this.windowOpen ? "1" : "0");
                // The open flag is also kept as a boolean in MaterialResult. Both copies must be
                // written together.
                MiscUtils.saveBoolean(MaterialResult.getInstance().preferences, "open_aframe_window", this.windowOpen);
                // Opening needs both the checked flag and a host activity. Any other case sends
                // the close action, so an unchecked box turns the float ball off.
                if (this.windowOpen && this.eggActivity != null) {
                    startFloatBall(getContext(), "openFloatBall");
                } else {
                    startFloatBall(getContext(), "closeFloatBall");
                }
            }

            if (isDismiss) {
                dismiss();
            }
        }
    }

    /**
     * Returns the stored string for key, or an empty string when context is null or the key is
     * absent. Callers treat the empty string as unset.
     */
    public static String readSetting(Context context, String key) {
        String result = "";
        if (context != null) {
            int preferenceMode = DebugPrefsConstants.preferenceMode;
            SharedPreferences preferences = context.getSharedPreferences("sp_aframe_setting", Context.MODE_MULTI_PROCESS);
            result = preferences.getString(key, "");
        }
        return result;
    }

    public static void saveSetting(Context context, String key, String value) {
        if (context != null) {
            int preferenceMode = DebugPrefsConstants.preferenceMode;
            SharedPreferences preferences = context.getSharedPreferences("sp_aframe_setting", Context.MODE_MULTI_PROCESS);
            // commit writes to disk before returning, unlike apply.
            preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * Runs the intent on a one-shot Timer thread 1000 ms later. The task cancels its own timer, so
     * the thread ends after the single run.
     */
    public static void startFloatBall(final Context context, final String action) {
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.youku.phone", "com.youku.aframe.core.service.FloatBallService"));
                    intent.setAction(action);
                    // From Android O, startForegroundService is used because apps in the
                    // background may not start services with startService there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }
                }
            }, 1000L);
        } catch (Throwable throwable) {
            // The catch covers only creating and scheduling the timer. The task itself runs later,
            // on the timer thread.
            Log.e("AFrameTag", "initAFrameFloatBall出现错误!");
        }
    }
}
