/*
 * Bottom-anchored dialog that offers the current user a one-tap gift send for a first-blood event.
 * Callers fill firstBlood and the four tracking strings before the dialog is shown, because
 * onCreate reads them once to send an exposure event and to look up the gift in
 * LiveGiftConfigManager. SendGiftListener receives the dialog itself, so it can reach the public
 * fields filled there. While started, the dialog is registered on EventBus2 and closes itself on a
 * DismissEvent or on an AvatarEditCallback whose payload fails PayloadChecker.
 */
package com.youku.live.laifengcontainer.wkit.component.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.login.core.base.events.room.AvatarEditCallback;
import app.live.base.common.events.room.DismissEvent;
import app.core.service.ServiceLocator;
import app.login.live.base.core.user.StatisticsTracker;
import app.login.core.base.account.info.check.PayloadChecker;
import app.live.kit.room.ui.util.UtEvents;
import app.live.container.feature.component.pk.dialog.listener.SendGiftListener;
import app.live.container.feature.component.gift.data.manager.LiveGiftConfigManager;
import shared.image.load.bitmap.process.AvatarBitmapProcessor;
import app.live.util.LiveUtils;
import common.live.sdk.platform.config.DebugFlags;
import bus.event.core.EventBus2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.laifeng.lib.diff.service.ut.UTEntity;
import com.youku.live.dsl.utils.DrawableUtils;
import com.youku.live.laifengcontainer.wkit.component.pk.bean.FirstBloodBean;
import com.youku.live.laifengcontainer.wkit.component.pk.view.StrokeTextView;
import com.youku.live.dago.model.gift.LiveGiftBean;

public class FirstBloodDialog extends Dialog {

  public Context context;
  public TextView userNameText;
  public TextView giftNumText;
  public Button sendButton;
  public TextView myCoinText;
  public TUrlImageView giftImage;
  public TUrlImageView userIcon;
  /**
   * Must be set before show, because onCreate returns early when it is null.
   */
  public FirstBloodBean firstBlood;
  public StrokeTextView giftNumIcon;
  public TextView giftPriceText;
  public TextView giftNameText;
  public LiveGiftBean liveGift;

  public String ownerId;
  public String roomIdText;
  public String sessionId;
  public String userId;


  public FirstBloodDialog(Context context) {
    super(context, R.style.LFContainerFirstBloodDialogStyle);
    this.context = context;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    setContentView(R.layout.lfcontainer_dialog_firstblood);

    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
      WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      dialogWindow.setAttributes(layoutParams);
    }
    giftImage = findViewById(R.id.imgIv);
    myCoinText = findViewById(R.id.tv_my_coin);
    userIcon = findViewById(R.id.iv_user_icon);
    userNameText = findViewById(R.id.tv_user_name);
    sendButton = findViewById(R.id.btn_send_gift);
    giftNumIcon = findViewById(R.id.gift_num_iv);
    giftNumText = findViewById(R.id.gift_num);
    giftNameText = findViewById(R.id.gift_name);
    giftPriceText = findViewById(R.id.gift_price);

    View layoutRankBg = this.findViewById(R.id.layout_lfcontainer_bg_fristblood);
    layoutRankBg.setBackground(DrawableUtils.generateRecDrawable(
        Color.parseColor("#1C1F2F"),
        DebugFlags.dpToPx(15.0F), DebugFlags.dpToPx(15.0F), 0, 0));

    // The exposure event is sent on every onCreate, before any data checks, so it fires even when
    // the gift section stays empty; the tracking strings are still null if the caller never set
    // them.
    UTEntity utEntityShow = UtEvents.UtEventBuilder.instance.createEntity(
        2201,
        LiveUtils.buildUtArgs(ownerId,
        roomIdText,
        sessionId,
        userId));
    if (ServiceLocator.getService(IUTService.class) != null) {
      ServiceLocator.getService(IUTService.class).send(utEntityShow);
    }

    // Each early return below leaves the layout defaults in place and skips attaching the send
    // listener, so the button does nothing in those cases.
    if (firstBlood == null ) {
      return;
    }
    if (firstBlood.giftId == 0) {
      return;
    }
     // The config map is keyed by the gift id as a string; for example, id 123 becomes the key
     // "123".
     liveGift = LiveGiftConfigManager.getInstance().giftMap.get( firstBlood.giftId + "");
    if (liveGift == null) {
      return;
    }

    String giftIconUrl = liveGift.icon120;
    giftImage.setImageUrl(giftIconUrl);

    String avatarUrl = StatisticsTracker.getInstance().getUserInfo().getFaceUrl();
    userIcon.setImageUrl(avatarUrl,new PhenixOptions().bitmapProcessors(new AvatarBitmapProcessor()));

    String myCoinNum = StatisticsTracker.getInstance().getUserInfo().getCoins();
    myCoinText.setText("余额: "+myCoinNum+"星币");

    String userName = StatisticsTracker.getInstance().getUserInfo().getNickName() ;
    userNameText.setText(userName);

    String giftNum = "赠送" + firstBlood.giftNum +"个";
    giftNumText.setText(giftNum);

    String giftName = liveGift.name ;
    if (!TextUtils.isEmpty(giftName)) {
      giftNameText.setText(giftName);
    }
    // Long.parseLong throws NumberFormatException if the configured value is not a plain integer
    // string; for example, value "10" with giftNum 3 gives the label 总价：30星币.
    long priceVal = Long.parseLong(liveGift.value);
    String giftPrice = "总价：" + priceVal * firstBlood.giftNum +"星币";
    giftPriceText.setText(giftPrice);

    String multiNum = "" + firstBlood.giftNum;
    // A trailing no-break space is appended after the count before it goes to the stroked text
    // view.
    SpannableString multiString = new SpannableString(multiNum +"\u00a0");
    giftNumIcon.setText(multiString);


    sendButton.setOnClickListener(new SendGiftListener(this));
  }
  /**
   * Dismisses the dialog when the received payload fails PayloadChecker; a valid payload leaves it
   * open.
   */
  public void onEventMainThread(AvatarEditCallback avatarEditCallback) {
    if (!new PayloadChecker(avatarEditCallback.payload).isValid()) {
      dismiss();
    }
  }
  @Override
  public void onStart() {
    super.onStart();
    // Registration is tied to onStart and onStop, so events arrive only while the dialog is
    // started; the isRegistered guards prevent a second register if onStart runs again without
    // onStop, and an unregister when not registered.
    if (!EventBus2.getDefault().isRegistered(this)) {
      EventBus2.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (EventBus2.getDefault().isRegistered(this)) {
      EventBus2.getDefault().unregister(this);
    }
  }
  /**
   * Any DismissEvent closes the dialog, regardless of its contents.
   */
  public void onEventMainThread(DismissEvent dismissEvent) {
    dismiss();
  }
}
