/*
 * Shows a title-less, full-width sheet at the bottom of the screen for sending the lucky-god gift.
 * It holds a fixed background and gift icon, the user's current coin balance and a send button
 * handled by SendClickListener. The dialog subscribes to the default EventBus2 only between
 * onStart and onStop. While subscribed, it refreshes the balance on CoinChangedEvent and closes on
 * a login-state change or an avatar-edit payload that fails the check.
 */
package com.youku.laifeng.lib.gift.luckygod;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.login.core.base.account.info.StatisticsTracker;
import app.login.core.base.account.info.check.PayloadChecker;
import app.login.core.base.events.room.AvatarEditCallback;
import app.login.core.base.events.user.LoginStateEvent;
import app.login.core.gift.lucky.send.SendClickListener;
import app.login.core.gift.lucky.send.TimerEvent;
import app.live.util.LiveUtils;
import app.login.live.ui.util.DebugFlags;

import bus.event.core.EventBus2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dsl.utils.DrawableUtils;

import java.util.Objects;

public class SendLuckyGodDialog extends Dialog {
    public TUrlImageView bgImageView;
    public TextView myCoinView;
    public TUrlImageView giftIconView;
    public TextView giftNameView;
    public Button sendButton;
    public TextView timerView;
    public static final int DEFAULT_STATE = 0;

    protected SendLuckyGodDialog() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lf_dialog_send_luckygod);

        final View layout = this.findViewById(R.id.layout_send_lukygod);
        layout.setBackground(DrawableUtils.generateRecDrawable(Color.parseColor("#F2141414"),
                DebugFlags.dpToPx(8.0F), DebugFlags.dpToPx(8.0F), 0.0F, 0.0F));

        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width makes the dialog a sheet spanning the
            // screen's bottom edge.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        bgImageView = this.findViewById(R.id.imgIv);
        timerView = this.findViewById(R.id.timerTv);
        myCoinView = this.findViewById(R.id.tv_my_coin);
        giftIconView = this.findViewById(R.id.iv_gift_icon);
        giftNameView = this.findViewById(R.id.tv_gift_name);
        sendButton = this.findViewById(R.id.btn_send_gift);
        LiveUtils.setImageWithOptions(bgImageView, "https://gw.alicdn.com/tfs/TB1MP1FbXY7gK0jSZKzXXaikpXa-542-366.png", null);
        LiveUtils.setImageWithOptions(giftIconView, "https://gw.alicdn.com/imgextra/i2/O1CN01AjyD2F1Loy9VAzSd7_!!6000000001347-2-tps-180-180.png", null);
        // The balance is read once here from the shared user info; later changes reach the text
        // only through the CoinChangedEvent handler, which builds the same string.
        myCoinView.setText(MiscUtils.newStringBuilder("我的星币:").append(StatisticsTracker.getInstance().getUserInfo().getCoins()).toString());
        // The listener is handed this dialog, so the sending logic lives in SendClickListener
        // rather than here.
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    public void onEventMainThread(CoinChangedEvent coinChangedEvent) {
        // The event carries no data; the handler simply reads the balance again.
        myCoinView.setText(MiscUtils.newStringBuilder("我的星币:").append(StatisticsTracker.getInstance().getUserInfo().getCoins()).toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered checks keep repeated start/stop cycles from registering twice or
        // unregistering a subscriber that is not registered.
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

    public void onEventMainThread(TimerEvent timerEvent) {
        Objects.requireNonNull(timerEvent);
        throw null;
    }

    public void onEventMainThread(AvatarEditCallback event) {
        // Dismisses only when PayloadChecker rejects the payload; a valid payload leaves the sheet
        // open.
        if (!new PayloadChecker(event.payload).isValid()) {
            dismiss();
        }
    }

    /**
     * Any login-state event closes the sheet, whatever it carries.
     */
    public void onEventMainThread(LoginStateEvent isLogin) {
        dismiss();
    }

    /**
     * Marker event with no fields; posting it only tells an open sheet to redraw its balance text.
     */
    public static class CoinChangedEvent {
    }
}
