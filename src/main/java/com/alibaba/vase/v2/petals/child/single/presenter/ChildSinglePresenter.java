/*
 * Binds a single-card component. init stores the component item, pushes model values into the
 * view, chooses between a more link, a footer button or a count, and installs a
 * ChannelSingleItemAdapter over the model's item list. The presenter is itself the click listener
 * for both the more link and the footer. onClick reports a "more" event built from the first
 * item's tracking data, then runs the model's action through ActionRouter2.
 */
package com.alibaba.vase.v2.petals.child.single.presenter;

import android.text.TextUtils;
import android.view.View;

import app.child.single.adapter.ChannelSingleItemAdapter;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.stats.StatsReporter;

import com.alibaba.vase.v2.petals.child.single.contract.ChildSingleContract$Model;
import com.alibaba.vase.v2.petals.child.single.contract.ChildSingleContract$Presenter;
import com.alibaba.vase.v2.petals.child.single.contract.ChildSingleContract$View;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChildSinglePresenter extends AbsPresenter<ChildSingleContract$Model, ChildSingleContract$View, ComponentItem> implements ChildSingleContract$Presenter<ChildSingleContract$Model, ComponentItem>, View.OnClickListener {

    /**
     * Holds the component item passed to the most recent init.
     */
    public ComponentItem dataItem;

    public ChildSinglePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        hashCode();
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        hashCode();
        this.dataItem = componentItem;
        List<ComponentItem> itemList = this.mModel.getItemList();


        // Model values reach the view exactly as the getters return them: the image and the
        // display flag go to setTitleAndCount, and bgColors goes to setSubtitle.
        this.mView.setTitleAndCount(this.mModel.getImage(),this.mModel.getDisplayButton());
        this.mView.setSubtitle(this.mModel.getBgColors());

        // With flag 1, a non-empty button image becomes the more text with this presenter as its
        // listener. Otherwise the footer gets the button colour as its text, the title and font
        // colour as title and subtitle, and this presenter as its listener.
        if (this.mModel.getDisplayButton() == 1) {
            if (! TextUtils.isEmpty(this.mModel.getButtonImage())) {
                this.mView.setMoreText(this.mModel.getButtonImage());
                this.mView.setMoreClickListener(this);
            } else {
                this.mView.setButtonText(this.mModel.getButtonBgColor());
                this.mView.setTitleAndSubtitle(this.mModel.getTitle(),this.mModel.getFontColor());
                this.mView.setFooterClickListener(this);
            }
        } else {
            this.mView.showCount(this.mModel.getDisplayButton());
        }

        // A new adapter is built on every init with the model's type, and it is given the model's
        // own item list rather than a copy.
        ChannelSingleItemAdapter adapter = new ChannelSingleItemAdapter(this.mService, this.mModel.getType());
        adapter.items = itemList;
        this.mView.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        List<ComponentItem> itemList = this.mModel.getItemList();
        // Reporting happens only when the list has items; the action at the end runs either way.
        if (itemList.size() > 0) {
            ComponentItem componentItem = itemList.get(0);
            BasicComponentValue property = (BasicComponentValue) componentItem.getComponent().getProperty();
            // When the first item's component action carries a ReportExtend, its spm, scm and
            // track info are reported under that page name. Otherwise the item's own extraExtend
            // map is reused, or a new map is made, and it gets a fixed title and spm before
            // reporting under a fixed page name; the put calls then write into the item's map.
            if (property != null && property.getAction() != null && property.getAction().reportExtend != null) {
                ReportExtend extend = property.getAction().reportExtend;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("spm", extend.spm);
                hashMap.put("scm", extend.scm);
                hashMap.put("track_info", extend.trackInfo);
                StatsReporter.reportEvent(extend.pageName, "more", hashMap);
            } else {
                Map<String, Serializable> extra = new HashMap<>();
                if (((BasicItemValue) componentItem.getProperty()).extraExtend != null) {
                    extra = ((BasicItemValue) componentItem.getProperty()).extraExtend;
                }
                extra.put("object_title", "查看更多");
                extra.put("spm", "a2h05.8165803_CHILD_SELECTION.drawer0.more");
                StatsReporter.reportEvent("page_channelmain_CHILD_JINGXUAN", "more", (HashMap) extra);
            }
        }
        ActionRouter2.doAction(this.mService, this.mModel.getAction());
    }

}
