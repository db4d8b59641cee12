package com.youku.arch.eastenegg;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.youku.arch.eastenegg.ui.aframe.AFrameSettingDialog;

/**
 * A screen of the debug menu that only shows the AFrame setting dialog and closes with it.
 */
public class EggDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AFrameSettingDialog dialog = new AFrameSettingDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
