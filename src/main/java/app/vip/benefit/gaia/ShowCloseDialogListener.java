/*
 * Opens the close-confirmation dialog for a benefit card. It dismisses any dialog the view still
 * holds, then builds a CardCommonDialog from the close layout using the title image from the
 * model, and wires its OK button to CloseClickListener. The new dialog reaches the view only
 * through DialogReadyCallback once loadAndShow hands it over.
 */
package app.vip.benefit.gaia;

import android.app.Dialog;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaModel;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaPresenter;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaView;
import com.youku.vip.view.dialog.CardCommonDialog;

import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;

public class ShowCloseDialogListener implements View.OnClickListener {
    public final BenefitExperienceGaiaView view;

    public ShowCloseDialogListener(BenefitExperienceGaiaView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        IContract$Presenter mPresenter = this.view.mPresenter;
        if (mPresenter != null) {
            // Both the presenter and its view are cast to the benefit types, so any other
            // presenter type throws ClassCastException here.
            AbsPresenter presenter = (BenefitExperienceGaiaPresenter) mPresenter;
            BenefitExperienceGaiaView gaiaView = (BenefitExperienceGaiaView) presenter.mView;
            // The image URL comes from the "img" key of the model's titleData and may be null.
            String img = JsonUtil.getString(((BenefitExperienceGaiaModel) presenter.mModel).titleData, "img");
            Dialog dialog = gaiaView.dialog;
            if (dialog != null) {
                dialog.dismiss();
                gaiaView.dialog = null;
            }
            CardCommonDialog.Builder builder = new CardCommonDialog.Builder(gaiaView.rootView.getContext());
            builder.layoutId = R.layout.vip_dialog_benefit_close;
            builder.contentImageUrl = img;
            if (img != null) {
                // If the builder already holds a dialog, that dialog is told to refresh its
                // content image from the new URL.
                CardCommonDialog shown = builder.dialog;
                if (shown != null) {
                    shown.updateContentImage();
                }
            }
            builder.cancelable = true;
            // The assignment and the test are combined, so a parse result of 0 skips the
            // background refresh.
            if ((builder.backgroundColor = VipActionHelper.parseColor("#11000000")) != 0) {
                CardCommonDialog shown = builder.dialog;
                if (shown != null) {
                    shown.updateBackground();
                }
            }
            builder.okClickListener = new CloseClickListener(gaiaView);
            builder.style = VipActionHelper.getDialogStyle();
            builder.loadAndShow(new DialogReadyCallback(gaiaView));
        }
    }
}
