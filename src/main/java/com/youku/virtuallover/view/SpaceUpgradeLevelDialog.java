package com.youku.virtuallover.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Full-screen dialog that tells the user the space reached a new level: an image, a title and a
 * subtitle with a confirm button. The views exist as soon as the dialog is built, so the caller
 * fills them and wires the confirm, close and outside (dismiss) views before showing it.
 */
public class SpaceUpgradeLevelDialog extends android.app.Dialog {
    public TextView titleView;
    public TextView subtitleView;
    public TUrlImageView imageView;
    public TextView confirmButton;
    public View closeView;
    /** The dimmed area around the card. */
    public View dismissView;

    public SpaceUpgradeLevelDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.vl_space_upgrade_level_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(true);
        titleView = findViewById(R.id.vl_space_upgrade_title);
        subtitleView = findViewById(R.id.vl_space_upgrade_subtitle);
        imageView = findViewById(R.id.vl_space_upgrade_image);
        confirmButton = findViewById(R.id.vl_space_upgrade_confirm);
        closeView = findViewById(R.id.vl_space_upgrade_close);
        dismissView = findViewById(R.id.vl_space_upgrade_dismiss);
    }
}
