package app.live.feature.recharge.view;

import android.view.View;

import com.youku.live.recharge.View.ExchargeProcotolDialog;

/** The confirm button of the exchange-protocol dialog: closes it (the dialog carries no callback to tell of the acceptance). */
public class SureClickListener implements View.OnClickListener {
    public final ExchargeProcotolDialog dialog;

    public SureClickListener(ExchargeProcotolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
