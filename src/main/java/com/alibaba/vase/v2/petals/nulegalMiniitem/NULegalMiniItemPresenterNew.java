/*
 * Binds one mini-item card. init copies the model's texts into the view, styled by card type, runs
 * a one-second count-down for spike cards, and wires clicks and exposure tracking. A click on the
 * rule view opens a dialog built from the model's day list. Any other click, unless the card is an
 * unclickable sign card, runs the item's action and reports a click event; for sign cards it first
 * sends an award request, or opens login when logged out. countDown and startTime persist across
 * repeated init calls until a refresh event resets them, so init can continue an earlier count.
 */
package com.alibaba.vase.v2.petals.nulegalMiniitem;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.core.arch.util.DebugMessages;
import app.core.service.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.network.mtop.call.MtopCall;
import c.a.a.a.a.nulegalmini.NULegalAttachListener;
import c.a.a.a.a.nulegalmini.NULegalRequestCallback;
import c.a.a.a.a.nulegalmini.ShowMessageRunnable;
import app.action.ActionRouter2;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.content.NuRuleDialog;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.cmsbase.dto.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

public class NULegalMiniItemPresenterNew extends AbsPresenter<NULegalMiniItemContractNew$Model, NULegalMiniItemContractNew$View, ComponentItem> implements NULegalMiniItemContractNew$Presenter<NULegalMiniItemContractNew$Model, ComponentItem>, View.OnClickListener {
   /**
    * Static, so the one-second debounce in onClick spans every card rather than just this one.
    */
   public static long lastClickTime;
   /**
    * -1 means the value has not yet been taken from the model; otherwise it holds the seconds
    * left, which init keeps across calls.
    */
   public long countDown = -1L;
   /**
    * Epoch milliseconds that init uses to subtract elapsed time; any value of 0 or below skips
    * that step.
    */
   public long startTime = -1L;
   /**
    * Each message lowers countDown by one and redraws. Removing pending messages before re-posting
    * keeps at most one tick queued. The chain stops when a message finds countDown at 0: from 2 it
    * shows 1, then 0, then ends.
    */
   public Handler countDownHandler = new Handler() {
      @Override
      public void handleMessage(Message message) {
         super.handleMessage(message);
         NULegalMiniItemPresenterNew presenter = NULegalMiniItemPresenterNew.this;
         long remaining = presenter.countDown;
         if(remaining > 0L) {
            presenter.countDown = remaining - 1L;
            presenter.updateCountDownText();
            this.removeCallbacksAndMessages(null);
            this.sendEmptyMessageDelayed(0, 1000L);
         }
      }
   };
   public GradientDrawable bgDrawable;
   private NULegalAttachListener attachListener;

