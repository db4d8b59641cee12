/*
 * Binds the horizontal rank card container from three parts: a background image from the
 * component's bgImg, a title pre-render drawn into the pre-render view, and a child RecyclerView
 * filled through MiscUtils.bindChildList. Init first lets the title pre-render's sub-info holder
 * bind this presenter, then sets the background, title and list, and ends with tracking and
 * accessibility text. The recycled view pool is taken once from the page fragment's RecyclerView
 * and kept in a field, so later binds of the same presenter reuse it. Clicks go to
 * AdStatsReporter.handleMoreClick with the render view and its more view.
 */
package com.alibaba.vase.v2.petals.smart.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.app.arch.base.core.widget.view.NativeBridge;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.vip.center.ImageLoader;

import com.alibaba.vase.v2.petals.smart.model.SmartHorizontalRankModel;
import com.alibaba.vase.v2.petals.smart.prerender.SmartRankTitlePreRender;
import com.alibaba.vase.v2.petals.smart.view.SmartHorizontalRankView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

/**
 * 横排排行卡片组件 Presenter
 */
public class SmartHorizontalRankPresenter extends
  AbsPresenter<SmartHorizontalRankModel, SmartHorizontalRankView, ComponentItem>
  implements View.OnClickListener {

  /**
   * Stays null until the first init where the page has a fragment and a parent list is found; once
   * set, it is not replaced.
   */
  public RecyclerView.RecycledViewPool recycledViewPool;

  public SmartHorizontalRankPresenter(String pageName, String propName, View itemView, IService iService, String debugInfo) {
    super(pageName, propName, itemView, iService, debugInfo);
  }

  @Override
  public void init(ComponentItem data) {
    super.init(data);

    if (mModel.getPreRender() != null && mModel.getPreRender().subInfoPreRendersHolder != null) {
      mModel.getPreRender().subInfoPreRendersHolder.bindPresenter(this);
    }

    // bg
    String bgUrl = mModel.component == null ? null : mModel.component.bgImg;
    // An empty or null bgUrl, including the case of a null component, hides the background view
    // instead of loading an image.
    if (TextUtils.isEmpty(bgUrl)) {
      DebugModule.hideView(mView.rankBgView);
    } else {
      DebugModule.showView(mView.rankBgView);
      ImageLoader.loadImage(mView.rankBgView, bgUrl, false);
    }

    SmartRankTitlePreRender preRender = mModel.getPreRender();
    if (preRender != null) {
      // 数据变化时先清空旧的预渲染
      if (mView.dataToken == null || !mView.dataToken.equals(preRender.getItemValueDataToken())) {
        mView.preRenderView.setPreRender(null);
      }
      mView.dataToken = preRender.getItemValueDataToken();
    }
    mView.preRenderView.setPreRender(preRender, null);

    // With no component or no RecyclerView, the list, title and background are hidden together,
    // which overrides the background decision above.
    if (data.getComponent() != null && mView.recyclerView != null) {
      DebugModule.showViews3(mView.recyclerView, mView.preRenderView,mView.rankBgView);

      // Giving the child list the page list's pool lets both lists draw item views from the same
      // pool.
      if (null == recycledViewPool && null != data.getPageContext().getFragment() && null != MiscUtils.findParentList(data)) {
        recycledViewPool = data.getPageContext().getFragment().getRecyclerView().getRecycledViewPool();
        mView.recyclerView.setRecycledViewPool(recycledViewPool);
      }

      MiscUtils.bindChildList(data, mView.recyclerView, false);
    } else {
      DebugModule.hideViews3(mView.recyclerView, mView.preRenderView,mView.rankBgView);
    }

    bindAutoTracker(mView.preRenderView,mModel.getPreRender() == null ? null : mModel.getPreRender().args,"all_tracker");

    //设置contentDescription
    if(mView.preRenderView != null) {
      mView.preRenderView.setContentDescription(preRender != null ? preRender.getContentDescription() : null);
    }
  }


  @Override
  public void onClick(View v) {
    // The view is cast to NativeBridge to reach its more view, so the view must implement that
    // interface.
    AdStatsReporter.handleMoreClick(mView.getRenderView(), ((NativeBridge) mView).getMoreView(), mData, null, null);
  }
}
