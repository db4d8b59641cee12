package app.live.feature.recharge.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.youku.live.recharge.View.QuickRechargePanel;

import app.common.helpers.MiscUtils;

/** The service agreement title in the recharge panel: opens the agreement page. */
public class AgreementLinkSpan extends ClickableSpan {
    public final QuickRechargePanel panel;
    public final String url;

    public AgreementLinkSpan(QuickRechargePanel panel, String url) {
        this.panel = panel;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        MiscUtils.openUrl(panel.context, url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
