/*
 * Holds the three child views of the banner-and-list layout, looked up once by id in the
 * constructor: the list container, the banner image and a horizontal RecyclerView. The getters
 * hand them to the presenter, and setParamMap and setJsonExtra ignore their input.
 */
package com.alibaba.vase.v2.petals.lunbor.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.lunbor.contract.LunboRContract$Presenter;
import com.alibaba.vase.v2.petals.lunbor.contract.LunboRContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

import java.util.Map;

public class LunboRView extends AbsView<LunboRContract$Presenter> implements LunboRContract$View<LunboRContract$Presenter> {

    public TUrlImageView bannerView;
    /**
     * The presenter passes this view to its inner list presenter as that presenter's render view.
     */
    public View listView;
    public RecyclerView recyclerView;

    public LunboRView(View view) {
        super(view);
        listView = view.findViewById(R.id.vase_lunbolistView);
        bannerView = (TUrlImageView)view.findViewById(R.id.vase_lunbor_banner_img);
        // findViewById returns null for an id missing from the inflated layout, and the getters
        // pass that null on.
        recyclerView = (RecyclerView)view.findViewById(R.id.common_horizontal_card_container);
    }

    @Override
    public View getContainerView() {
        return listView;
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
    public void setParamMap(Map param) {
    }

    @Override
    public void setJsonExtra(JSONObject data) {
    }

}
