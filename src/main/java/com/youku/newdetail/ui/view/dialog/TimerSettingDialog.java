package com.youku.newdetail.ui.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.hihonor.youku.video.R;

import java.util.HashMap;

import app.util3.PlayerPreferences;

/**
 * The detail page's sleep timer choice: off, after the current video, 30 or 60 minutes. The
 * choice is stored as "time_closure_mode" (0 to 3) and posted sticky to the player, whose timer
 * plugin counts down.
 */
public class TimerSettingDialog extends DialogFragment {

    public final PlayerContext playerContext;
    /** The dialog shown, once created. */
    public Dialog dialog;

    public TimerSettingDialog(PlayerContext playerContext) {
        this.playerContext = playerContext;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = {
                getString(R.string.close),
                getString(R.string.info_time_close_current_play),
                getString(R.string.info_time_close_30_min),
                getString(R.string.info_time_close_60_min)};
        int mode = PlayerPreferences.getIntWithDefault("time_closure_mode", 0);
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.func_time_closure_title)
                .setSingleChoiceItems(items, mode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        changeMode(which);
                        d.dismiss();
                    }
                })
                .create();
        return dialog;
    }

    /** Stores the mode, then tells the player; a later subscriber still gets it (sticky). */
    public void changeMode(int mode) {
        PlayerPreferences.putInt("time_closure_mode", mode);
        if (playerContext != null && playerContext.getEventBus() != null) {
            Event event = new Event("kubus://zenlaFen/request/request_change_time_closure_mode");
            HashMap<String, Object> data = new HashMap<>();
            data.put("value", mode);
            event.data = data;
            playerContext.getEventBus().postSticky(event);
        }
    }
}
