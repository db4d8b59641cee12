/*
 * Presenter for a card that shows a strip of tab titles above a horizontal list of recommended
 * items. init reads the titles and the item group at index 0 from the model, builds one selection
 * flag per title with the first marked, and sets the background image. It then attaches two
 * adapters to the view's item list and tab list. Tab selection is handed to a TabClickListener
 * built around this presenter, and onClick opens the model's action through ActionRouter2.
 */
package com.alibaba.vase.v2.petals.baby.pregnancyrecommend.presenter;

import android.view.View;

import c.a.a.a.a.pregnancy.recommend.PregnancyRecommendAdapter;
import c.a.a.a.a.pregnancy.recommend.PregnancyTabAdapter;
import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract.BabyPregnancyRecommendContract$Model;
import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract.BabyPregnancyRecommendContract$Presenter;
import com.alibaba.vase.v2.petals.baby.pregnancyrecommend.contract.BabyPregnancyRecommendContract$View;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.ArrayList;
import java.util.Arrays;

public class BabyPregnancyRecommendPresenter extends AbsPresenter<BabyPregnancyRecommendContract$Model, BabyPregnancyRecommendContract$View, ComponentItem> implements BabyPregnancyRecommendContract$Presenter<BabyPregnancyRecommendContract$Model, ComponentItem>, View.OnClickListener {
    /**
     * Static, so every instance of this presenter shares one value; init resets it to 0 only when
     * the model has at least one title.
     */
    public static int selectedIndex = 0;
    public ComponentItem data;
    public PregnancyRecommendAdapter adapter;
    public PregnancyTabAdapter tabAdapter;
    /**
     * The same list object is assigned to the item adapter in init, so the presenter and the
     * adapter hold one reference.
     */
    public ArrayList<BasicItemValue> items;
    /**
     * The same array object is given to the tab adapter, so a change to an element made through
     * either reference is seen by both.
     */
    public Boolean[] selectedFlags;

    public BabyPregnancyRecommendPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.data = componentItem;
        ArrayList<String> titles = this.mModel.getTitles();
        // Only the group at index 0 is loaded here, which matches the first tab being the one
        // marked selected below.
        this.items = this.mModel.getItemsAt(0);
        // With no titles, selectedFlags keeps its previous value (null on the first init), and
        // that value is what the tab adapter receives.
        if (titles.size() > 0) {
            // There is one flag per title. All are false except index 0, which
            // matches selectedIndex.
            this.selectedFlags = new Boolean[titles.size()];
            Arrays.fill(this.selectedFlags, Boolean.FALSE);
            this.selectedFlags[0] = true;
            selectedIndex = 0;
        }
        this.mView.setBackgroundImg(this.mModel.getBackgroundImg());
        this.adapter = new PregnancyRecommendAdapter(this.mService);
        this.adapter.items = this.items;
        this.mView.getRecyclerView().setAdapter(this.adapter);
        this.tabAdapter = new PregnancyTabAdapter(this.mService);
        // The listener is constructed with this presenter instance rather than with the adapter.
        this.tabAdapter.tabSelectListener = new BabyPregnancyRecommendPresenter$TabClickListener(this);
        this.tabAdapter.tabNames = titles;
        this.tabAdapter.selectedFlags = this.selectedFlags;
        this.mView.getTabRecyclerView().setAdapter(this.tabAdapter);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; every click opens the same card-level action from the
        // model.
        ActionRouter2.open(this.mService, this.mModel.getAction());
    }
}
