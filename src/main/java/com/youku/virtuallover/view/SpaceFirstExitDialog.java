package com.youku.virtuallover.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.elralor.view.SpaceFirstExitCancelListener;
import app.elralor.view.SpaceFirstExitDismissListener;

import com.hihonor.youku.video.R;

/**
 * Full-screen dialog shown the first time the user leaves the space. The cancel button and the
 * dimmed area around the card only close the dialog; the confirm button closes it and finishes
 * the space's activity.
 */
public class SpaceFirstExitDialog extends android.app.Dialog {
    public final Activity activity;
    public View cancelView;
    public View confirmView;
    /** The dimmed area around the card. */
    public View dismissView;

    public SpaceFirstExitDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        setContentView(R.layout.vl_space_first_exit_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
        cancelView = findViewById(R.id.vl_space_first_exit_cancel);
        confirmView = findViewById(R.id.vl_space_first_exit_confirm);
        dismissView = findViewById(R.id.vl_space_first_exit_dismiss);
        if (cancelView != null) {
            cancelView.setOnClickListener(new SpaceFirstExitCancelListener(this));
        }
        if (dismissView != null) {
            dismissView.setOnClickListener(new SpaceFirstExitDismissListener(this));
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(v -> {
                dismiss();
                activity.finish();
            });
        }
    }
}
