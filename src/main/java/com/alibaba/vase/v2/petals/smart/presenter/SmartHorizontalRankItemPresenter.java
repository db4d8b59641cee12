/*
 * Binds one item of the horizontal rank card. On each init it shows the GIF view only when the
 * model's pre-render marks its main image as a GIF, and it draws the pre-render into the view's
 * pre-render view while keeping a data token. It then attaches the auto tracker with the
 * pre-render's args and copies its content description. Clicks are forwarded to the inherited
 * onMoreClick.
 */
package com.alibaba.vase.v2.petals.smart.presenter;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.smart.model.SmartHorizontalRankItemModel;
import com.alibaba.vase.v2.petals.smart.prerender.SmartRankCommonItemPreRender;
import com.alibaba.vase.v2.petals.smart.view.SmartHorizontalRankItemView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;

/**
 * 横排排行卡片item Presenter
 */
public class SmartHorizontalRankItemPresenter extends
    ZalmeRexBasePresenter<SmartHorizontalRankItemModel, SmartHorizontalRankItemView, ComponentItem>
    implements View.OnClickListener {

  public SmartHorizontalRankItemPresenter(String pageName, String propName, View itemView, IService iService, String debugInfo) {
    super(pageName, propName, itemView, iService, debugInfo);
  }

  @Override
  public void init(ComponentItem data) {
    super.init(data);

    DebugModule.hideView(mView.gifView);
    // A null pre-render counts as not a GIF, so the GIF view stays hidden.
    boolean isGif = mModel.getPreRender() != null
      && mModel.getPreRender().isMainImgGif();
    if (isGif) {
      DebugModule.showView(mView.gifView);
      mView.gifView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
    } else {
      DebugModule.hideView(mView.gifView);
    }
    SmartRankCommonItemPreRender preRender = mModel.getPreRender();
    if (preRender != null) {
      // 数据变化时先清空旧的预渲染
      if (mView.dataToken == null || !mView.dataToken.equals(preRender.getItemValueDataToken())) {
        mView.preRenderView.setPreRender(null);
      }
      // The token is stored only when a pre-render exists, so with a null pre-render the previous
      // token stays in the view.
      mView.dataToken = preRender.getItemValueDataToken();
    }
    mView.preRenderView.setPreRender(preRender, null);
    // The tracker args are null when there is no pre-render.
    bindAutoTracker(mView.preRenderView, mModel.getPreRender() == null ? null : mModel.getPreRender().args, "all_tracker" );
    //设置contentDescription
    mView.preRenderView.setContentDescription(preRender != null ? preRender.getContentDescription() : null);
  }

  @Override
  public void onClick(View v) {
    onMoreClick();
  }
}
