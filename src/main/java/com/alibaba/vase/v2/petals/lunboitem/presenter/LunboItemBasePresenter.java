/*
 * Shared base for the item presenters here, holding the view's Context and passing getColumnCount
 * to the view's setProgress. On init it binds the model's image URL, title and background colour
 * resource to the view and attaches an auto tracker built from the item data. Subclasses customise
 * it by overriding getColumnCount, bindViews and getBgColorResId. A presenter built with the
 * in-advance flag skips the context and progress setup until updateView gives it a view. doAction
 * runs the item's action through the router and reports ad stats.
 */
package com.alibaba.vase.v2.petals.lunboitem.presenter;

import android.content.Context;
import android.view.View;

import app.ext.ad.stats.report.click.AdStatsReporter;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Model;
import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Presenter;
import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public abstract class LunboItemBasePresenter<V extends LunboItemContract$View> extends AbsPresenter<LunboItemContract$Model, V, ComponentItem> implements LunboItemContract$Presenter<LunboItemContract$Model, ComponentItem> {
    /**
     * Null for a presenter built in advance until updateView receives a non-null view; otherwise
     * set at construction.
     */
    public Context context;

    public LunboItemBasePresenter(String pageName, String moduleName, View view, IService service, String componentTag) {
        super(pageName, moduleName, view, service, componentTag);
        this.context = view.getContext();
        // getColumnCount is a virtual call from a constructor, so a subclass override runs before
        // that subclass's own fields are initialised; the overrides here return constants.
        this.mView.setProgress(getColumnCount());
    }

    public LunboItemBasePresenter(String pageName, String moduleName, View view, IService service, Map extra) {
        super(pageName, moduleName, view, service, extra);
        // Presenters created in advance are bound to their view later
        if (extra == null || !Boolean.TRUE.equals(extra.get("IPresenterCreator.inAdvance"))) {
            this.context = view.getContext();
            this.mView.setProgress(getColumnCount());
        }
    }

    /**
     * Default of 5 columns; the subclasses here return 14 or 16.
     */
    public int getColumnCount() {
        return 5;
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        // bindViews runs after super.init, so overrides can read the bound model and data, and
        // before the image, title and tracker are set.
        bindViews();
        this.mView.setImageInfo(this.mModel.getImageUrl(), this.mModel.getTitle(), getBgColorResId());
        AbsPresenter.bindAutoTracker(this.mView.getRenderView(), DebugModule.buildEntityParams(this.mData), "all_tracker");
    }

    public void bindViews() {
    }

    public int getBgColorResId() {
        return R.color.ykn_primary_fill_color;
    }

    @Override
    public void updateConfig(Map map) {
    }

    @Override
    public void updateView(String componentTag, View view) {
        super.updateView(componentTag, view);
        // A null view keeps the previous context and progress.
        if (view != null) {
            this.context = view.getContext();
            this.mView.setProgress(getColumnCount());
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        // eventType must be non-null; only request_cell_video_card is handled, and the method
        // returns false for every message.
        if (eventType.equals("request_cell_video_card")) {
            this.mView.bindExtra(data);
        }
        return false;
    }

    @Override
    public void onItemClick() {
    }

    @Override
    public void doAction() {
        // With no model or item value, neither the action nor the ad report happens.
        if (this.mModel != null && this.mModel.getItemValue() != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getItemValue().action);
            AdStatsReporter.report(this.mData);
        }
    }
}