   public NULegalMiniItemPresenterNew(String type, String name, View view, IService service, String config) {
      super(type, name, view, service, config);
      this.bgDrawable = new GradientDrawable();
      this.bgDrawable.setColor(-3599);
      int radius = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_17);
      this.bgDrawable.setCornerRadius((float) radius);
   }

   /**
    * View.post runs ShowMessageRunnable on that view's UI thread.
    */
   public static void postShowMessage(NULegalMiniItemPresenterNew presenter, String message) {
      presenter.mView.getRenderView().post(new ShowMessageRunnable(presenter, message));
   }

   /**
    * Shows the text only while the debug flag is on; otherwise it does nothing.
    */
   public static void showDebugMessage(NULegalMiniItemPresenterNew presenter, String message) {
      if(DebugConfig.isDebug()) {
         DebugMessages.show(message);
      }
   }

   /**
    * Formats countDown seconds as hh:mm:ss, zero-padding each part to two digits; e.g. 3725 gives
    * 01:02:05. Hours are not capped, so 360000 gives 100:00:00.
    */
   public final void updateCountDownText() {
      long seconds = this.countDown;
      long hours = seconds / 3600L;
      long minutes = seconds % 3600L / 60L;
      long secs = seconds % 3600L % 60L;
      StringBuffer buffer = new StringBuffer();
      if(hours < 10L) {
         buffer.append("0");
      }

      buffer.append(hours);
      buffer.append(":");
      if(minutes < 10L) {
         buffer.append("0");
      }

      buffer.append(minutes);
      buffer.append(":");
      if(secs < 10L) {
         buffer.append("0");
      }

      buffer.append(secs);
      this.mView.getCountDownView().setText(buffer.toString());
   }

   @Override
   public void init(ComponentItem item) {
      super.init(item);
      // Avoids a second registration when init runs again for the same presenter.
      if(!this.mData.getPageContext().getEventBus().isRegistered(this)) {
         this.mData.getPageContext().getEventBus().register(this);
      }

      // Each style call returns the TextView it styled, so the text is set after the type-specific
      // colors.
      this.mView.setTitleStyle(this.mModel.getCardType()).setText(this.mModel.getTitle());
      this.mView.setSubTitleStyle(this.mModel.getCardType()).setText(this.mModel.getSubTitle());
      this.mView.setBackgroundByCardType(this.mModel.getCardType());
      this.mView.setCardTypeTag(this.mModel.getCardType());
      this.mView.setButtonStyle(this.mModel.getCardType(), this.mModel.isClickable()).setText(this.mModel.getButtonText());
      this.mView.updateRuleVisibility(this.mModel.getCardType());
      this.mView.updateCountDownVisibility(this.mModel.getCardType());
      this.mView.setPriceInfo(this.mModel.getCardType(), this.mModel.getTitlePrice(), this.mModel.getPriceUnit());
      if(this.mModel.isSpikeCard()) {
         // Only the first init after construction or a refresh takes the model's value; later
         // calls keep the running count.
         if(this.countDown == -1L) {
            this.countDown = this.mModel.getCountDown();
         }

         if(this.startTime > 0L) {
            // Example: 100 seconds left and startTime 30.5 s ago give 100 - 30 = 70, because whole
            // seconds are subtracted.
            this.countDown -= (System.currentTimeMillis() - this.startTime) / 1000L;
         }

         if(this.countDown <= 0L) {
            this.countDown = 0L;
         }

         this.updateCountDownText();
         // Clearing first keeps a single tick chain when init repeats.
         this.countDownHandler.removeCallbacksAndMessages(null);
         this.countDownHandler.sendEmptyMessageDelayed(0, 1000L);
      }

      if(this.attachListener == null) {
         this.attachListener = new NULegalAttachListener(this);
      }

      // Removing before adding leaves one registration of the same listener after repeated init
      // calls.
      this.mView.getRenderView().removeOnAttachStateChangeListener(this.attachListener);
      this.mView.getRenderView().addOnAttachStateChangeListener(this.attachListener);
      this.mView.getRenderView().setOnClickListener(this);
      this.mView.getRuleView().setOnClickListener(this);
      AbsPresenter.bindAutoTracker(this.mView.getStatView(), DebugModule.buildEntityParams(this.mData), "only_exp_tracker");
      // Must follow the text updates above, because the description is read from the views'
      // current texts.
      if(DeviceUtils.isScreenReaderEnabled() && this.mView.getRenderView() != null) {
         this.mView.getRenderView().setContentDescription(this.mView.getContentDescription());
      }
   }

   @Override
   public void onClick(View view) {
      // A click less than 1000 ms after the last accepted one, on any card, is dropped; e.g. of
      // clicks at 0 and 600 ms, only the first counts.
      long now = System.currentTimeMillis();
      if(now - lastClickTime < 1000L) {
         return;
      }

      lastClickTime = now;
      if(view.equals(this.mView.getRuleView())) {
         NuRuleDialog dialog = new NuRuleDialog(this.mView.getRenderView().getContext());
         dialog.showRules(this.mModel.getDayList());
         dialog.show();
      } else {
         // A clickable sign card sends the request, or the login prompt, and then still falls
         // through to the action and report below. An unclickable sign card returns with neither.
         if(this.mModel.isSignCard() && this.mModel.isClickable()) {
            if(LoginHelper.isLogin()) {
               Context context = view.getContext();
               String appPackageKey = DebugConfig.getAppPackageKey();
               HashMap<String, Object> params = new HashMap<>();
               params.put("bizKey", "NativeNuHomePage");
               params.put("abTest", this.mModel.getAbTestKey());
               params.put("debug", 0);
               params.put("appPackageKey", appPackageKey);
               params.put("platform", "android");
               params.put("systemInfo", new SystemInfo().toString());
               params.put("asac", this.mModel.getAsacCode());
               NULegalRequestCallback callback = new NULegalRequestCallback(this);
               MtopRequest request = new MtopRequest();
               request.setApiName("mtop.youku.remain.user.main.award.v2");
               request.setVersion("1.0");
               request.setNeedEcode(false);
               request.setData(JSON.toJSONString(params));
               MtopCall call = MtopCall.build(Mtop.instance("INNER", context), request);
               call.prepare();
               // The listener is assigned before startRequest so it is in place when the response
               // arrives.
               call.listener = callback;
               call.startRequest();
            } else {
               LoginHelper.goLogin(this.mView.getRenderView().getContext());
            }
         } else if(this.mModel.isSignCard()) {
            return;
         }

         // Reached by non-sign cards and by clickable sign cards.
         if(this.mModel != null && this.mModel.getAction() != null) {
            ActionRouter2.doAction(this.mService, this.mModel.getAction());
         }

         ReportExtend reportExtend = DebugModule.getItemReportExtend(this.mData);
         Map<String, String> trackParams = DebugModule.buildEntityParams(this.mData);
         ServiceFacade.utCustomEvent(reportExtend.pageName, 2101, reportExtend.arg1, "", "", trackParams);
      }
   }

   @Subscribe(
      eventType = {"kubus://refresh/notification/on_refresh"},
      threadMode = ThreadMode.MAIN
   )
   public void onRefresh(Event event) {
      // Resetting to the sentinels makes the next init reload the count from the model instead of
      // continuing the old one.
      this.countDown = -1L;
      this.startTime = -1L;
   }
}
