/*
 * Wraps the inflated half-screen description card and gives the presenter the DecorateLinearLayout
 * it pads and fills. It also gives the context and resources of the render view.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10240;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;

public class HalfIntroDescView extends AbsView<IHalfIntroDescContract$Presenter> implements IHalfIntroDescContract$View<IHalfIntroDescContract$Presenter> {

    private DecorateLinearLayout mLlBaseView;

    public HalfIntroDescView(View view) {
        super(view);
        // The layout is looked up once at construction. The presenter assumes the root layout
        // contains this id with this type.
        mLlBaseView =(DecorateLinearLayout) view.findViewById(R.id.ll_base_view);
    }

    @Override
    public DecorateLinearLayout getBaseView() {
        return mLlBaseView;
    }

    private int holdViewLayoutId(){
        return R.layout.card_detail_card_half_intro_desc;
    }

    @Override
    public Context getContext() {
        // The context comes from the render view, and the presenter uses it to create the text
        // view and convert padding.
        return renderView.getContext();
    }

    @Override
    public Resources getResource() {
        return renderView.getResources();
    }

}
