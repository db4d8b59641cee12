/*
 * Dialog styled with TrySeeTicketDialog that inflates its layout in onCreate and binds the title,
 * cancel and confirm text views; the back key is swallowed.
 */
package com.youku.player2.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class FullScreenTrySeeTicketDialog extends Dialog {

    public Context context;
    public TextView titleView = null;
    public TextView confirmView = null;
    public TextView cancelView = null;

    public FullScreenTrySeeTicketDialog(Context context) {
        super(context, R.style.TrySeeTicketDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_fullscreen_try_see_ticket_dialog);
        // These view fields stay null until onCreate runs, which happens when the dialog is first
        // created or shown.
        titleView = (TextView) findViewById(R.id.video_title);
        cancelView = (TextView) findViewById(R.id.cancel);
        confirmView = (TextView) findViewById(R.id.confirm);
        cancelView.setOnClickListener(null);
        confirmView.setOnClickListener(null);
        String title = null;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Empty override that does not call super, so pressing back neither cancels nor dismisses the
     * dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
