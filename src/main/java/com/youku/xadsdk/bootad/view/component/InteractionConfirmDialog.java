/*
 * Builds a centred confirmation dialog for a splash ad interaction. onCreate inflates the dialog
 * layout and fills the shop-name and result text views. It loads a brand logo only when both logo
 * strings hold text. It then hands the cancel button, the OK button and the cancel event to
 * listener objects, each constructed with this dialog.
 */
package com.youku.xadsdk.bootad.view.component;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import app.core.ads.AdConfig;
import ad.boot.dialog.ui.DialogCancelListener;
import ad.boot.dialog.ui.DialogCloseClickListener;
import ad.boot.dialog.ui.DialogConfirmClickListener;
import c.i0.z.j.b_2;
import c.i0.z.j.c_2;

import com.hihonor.youku.video.R;
import com.youku.widget.CircleImageView;

public class InteractionConfirmDialog extends Dialog {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    protected InteractionConfirmDialog() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xadsdk_splash_interaction_confirm_dialog);
        boolean debug = AdConfig.debugEnabled;
        Window window = getWindow();
        // getWindow can return null, so the gravity is set only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        String shopName = null;
        TextView ydText = findViewById(R.id.xadsdk_tv_shop_name);
        ydText.setText(shopName);
        ((TextView) findViewById(R.id.xadsdk_tv_interaction_result)).setText(null);
        CircleImageView brandLogo = findViewById(R.id.xadsdk_interaction_brand_logo);
        String logo = null;
        String brandLogoUrl = null;
        // TextUtils.isEmpty treats null and empty strings alike, so the logo request starts only
        // when both values are non-empty.
        if (!TextUtils.isEmpty(logo) && !TextUtils.isEmpty(brandLogoUrl)) {
            c_2 request = b_2.f().g(logo);
            // Loads into brandLogo: the view shows the image once it arrives.
            request.h(brandLogo);
        }
        // Each listener receives this dialog, so its handler can reach the dialog whose button was
        // clicked.
        findViewById(R.id.xadsdk_confirm_dialog_cancel).setOnClickListener(new DialogCloseClickListener(this));
        findViewById(R.id.xadsdk_confirm_dialog_ok).setOnClickListener(new DialogConfirmClickListener(this));
        // Cancelling by back press or by touching outside does not pass through either button, so
        // it gets its own listener.
        setOnCancelListener(new DialogCancelListener(this));
    }
}
