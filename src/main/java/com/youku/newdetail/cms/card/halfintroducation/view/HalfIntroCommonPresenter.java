/*
 * Presenter for the shared intro card that reuses ComponentRVCardPresenter unchanged, passing both
 * constructors' arguments upward, and overrides only isEnabled.
 */
package com.youku.newdetail.cms.card.halfintroducation.view;

import android.view.View;

import com.youku.arch.view.IService;
import com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardModel;
import com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardPresenter;
import com.youku.newdetail.card.nativecomponent.mvp.IComponentCardContract$View;

public class HalfIntroCommonPresenter extends ComponentRVCardPresenter {
    public HalfIntroCommonPresenter(String type, String subType, View view, IService service, String style) {
        super(type, subType, view, service, style);
    }

    public HalfIntroCommonPresenter(ComponentRVCardModel model, IComponentCardContract$View view, IService service, String style) {
        super(model, view, service, style);
    }

    /**
     * Always reports false, whatever the parent class would return.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }
}
