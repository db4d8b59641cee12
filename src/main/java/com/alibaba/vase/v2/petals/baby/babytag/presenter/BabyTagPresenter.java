/*
 * Binds the tag list. After the base init, it applies the model's line limit, installs a click
 * handler, and then hands the items to the view. A tapped tag is resolved by its position in the
 * model's item list, and its action is routed through ActionRouter2.
 */
package com.alibaba.vase.v2.petals.baby.babytag.presenter;

import android.view.View;

import app.action.ActionRouter2;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.baby.babytag.contract.BabyTagContract$Model;
import com.alibaba.vase.v2.petals.baby.babytag.contract.BabyTagContract$Presenter;
import com.alibaba.vase.v2.petals.baby.babytag.contract.BabyTagContract$View;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.child.widget.flowlayout.FlowLayout;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;

public class BabyTagPresenter extends AbsPresenter<BabyTagContract$Model, BabyTagContract$View, ComponentItem> implements BabyTagContract$Presenter<BabyTagContract$Model, ComponentItem> {

    public BabyTagPresenter(String s, String s1, View view, IService service, String extra) {
        super(s, s1, view, service, extra);
        hashCode();
        Logger2.logVerbose("BabyTagPresenter", "enter presenter BabyTagPresenter");
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        // A limit of 0 or less is not applied, so the layout keeps its own setting.
        if (mModel.getMaxLine() > 0) {
            mView.getTagLayout().setMaxLine(mModel.getMaxLine());
        }
        mView.getTagLayout().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Each item's property must be a BasicItemValue for this cast. The position
                // indexes the same list passed to showItems.
                Action action = ((BasicItemValue) ((ComponentItem) mModel.getItemList().get(position)).getProperty()).action;
                ActionRouter2.doAction(mService, action);
                return false;
            }
        });
        mView.showItems(mModel.getItemList());
    }
}
