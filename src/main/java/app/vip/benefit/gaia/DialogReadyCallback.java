/*
 * Receives the dialog once loadAndShow delivers it and stores it on the view, so both close
 * listeners can later dismiss it and clear the field.
 */
package app.vip.benefit.gaia;

import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaView;
import com.youku.vip.view.dialog.CardCommonDialog;

import app.vip.center.ValueCallback2;

public class DialogReadyCallback implements ValueCallback2 {
    public final BenefitExperienceGaiaView view;

    public DialogReadyCallback(BenefitExperienceGaiaView view) {
        this.view = view;
    }

    @Override
    public void onValue(Object value) {
        CardCommonDialog dialog = (CardCommonDialog) value;
        this.view.dialog = dialog;
    }
}
