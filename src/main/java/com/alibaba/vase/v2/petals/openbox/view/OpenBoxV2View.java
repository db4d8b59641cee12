/*
 * Holds the views of a V2 open-box card, found once by id in the constructor: the prerender
 * surface, a base GIF layer and a highlight layer. The presenter writes itemValueDataToken on each
 * bind and compares it on the next one to tell whether the data changed.
 */
package com.alibaba.vase.v2.petals.openbox.view;

import android.view.View;

import com.alibaba.vase.v2.petals.openbox.prerender.PreRenderFrameLayout;
import com.alibaba.vase.v2.petals.openbox.presenter.OpenBoxV2Presenter;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.light.widget.YKPreRenderView;

public class OpenBoxV2View extends AbsView<OpenBoxV2Presenter> {
    public final YKPreRenderView preRenderView;
    //背景
    public final PreRenderFrameLayout firstImgView;//底层GIF
    public final PreRenderFrameLayout secondImgView;//高光
    public String itemValueDataToken;

    public OpenBoxV2View(View view) {
        super(view);
        preRenderView = (YKPreRenderView) renderView.findViewById(R.id.light_widget_pre_render_view);
        //背景
        firstImgView = (PreRenderFrameLayout) renderView.findViewById(R.id.light_widget_first_img_view);//底层GIF
        secondImgView = (PreRenderFrameLayout) renderView.findViewById(R.id.light_widget_second_img_view);//高光
    }
}
