/*
 * Binds the user card layout. The constructor reads sizes and colors, finds the views, sends root,
 * head and title clicks to one listener, and sets a two-row horizontal grid for the item list. The
 * presenter then calls the setters to fill text, images and visibility, attaches the adapter and
 * pushes items. Clicks branch on Passport.D() and on the presenter's VIP-card check: a
 * member-center link or Passport.T for the head, and the server action or a payment fallback for
 * the buy button.
 */
package com.youku.vip.ui.component.userpower;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import vip.action.VipActionHelper;
import app.core.vip.image.HeadImageRunnable;
import vip.ui.power.PowerItemDecoration;

import app.core.context.holder.AppContextHolder;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.adapter.VDefaultAdapter;
import com.youku.arch.v2.view.AbsView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;

public class UserPowerView extends AbsView<UserPowerContract$Presenter> implements UserPowerContract$View <UserPowerContract$Presenter>{
    public View rootLayout;
    public View rootView;
    public TUrlImageView headImage;
    public View headCircle;
    public TUrlImageView levelImage;
    public TextView titleText;
    public TextView buyText;
    public RecyclerView recyclerView;
    public VDefaultAdapter adapter;
    public int headSize;
    public int vipColor;
    public int normalColor;
    public int borderWidth;
    public int itemSpacing;
    public GridLayoutManager layoutManager;

    public UserPowerView(View view) {
        super(view);
        rootView = view;
        // When resources are null, the sizes stay 0 and both colors stay 0, which is fully
        // transparent.
        if (view.getResources() != null) {
            headSize = rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_30);// 头像尺寸
            vipColor = Color.parseColor("#FFC77A");
            normalColor = Color.parseColor("#999999");
            borderWidth = rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_3);
            itemSpacing = view.getResources().getDimensionPixelOffset(R.dimen.dim_7);
        }

        rootLayout = rootView.findViewById(R.id.up_user_root);
        headImage = (TUrlImageView) rootView.findViewById(R.id.up_user_head);
        headCircle = rootView.findViewById(R.id.up_user_head_circle);
        levelImage = (TUrlImageView) rootView.findViewById(R.id.up_user_level);
        titleText = (TextView) rootView.findViewById(R.id.up_user_info);
        buyText = (TextView) rootView.findViewById(R.id.up_user_buy_text);
        // The field initializer for loginClickListener has already run after super(), so the
        // listener is non-null here.
        rootLayout.setOnClickListener(loginClickListener);
        headImage.setOnClickListener(loginClickListener);
        titleText.setOnClickListener(loginClickListener);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.up_recycler_view);
        //设置布局管理器
        layoutManager = new GridLayoutManager(rootView.getContext(), 2, GridLayoutManager.HORIZONTAL,false);
        recyclerView.addItemDecoration(new PowerItemDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setBuyText(String buyText) {
        this.buyText.setText(buyText);
    }

    @Override
    public void setReportData(JSONObject nameAction, JSONObject loginAction, JSONObject buyAction) {
        if (AppContextHolder.isDebug) {
            String message = "setReportFromData() called with: nameReport = [" + nameAction + "], loginReport = [" + loginAction
                    + "], buyReport = [" + buyAction + "]";
        }
        // The buy button always uses the buy action. Root, head and title use the name action when
        // Passport.D() is true and the login action otherwise, matching the branches of
        // loginClickListener.
        VipActionHelper.trackViewAll(buyText, buyAction);
        if (Passport.D()) {
            VipActionHelper.trackViewAll(rootLayout, nameAction);
            VipActionHelper.trackViewAll(headImage, nameAction);
            VipActionHelper.trackViewAll(titleText, nameAction);
        } else {
            VipActionHelper.trackViewAll(rootLayout, loginAction);
            VipActionHelper.trackViewAll(headImage, loginAction);
            VipActionHelper.trackViewAll(titleText, loginAction);
        }
    }

    @Override
    public void setBuyClickAction(final JSONObject buyAction) {
        // Each call replaces the previous listener and captures the action passed in that call.
        // When Passport.D() is true, dispatchAction is tried first, and a false result falls back
        // to the VIP-card cashier page or the payment page. Otherwise it goes straight to that
        // fallback.
        buyText.setOnClickListener(v -> {
            if (Passport.D()) {
                if(!VipActionHelper.dispatchAction(v.getContext(), buyAction, VipActionHelper.buildEnSpmScm(buyAction))) {
                    if (mPresenter.isVipCard()) {
                        VipActionHelper.openNavUrl(v.getContext(), "https://h5.vip.video.example/cashdesk?type=pptv");
                    } else {

                        VipActionHelper.openPayment(v.getContext(), "vip_home_user_area_not_login");
                    }
                }
            } else if (mPresenter.isVipCard()) {
                VipActionHelper.openNavUrl(v.getContext(), "https://h5.vip.video.example/cashdesk?type=pptv");
            } else {

                VipActionHelper.openPayment(v.getContext(), "vip_home_user_area_not_login");
            }
        });
    }

    @Override
    public void hideLevelIcon() {
        levelImage.setVisibility(View.GONE);
    }

    @Override
    public void setLevelIcon(String icon) {
        levelImage.setImageUrl(icon);
    }

    @Override
    public void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setItems(List<ComponentItem> items) {
        // Does nothing until initAdapter has stored an adapter. When one is present,
        // notifyDataSetChanged redraws the whole list.
        if (adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitleColorVip() {
        titleText.setTextColor(vipColor);
    }

    @Override
    public void setHeadImage(String image) {
        int resId = R.drawable.card_user_head_default;
        if (headImage != null) {
            if (resId != 0) {
                headImage.setPlaceHoldImageResId(resId);
            }
            headImage.setFadeIn(true);
            // Loading is posted to the view's queue and sized by headSize, so it runs after the
            // current layout pass.
            headImage.post(new HeadImageRunnable(headImage, image, headSize, 0));
        }
    }

    @Override
    public void hideHeadCircle() {
        headCircle.setVisibility(View.GONE);
    }

    @Override
    public void showHeadCircle() {
        headCircle.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAdapter() {
        // The presenter returns null when it has no model or no component, and the grid then gets
        // no adapter.
        adapter = mPresenter.getAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setTitleColorNormal() {
        titleText.setTextColor(normalColor);
    }

    @Override
    public void setTitleText(String title) {
        titleText.setText(title);
    }

    @Override
    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLevelIcon() {
        levelImage.setVisibility(View.VISIBLE);
    }

    /**
     * When Passport.D() is true, it opens the member center with JUMP_FROM_USER_HEAD=true, and a
     * VIP card also adds JUMP_MEB_PAGE=SPORT_VIP. Otherwise it calls Passport.T.
     */
    public final View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Passport.D()) {
                if (mPresenter.isVipCard()) {
                    VipActionHelper.navigateWithParams(v.getContext(), "videoapp://vipcenter.example/membercenter", MiscUtils.mapOf("JUMP_MEB_PAGE", "SPORT_VIP", "JUMP_FROM_USER_HEAD", "true"));
                } else {
                    Context context = v.getContext();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("JUMP_FROM_USER_HEAD", "true");
                    VipActionHelper.navigateWithParams(context, "videoapp://vipcenter.example/membercenter", params);
                }

            } else {
                Passport.T(v.getContext());
            }
        }
    };
}
