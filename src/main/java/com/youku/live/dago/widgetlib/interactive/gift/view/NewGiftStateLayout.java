/*
 * Shows a coin balance and turns taps into a recharge callback. Construction inflates the layout
 * into this view, then looks up the children and wires click handlers, which every later method
 * relies on. updateCoins stores the parsed balance and shows either the formatted count with an
 * arrow icon or, at zero, only the charge button.
 */
package com.youku.live.dago.widgetlib.interactive.gift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.live.util.CountFormatter;
import app.main.live.room.player.util.LiveUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.dago.widgetlib.ailpbaselib.image.DagoImageLoader;

public class NewGiftStateLayout extends RelativeLayout {

    private static final String TAG = "NewGiftStateLayout";
    private TextView mTvCoin;
    private TUrlImageView mIvCoin;
    /**
     * Last parsed balance, 0 until updateCoins gets non-empty input.
     */
    public long mCoins = 0;
    private TextView mChargeBtn;
    private ImageView rightIcon;
    private OnGiftStateClickListener listener;

    public NewGiftStateLayout(Context context) {
        this(context, null);
    }

    public long getCoins(){
        return mCoins;
    }

    public NewGiftStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewGiftStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Needs the inflated layout, or the lookups return null and setting listeners fails. The arrow
     * icon, charge button and whole layout each forward to onRechargeClick only when a listener is
     * set.
     */
    public void initGiftLayout(){
        mTvCoin = (TextView) findViewById(R.id.id_coin);
        mIvCoin = (TUrlImageView) findViewById(R.id.id_coin_icon);
        mChargeBtn = (TextView) findViewById(R.id.id_charge);
        rightIcon = (ImageView) findViewById(R.id.id_right_icon);

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onRechargeClick();
                }
            }
        });

        mChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onRechargeClick();
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onRechargeClick();
                }
            }
        });
    }


    public void initView(Context context){
        // Attaching to this view lets initGiftLayout find the children with its own findViewById.
        LayoutInflater.from(context).inflate(R.layout.dago_pgc_ykl_new_gift_coin_layout, this, true);
        initGiftLayout();
    }

    public void setCoinIcon(String url){
        // Null or empty URLs keep the current icon.
        if (TextUtils.isEmpty(url)){
            return;
        }
        DagoImageLoader.getInstance().showDefault(getContext(),url,mIvCoin);
    }

    public void setOnGiftStateClickListener(OnGiftStateClickListener listener){
        this.listener = listener;
    }


    public void updateCoins(String coins){
        // Null or empty input keeps the previous balance and display.
        if (TextUtils.isEmpty(coins)){
            return;
        }
        mCoins = LiveUtils.parseLongSafe(coins);
        String tempCoins = CountFormatter.format(mCoins);
        mTvCoin.setText(tempCoins);
        // Example: "0" gives mCoins 0, so only the charge button shows; "1500" hides the charge
        // button and shows the formatted count with the arrow icon.
        if (mCoins == 0){
            mChargeBtn.setVisibility(VISIBLE);
            mTvCoin.setVisibility(GONE);
            rightIcon.setVisibility(GONE);
        }else {
            mChargeBtn.setVisibility(GONE);
            mTvCoin.setVisibility(VISIBLE);
            rightIcon.setVisibility(VISIBLE);
        }
    }



    public interface OnGiftStateClickListener{
        void onRechargeClick();
    }
}
