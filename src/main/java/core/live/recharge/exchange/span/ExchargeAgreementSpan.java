package core.live.recharge.exchange.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.youku.live.recharge.View.ExchargeProcotolDialog;
import com.youku.live.recharge.virtualcoins.ZalveVelExchangeActivity;

/** The agreement title on the U-jewel exchange page: shows the exchange agreement dialog. */
public class ExchargeAgreementSpan extends ClickableSpan {
    public final ZalveVelExchangeActivity activity;

    public ExchargeAgreementSpan(ZalveVelExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        new ExchargeProcotolDialog(activity, activity.coinConfig).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
