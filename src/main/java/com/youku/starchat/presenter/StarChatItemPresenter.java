/*
 * Presenter for a star chat item that passes the index and comment value straight through from its
 * model and, on init, hands the item to its view to bind. Model and view are named by class in the
 * constructor and set up by the base presenter.
 */
package com.youku.starchat.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.planet.v2.CommentItemValue;
import com.youku.starchat.contract.StarChatItemContract$Model;
import com.youku.starchat.contract.StarChatItemContract$Presenter;
import com.youku.starchat.contract.StarChatItemContract$View;
import com.youku.uikit.arch.BasePresenter;

public class StarChatItemPresenter extends BasePresenter<StarChatItemContract$Model, StarChatItemContract$View, ComponentItem> implements StarChatItemContract$Presenter {
    public StarChatItemPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
    }

    @Override
    public CommentItemValue getCommentItemValue() {
        return this.mModel.getCommentItemValue();
    }

    @Override
    public int getIndex() {
        return this.mModel.getIndex();
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        // Binding runs after the base init so the base setup is done before the view reads the
        // comment value back through getCommentItemValue.
        this.mView.bindData(componentItem);
    }
}
