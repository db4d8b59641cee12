package com.youku.detailcms.child.age;

import android.view.View;

import app.babyinfo.AgeViewSetupTask;
import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

/**
 * Presenter of the child age card: the two-page baby info form (gender, then birthday) in the
 * view's pager, set up once the pager is laid out (AgeViewSetupTask).
 */
public class NewAgePresenter extends CPresenter<NewAgeModel, NewAgeView> {

    public NewAgePresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        NewAgeView view = mView;
        if (view.viewPager != null) {
            view.viewPager.post(new AgeViewSetupTask(view, mModel.data));
        }
    }
}
