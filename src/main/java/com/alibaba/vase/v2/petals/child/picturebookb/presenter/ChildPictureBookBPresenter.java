/*
 * Presenter for the horizontal picture-book card. On each init it takes the model's item list,
 * wraps it in a new PictureBookBAdapter built with the presenter's service, and installs that
 * adapter on the view's RecyclerView. mModel and mView come from the AbsPresenter base and are
 * read only after super.init(item) has run.
 */
package com.alibaba.vase.v2.petals.child.picturebookb.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;
import app.child.picturebook.adapter.PictureBookBAdapter;

import com.alibaba.vase.v2.petals.child.picturebookb.contract.ChildPictureBookBContract$Model;
import com.alibaba.vase.v2.petals.child.picturebookb.contract.ChildPictureBookBContract$Presenter;
import com.alibaba.vase.v2.petals.child.picturebookb.contract.ChildPictureBookBContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;

public class ChildPictureBookBPresenter extends AbsPresenter<ChildPictureBookBContract$Model, ChildPictureBookBContract$View, ComponentItem> implements ChildPictureBookBContract$Presenter<ChildPictureBookBContract$Model, ComponentItem> {
    /**
     * Set on each init to the item just bound.
     */
    public ComponentItem item;

    public ChildPictureBookBPresenter(String modelClassName, String viewClassName, View view, IService service, String config) {
        super(modelClassName, viewClassName, view, service, config);
        this.hashCode();
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        this.hashCode();
        this.item = item;
        List itemList = this.mModel.getItemList();
        // A fresh adapter is built on every init, so rebinding replaces the previous adapter and
        // its list rather than updating them.
        PictureBookBAdapter adapter = new PictureBookBAdapter(this.mService);
        adapter.items = itemList;
        this.mView.getRecyclerView().setAdapter(adapter);
    }
}
