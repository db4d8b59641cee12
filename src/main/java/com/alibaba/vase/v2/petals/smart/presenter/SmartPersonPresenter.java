/*
 * Binds a person card that can also host inline video playback. Init attaches click listeners to
 * the sub-info pre-renders, shows a GIF layer when the main image is a GIF, draws the main
 * pre-render and binds tracking. It also stores itself as the render view's play_config tag and
 * refills the play params. The PlayConfig methods expose play eligibility, the reused params map
 * and a player container inflated lazily from a ViewStub. onMessage responds to play start, play
 * stop, detach and recycle events by redrawing or releasing the pre-render view, and the more
 * button asks the service for doMoreAction.
 */
package com.alibaba.vase.v2.petals.smart.presenter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.base.prerender.PreRender;
import app.action.ActionRouter2;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import app.log3.ViewUtils;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.zalmerex.base.ZalmeRexBasePresenter;
import com.alibaba.vase.v2.petals.smart.model.SmartPersonModel;
import com.alibaba.vase.v2.petals.smart.prerender.SmartPersonPreRender;
import com.alibaba.vase.v2.petals.smart.view.SmartPersonView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;

import lib.core.util.ClickEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人卡片组件
 */
public class SmartPersonPresenter extends
    ZalmeRexBasePresenter<SmartPersonModel, SmartPersonView, ComponentItem>
    implements View.OnClickListener, PlayConfig {
  /**
   * Shared by all instances. The first constructor call resolves it from yk_img_round_radius, and
   * because 0 means unset, later instances reuse that value.
   */
  public static int imgRoundRadius;
  /**
   * Holds the rect of the GIF main image from the last init and is null when the main image is not
   * a GIF. It is reused when playback stops so the pre-render is redrawn with the same image area.
   */
  public Rect imgRect = null;
  public Map trackerArgs;

  public HashMap<String, Object> playParams = new HashMap<String, Object>();

  public SmartPersonPresenter(String pageName, String propName, View view, IService iService, String extra) {
    super(pageName, propName, view, iService, extra);
    if (imgRoundRadius == 0) {
      imgRoundRadius = DimenUtils.getDimenPx(mView.getRenderView().getContext(), R.dimen.yk_img_round_radius);
    }
  }

  @Override
  public boolean canPlay() {
    // Returns false until data is bound; after that, PlayConfigHelper decides from the bound item.
    return mData != null && PlayConfigHelper.canAutoPlay(mData);
  }

  @Override
  public HashMap<String, Object> getPlayParams() {
    // Returns the field itself, so callers see the values written by later binds.
    return playParams;
  }

  @Override
  public boolean canSetVolume() {
    return false;
  }

  @Override
  public ViewGroup getPlayerContainer() {
    // Inflation happens only while the lookup still returns a ViewStub and no player view is
    // stored. In every other case the stored playerView is returned, which is null if nothing was
    // ever inflated.
    View view = mView.getRenderView().findViewById(R.id.light_widget_player_container);
    // 播放器容器首次使用时才inflate
    if (view != null && view instanceof ViewStub) {
      ViewStub stub = (ViewStub) view;
      if (mView.playerView == null) {
        View playerView = stub.inflate();
        mView.playerView = playerView;
        if (playerView != null) {
          playerView.setTag("feed_play_view");
          int radius = DimenUtils.getDimenPx(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium);
          // The radius_secondary_medium corner radius is applied to the whole render view, not to
          // the inflated player view.
          ViewUtils.setCornerRadius(mView.getRenderView(), radius);
        }
      }
    }
    return (ViewGroup) mView.playerView;
  }

  @Override
  public String getPlayPriority() {
    return "6";
  }

  @Override
  public void init(ComponentItem data) {
    super.init(data);

    if (mModel.getPreRender() != null && mModel.getPreRender().subInfoPreRendersHolder != null) {
      mModel.getPreRender().subInfoPreRendersHolder.bindPresenter(this);
      // Each entry pairs a PreRender (first) with its Action (second); null entries and entries of
      // other types are skipped.
      final List subViewToActionList = mModel.getPreRender().subInfoPreRendersHolder.getSubViewActions();
      if (subViewToActionList != null && subViewToActionList.size() > 0) {
        for (ClickEntry viewToActionEntry : (List<ClickEntry>) subViewToActionList) {
          if (viewToActionEntry == null) {
            continue;
          }
          if (viewToActionEntry.first instanceof PreRender && viewToActionEntry.second instanceof Action) {
            PreRender blockView = (PreRender) viewToActionEntry.first;
            Action action = (Action) viewToActionEntry.second;
            // Every bind creates a new listener for each matching sub pre-render, and that
            // listener routes the pre-render's own action.
            blockView.clickListener = new ActionClickListener(action);
          }
        }
      }
      // The item is bound to the holder only after the listeners are attached.
      mModel.getPreRender().subInfoPreRendersHolder.bindItem(mData);
    }

    // Reset on every bind so a non-GIF item does not inherit the rect of a previous GIF item.
    imgRect = null;
    boolean isGif = mModel.getPreRender() != null
      && mModel.getPreRender().isMainImgGif();
    if (isGif) {
      mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
      DebugModule.showView(mView.bottomImageView);

      if (mModel.getPreRender().mMainYKPreRenderImage != null) {
        imgRect = mModel.getPreRender().mMainYKPreRenderImage.getRect();
      }
    } else {
      DebugModule.hideView(mView.bottomImageView);
    }

    SmartPersonPreRender preRender = mModel.getPreRender();
    if (preRender != null) {
      // 数据变化时先清空旧的预渲染
      if (mView.dataToken == null || !mView.dataToken.equals(preRender.getItemValueDataToken())) {
        mView.preRenderView.setPreRender(null);
      }
      mView.dataToken = preRender.getItemValueDataToken();
    }
    // imgRect is null unless the main image is a GIF that has a pre-render image.
    mView.preRenderView.setPreRender(preRender, imgRect);
    trackerArgs = mModel.getPreRender() == null ? null : mModel.getPreRender().args;
    bindAutoTracker(mView.preRenderView,trackerArgs,"all_tracker");
    //设置contentDescription
    mView.preRenderView.setContentDescription(preRender == null ? null : preRender.getContentDescription());
    if (null != mView.moreButton) {
      mView.moreButton.setOnClickListener(this);
    }
    // Tags the render view with this presenter as its play config; each rebind overwrites the tag.
    mView.getRenderView().setTag(R.id.play_config, this);
    // The same map is reused across binds; every key is rewritten on each bind, and the player
    // size keys are removed when there is no main image.
    playParams.put("iItem", mData);
    playParams.put("playerType", PlayConfigHelper.getPlayerType(mData));
    if (preRender != null && preRender.mMainYKPreRenderImage != null) {
      playParams.put("playerWidth", preRender.mMainYKPreRenderImage.width);
      playParams.put("playerHeight", preRender.mMainYKPreRenderImage.height);
    } else {
      playParams.remove("playerWidth");
      playParams.remove("playerHeight");
    }
    playParams.put("playerViewIndex", 0);
    playParams.put("waterMark",0);
  }

  @Override
  public boolean onMessage(String type, Map data) {
    if (DebugConfig.isDebug()) {
      Logger2.logVerbose("SmartPersonPresenter", "onMessage type:" + type);
    }
    if (TextUtils.isEmpty(type)) {
      return super.onMessage(type, data);
    }
    // Every case ends by returning the base onMessage result, as does the early return for an
    // empty type.
    switch (type) {
      case "kubus://playstate/notify_play_start":
        try {
          // The redraw is posted to the render view's queue. The inner try catches any Throwable,
          // such as one raised when the pre-render or main image is missing, and prints it only in
          // debug builds.
          mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
              try {
                // On play start the pre-render is redrawn with the main image's rect and the image
                // layer is shown, whether or not init found a GIF.
                mView.preRenderView.setPreRender(mModel.getPreRender(), mModel.getPreRender().mMainYKPreRenderImage.getRect());
                DebugModule.showView(mView.bottomImageView);
                mView.bottomImageView.setPreRenderImage(mModel.getPreRender().mMainYKPreRenderImage);
              } catch (Throwable e) {
                if (DebugConfig.isDebug()) {
                  e.printStackTrace();
                }
              }
            }
          });

        } catch (Throwable e) {
          if (DebugConfig.isDebug()) {
            e.printStackTrace();
          }
        }
        break;
      case "kubus://playstate/notify_stop_and_release":
        // On stop the pre-render is redrawn with the rect saved at init, so a non-GIF item goes
        // back to a null rect.
        mView.preRenderView.setPreRender(mModel.getPreRender(), imgRect);
        break;
      case "kubus://fragment/notification/on_fragment_user_visible_hint":
        if (data != null) {
          try {
            // The value is only read and logged; a missing key or a non-Boolean value throws, and
            // the catch below handles it.
            final boolean isVisibleToUser = ((Boolean) data.get("isVisibleToUser"));
            if (DebugConfig.isDebug()) {
              Logger2.logVerbose("SmartPersonPresenter", "isVisibleToUser-->" + "isVisibleToUser=" + isVisibleToUser);
            }
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        break;
      case "DETACHED_FROM_WINDOW":
        AdStatsReporter.handleDetached(mView.getRenderView());
        break;
      //recycled回调
      case "onRecycled":
        // Releases the pre-render view when its holder is recycled, and the next init sets a
        // pre-render again.
        mView.preRenderView.release();
        break;
      default:
        break;
    }
    return super.onMessage(type, data);
  }

  @Override
  public void onClick(View v) {
    // Passes the bound item under the key data to the service handler doMoreAction.
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("data", mData);
    mService.invokeService("doMoreAction", map);
  }

  /**
   * As an inner class it reads the presenter's current mData, mModel and mService when clicked,
   * not the values they had at bind time.
   */
  public class ActionClickListener implements View.OnClickListener {

    public Action action;

    public ActionClickListener(Action action) {
      this.action = action;
    }

    @Override
    public void onClick(View v) {
      // The tracking params combine the action's own report with the bound item's basic values.
      Map<String, String> utParams = DebugModule.buildItemParams(action.report,DebugModule.getBasicItemValue(mData));
      // The page name falls back to an empty string when the item, its action or its report is
      // missing.
      ServiceFacade.utCustomEvent(mModel.item == null || mModel.item.action == null || mModel.item.action.report == null ? "" : mModel.item.action.report.pageName, 2101, "", "", "", utParams);
      // Routing runs after the tracking event has been sent.
      ActionRouter2.doAction(mService, action);
    }
  }
}
