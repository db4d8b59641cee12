/*
 * Click listener for the countdown title that routes the model's action through the presenter's
 * service when the title is clicked.
 */
package c.a.a.a.a.h2.title;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.title.contract.CountDownTitleViewContract$Model;
import com.alibaba.vase.v2.petals.title.presenter.CountDownTitlePresenter;

public class CountDownTitleClickListener implements View.OnClickListener {
    public final CountDownTitlePresenter presenter;

    public CountDownTitleClickListener(CountDownTitlePresenter countDownTitlePresenter) {
        this.presenter = countDownTitlePresenter;
    }

    @Override
    public void onClick(View view) {
        CountDownTitlePresenter countDownTitlePresenter = this.presenter;
        // The action is read from the model at click time, so it reflects whatever the model holds
        // then.
        ActionRouter2.doAction(countDownTitlePresenter.mService, ((CountDownTitleViewContract$Model) countDownTitlePresenter.mModel).getAction());
    }
}
