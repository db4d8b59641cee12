/*
 * Drives the scrolling nav list. It picks the large spacing when there are more than five items,
 * and it binds the component's items into the view's RecyclerView only when a different item
 * object arrives.
 */
package com.alibaba.vasecommon.petals.nav.presenter;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$Model;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$Presenter;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$View;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

/*
 * 手机端导航组件  -系列 实现 --Presenter
 * */
public class PhoneNavLPresenter extends AbsPresenter<PhoneNavContract$Model, PhoneNavContract$View, ComponentItem> implements PhoneNavContract$Presenter<PhoneNavContract$Model, ComponentItem> {

    public PhoneNavLPresenter(String codeName, String version, View view, IService service, String bizContext) {
        super(codeName, version, view, service, bizContext);
    }

    @Override
    public void init(ComponentItem data) {
        // This is compared before super.init receives the new item, so re-initialising with the
        // same object skips the rebind below.
        boolean isDataChanged = mData != data;
        super.init(data);
        // Six or more items switch the large layout on; five or fewer, or a null list, keep normal
        // spacing.
        mView.setLargeLayout(mModel.getItemList() != null && mModel.getItemList().size() > 5);
        if (data.getComponent()!=null && isDataChanged) {
            MiscUtils.bindItems(data,mView.getRecyclerView(),false);
        }
    }
}
