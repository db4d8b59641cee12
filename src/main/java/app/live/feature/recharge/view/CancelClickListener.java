package app.live.feature.recharge.view;

import android.view.View;

import com.youku.live.recharge.View.ExchargeProcotolDialog;

/** The cancel button of the exchange-protocol dialog: closes it without accepting. */
public class CancelClickListener implements View.OnClickListener {
    public final ExchargeProcotolDialog dialog;

    public CancelClickListener(ExchargeProcotolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
