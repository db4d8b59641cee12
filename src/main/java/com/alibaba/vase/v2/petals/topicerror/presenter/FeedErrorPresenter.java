/*
 * Presenter for the feed error card: once the base class has handled the item, it shows the item's
 * title as the error message in the view.
 */
package com.alibaba.vase.v2.petals.topicerror.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.topicerror.contract.FeedErrorContract$Model;
import com.alibaba.vase.v2.petals.topicerror.contract.FeedErrorContract$Presenter;
import com.alibaba.vase.v2.petals.topicerror.contract.FeedErrorContract$View;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class FeedErrorPresenter<D extends ComponentItem> extends AbsPresenter<FeedErrorContract$Model<D>, FeedErrorContract$View, D> implements FeedErrorContract$Presenter<FeedErrorContract$Model<D>, D> {
    public FeedErrorPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override
    public void init(D item) {
        super.init(item);
        // Only a BasicItemValue property carries a title to show; for any other property type the
        // view is not told anything.
        if (item.getProperty() instanceof BasicItemValue) {
            this.mView.showError(((BasicItemValue) item.getProperty()).title);
        }
    }
}
