/*
 * Handles the OK button of the close dialog. It dismisses the dialog the view holds, sends a close
 * request for the component, and observes the result with a BenefitGaiaObserver, which removes the
 * module once the response reports it closed.
 */
package app.vip.benefit.gaia;

import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaModel;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaPresenter;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaView;

import c.q0.x6.dialog.DialogRepository;
import c.q0.x6.dialog.JsonQueryTask;
import app.debug.LogSwitch;

public class CloseClickListener implements View.OnClickListener {
    public final BenefitExperienceGaiaView view;

    public CloseClickListener(BenefitExperienceGaiaView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.view.dialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field stops a later click from dismissing the same dialog again.
            this.view.dialog = null;
        }

        IContract$Presenter mPresenter = this.view.mPresenter;
        if (mPresenter != null) {
            BenefitExperienceGaiaPresenter presenter = (BenefitExperienceGaiaPresenter) mPresenter;
            DialogRepository repository = DialogRepository.Holder.INSTANCE;
            BenefitExperienceGaiaModel model = (BenefitExperienceGaiaModel) presenter.mModel;
            BenefitExperienceGaiaModel.CloseModel closeModel = new BenefitExperienceGaiaModel.CloseModel();
            try {
                // The component id is sent as a string. If the item or its property is missing,
                // the exception is printed and the request goes out with componentId unset.
                closeModel.componentId = "" + ((Node) model.mItem.getProperty()).id;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (LogSwitch.enabled) {
                JSON.toJSONString(closeModel);
            }
            // observeForever registers without a lifecycle owner, so the observer is not removed
            // when a UI lifecycle ends.
            new JsonQueryTask(repository, repository.config, closeModel).resultLiveData.observeForever(new BenefitGaiaObserver(presenter));
        }
    }
}
