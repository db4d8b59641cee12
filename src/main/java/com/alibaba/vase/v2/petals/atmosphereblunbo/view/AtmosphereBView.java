/*
 * Binds a carousel card's layout. The constructor looks up a container view, a banner image and a
 * horizontal RecyclerView once, and the contract getters hand those same instances to the
 * presenter. showCoverImage loads a URL into the banner. The JSON-extra and parameter-map setters
 * ignore their input.
 */
package com.alibaba.vase.v2.petals.atmosphereblunbo.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.atmosphereblunbo.contract.AtmosphereBContract$View;
import com.alibaba.vase.v2.petals.atmosphereblunbo.presenter.AtmosphereBPresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

import java.util.Map;

public class AtmosphereBView extends AbsView<AtmosphereBPresenter> implements AtmosphereBContract$View<AtmosphereBPresenter> {
    /**
     * Returned by getContainerView and found by id in the constructor, so it is null if the
     * inflated layout lacks that id.
     */
    public View listView;
    public TUrlImageView bannerView;
    public RecyclerView recyclerView;

    public AtmosphereBView(View view) {
        super(view);
        listView = view.findViewById(R.id.vase_lunbolistView);
        bannerView = (TUrlImageView) view.findViewById(R.id.home_card_item_gallery_bg);
        recyclerView = (RecyclerView)view.findViewById(R.id.common_horizontal_card_container);
    }

    @Override
    public void showCoverImage(String url) {
        bannerView.setImageUrl(url);
    }

    @Override
    public TUrlImageView getBannerView() {
        return bannerView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getContainerView() {
        return listView;
    }

    @Override
    public void setJsonExtra(JSONObject jsonExtra) {

    }

    @Override
    public void setParamMap(Map paramMap) {

    }
}
