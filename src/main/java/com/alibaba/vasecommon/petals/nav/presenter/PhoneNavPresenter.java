/*
 * Fills a fixed row of NavigationBallItemViewV2 children already present in the render view, not a
 * list. Child i gets item i's service, value, icon, title and report data. Its title colour is
 * bound from the style visitor when one is present.
 */
package com.alibaba.vasecommon.petals.nav.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.customviews.NavigationBallItemViewV2;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$Model;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$Presenter;
import com.alibaba.vasecommon.petals.nav.contract.PhoneNavContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;

/*
 * 手机端导航组件  -一系列 --Presenter
 */
public class PhoneNavPresenter extends AbsPresenter<PhoneNavContract$Model, PhoneNavContract$View, ComponentItem> implements PhoneNavContract$Presenter<PhoneNavContract$Model, ComponentItem> {

    public PhoneNavPresenter(String codeName, String version, View view, IService service, String bizContext) {
        super(codeName, version, view, service, bizContext);

    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        ViewGroup viewGroup = (ViewGroup) mView.getRenderView();
        // Only as many children as there are items get filled. With 5 children and 8 items, the
        // first 5 are bound. With 3 items, children 3 and 4 keep whatever they showed before.
        int childCount = viewGroup.getChildCount();
        // The list must be non-null, since size() is read from it directly.
        List<ComponentItem> listFromModel = mModel.getItemList();
        int minSize = Math.min(childCount, listFromModel.size());
        for (int i = 0; i < minSize; i++) {
            NavigationBallItemViewV2 item = (NavigationBallItemViewV2) viewGroup.getChildAt(i);
            BasicItemValue itemValue = (BasicItemValue) listFromModel.get(i).getProperty();
            item.service = mService;
            item.itemValue = itemValue;
            // The animated image wins when gifImg is non-empty. The same round background resource
            // is passed for both fallback drawables.
            DebugModule.loadImageUrl(item.icon, !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img,false,R.drawable.home_default_place_round_bg,R.drawable.home_default_place_round_bg);
            item.title.setText(itemValue.title);
            // Report data is passed on only when the item has an action with report extras;
            // otherwise the child's report call is skipped.
            if(itemValue.action!=null && itemValue.action.getReportExtend()!=null)
                item.report(itemValue.action.getReportExtend());
            //绑定标题颜色
            if (mView.getStyleVisitor() != null) {
                mView.getStyleVisitor().bindStyle(item.title, "sceneTitleColor");
            }
        }
    }
}
