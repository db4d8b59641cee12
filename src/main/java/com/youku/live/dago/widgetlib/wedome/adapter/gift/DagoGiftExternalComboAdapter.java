package com.youku.live.dago.widgetlib.wedome.adapter.gift;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.core.live.widgetlib.interactive.giftboard.GiftComboCallback;
import app.live.util.DimensionUtils;

/**
 * The gift board's external combo button, shown in the board's place after a combo-able gift is
 * sent: the gift's icon and the combo count. Each tap sends the gift again through the callback
 * and restarts the wait; when comboContinueTime seconds pass without a tap the callback is told
 * the combo is over. The last countdownTime seconds of the wait are shown on the button.
 */
public class DagoGiftExternalComboAdapter extends FrameLayout {

    public GiftComboCallback callback;
    public int comboContinueTime = 5;
    public int countdownTime = 3;
    public String giftIcon;
    public int balance;
    public int coins;
    public int comboCount;
    public int groupCount = 1;
    public int targetCount = 1;

    public TUrlImageView iconView;
    public TextView comboText;
    public TextView countdownText;
    private int secondsLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            secondsLeft--;
            if (secondsLeft <= 0) {
                running = false;
                if (countdownText != null) {
                    countdownText.setText("");
                }
                if (callback != null) {
                    callback.onComboFinish();
                }
                return;
            }
            updateCountdown();
            postDelayed(this, 1000L);
        }
    };

    public DagoGiftExternalComboAdapter(Context context) {
        super(context);
    }

    public DagoGiftExternalComboAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(GiftComboCallback callback) {
        this.callback = callback;
    }

    public void setComboContinueTime(int seconds) {
        this.comboContinueTime = seconds;
    }

    public void setCountdownTime(int seconds) {
        this.countdownTime = seconds;
    }

    public void setGiftIcon(String url) {
        this.giftIcon = url;
        if (iconView != null) {
            iconView.setImageUrl(url);
        }
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
        updateComboText();
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    /** Builds the button's views once; a tap sends again and restarts the wait. */
    public void initViewParams() {
        if (iconView != null) {
            return;
        }
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconView = new TUrlImageView(context);
        int size = DimensionUtils.dpToPx(56);
        column.addView(iconView, new LinearLayout.LayoutParams(size, size));
        comboText = new TextView(context);
        comboText.setTextColor(Color.WHITE);
        comboText.setGravity(Gravity.CENTER);
        column.addView(comboText);
        countdownText = new TextView(context);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setGravity(Gravity.CENTER);
        column.addView(countdownText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.rightMargin = DimensionUtils.dpToPx(12);
        lp.bottomMargin = DimensionUtils.dpToPx(12);
        addView(column, lp);
        column.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!running) {
                    return;
                }
                if (callback != null) {
                    callback.onComboClick();
                }
                start();
            }
        });
        if (giftIcon != null) {
            iconView.setImageUrl(giftIcon);
        }
        updateComboText();
    }

    /** (Re)starts the wait for the next tap. */
    public void start() {
        removeCallbacks(tick);
        running = true;
        secondsLeft = Math.max(1, comboContinueTime);
        updateCountdown();
        postDelayed(tick, 1000L);
    }

    /** Ends the combo at once, without telling the callback. */
    public void onComboButtonClose() {
        running = false;
        removeCallbacks(tick);
        comboCount = 0;
        setVisibility(GONE);
    }

    private void updateComboText() {
        if (comboText != null) {
            comboText.setText(comboCount > 0 ? "x" + comboCount : "");
        }
    }

    private void updateCountdown() {
        if (countdownText != null) {
            countdownText.setText(secondsLeft <= countdownTime ? String.valueOf(secondsLeft) : "");
        }
    }
}
