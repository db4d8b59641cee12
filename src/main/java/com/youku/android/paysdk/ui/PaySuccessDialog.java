/*
 * Shows the bought product, its validity period and the user's nickname after a successful
 * payment. order and closeListener must be set before the dialog is shown, since onCreate reads
 * them once when building the views. Any area whose value is empty is hidden.
 */
package com.youku.android.paysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.android.paysdk.payManager.trad.entity.TradeOrderDetailResponse;
import com.youku.android.paysdk.util.PayException;
import com.youku.usercenter.passport.api.Passport;

import java.util.Map;

/**
 * 用于用户付费成功后的提示框
 */

public class PaySuccessDialog extends Dialog {
    public Button closeButton;//关闭按钮
    public View.OnClickListener closeListener;//关闭按钮点击事件
    public TextView productText;//商品名称
    public TextView timeText;//商品生效时间
    public TextView nicknameText;// 用户昵称
    public Group productArea;// 商品信息区域
    public Group timeArea;// 时间区域
    public TradeOrderDetailResponse order; // 订单信息

    public PaySuccessDialog(Context context) {
        super(context, R.style.TrySeeTicketDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty ColorDrawable is fully transparent, replacing the default window background.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setContentView(R.layout.vip_paysuccess_dailog);
        closeButton = (Button) findViewById(R.id.vip_close_btn);
        productText = (TextView) findViewById(R.id.vip_pay_success_product);
        timeText = (TextView) findViewById(R.id.vip_pay_success_time);
        nicknameText = (TextView) findViewById(R.id.vip_pay_success_nickname);
        productArea = (Group) findViewById(R.id.vip_pay_success_product_area);
        timeArea = (Group) findViewById(R.id.vip_pay_success_time_area);
        String time = null;
        String product = null;
        try {
            //订单信息
            if (null != order && !TextUtils.isEmpty(order.getProductMap())) {
                // productMap is a JSON string whose values are parsed below as product entries.
                Map<String, Object> productMap = JSON.parseObject(order.getProductMap());
                //读取有效的tim时间
                if (null != order.getBenefitValidityPeriods() && !order.getBenefitValidityPeriods().isEmpty()) {
                    TradeOrderDetailResponse.BenefitValidityPeriodsBean dto = order.getBenefitValidityPeriods().get(0);
                    if (null != dto) {
                        time = dto.getValidPeriod();
                    }
                } else {
                    time = "";
                }
                timeText.setText(time);
                //读取商品名
                for (Map.Entry<String, Object> item : productMap.entrySet()) {
                    if (item.getValue() != null) {
                        TradeOrderDetailResponse.ProductInfo product1 = JSON.parseObject(item.getValue().toString(), TradeOrderDetailResponse.ProductInfo.class);
                        productText.setText(product1.getTitle());
                        product = product1.getTitle();
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure keeps whatever time and product were read before it and still lets
            // the dialog finish building.
            PayException.getInstance().setExceptionMsg(e, PayException.PayExceptionCode.DATA_PARSE);
        }
        String nickName = "";
        // 获取用户登录信息
        if (Passport.isLogin() && Passport.getUserInfo() != null) {
            nickName = Passport.getUserInfo().mNickName;
        }
        // Both areas start visible and are hidden only when their value ended up empty.
        if (TextUtils.isEmpty(product)) {
            productArea.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(time)) {
            timeArea.setVisibility(View.GONE);
        }
        nicknameText.setText(nickName);
        // A listener assigned after onCreate has no effect on the button.
        closeButton.setOnClickListener(closeListener);
    }
}
