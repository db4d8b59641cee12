/*
 * Click listener for the full-image title that passes the model's current action to ActionRouter2
 * with the presenter's service on each click.
 */
package c.a.a.a.a.h2.title;

import android.view.View;

import app.action.ActionRouter2;

import com.alibaba.vase.v2.petals.title.contract.FullImgTitleContract$Model;
import com.alibaba.vase.v2.petals.title.presenter.FullImgTitlePresenter;

public class FullImgTitleClickListener implements View.OnClickListener {
    public final FullImgTitlePresenter presenter;

    public FullImgTitleClickListener(FullImgTitlePresenter fullImgTitlePresenter) {
        this.presenter = fullImgTitlePresenter;
    }

    @Override
    public void onClick(View view) {
        FullImgTitlePresenter fullImgTitlePresenter = this.presenter;
        ActionRouter2.doAction(fullImgTitlePresenter.mService, ((FullImgTitleContract$Model) fullImgTitlePresenter.mModel).getAction());
    }
}
