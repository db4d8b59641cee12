/*
 * Renders the VIP card. init re-inflates one of three layouts only when the login state differs
 * from the last bind, and the choice depends on login and on whether an image action exists. It
 * then caches the subviews in the view and styles them with gradients, and on every bind fills in
 * text, images and benefit slots from the model. Clicks reach onClick because the view is the
 * listener. The button and image run their own actions, and any other click runs the card action
 * when logged in or calls Passport.T otherwise.
 */
package com.alibaba.vase.v2.petals.child.subvip;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.evnelor.util.EvneLorUtils;
import app.child.alvenia.ActionUtils;
import c.q0.g4.util.AppUtils2;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;
import com.youku.usercenter.passport.api.Passport;

import app.core.common.api.account.LoginHelper;

public class UserVipPresenter extends CPresenter<UserVipModel, UserVipView>{
    public UserVipPresenter(String schema, String styleId, View view, IService service, String adapterName) {
        super(schema, styleId, view, service, adapterName);
    }
    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);

        // Counts as having an image only when the item's img is non-empty.
        boolean hasImage = false;
        if(mModel.getItem() != null && !TextUtils.isEmpty(mModel.getItem().img) ){
            hasImage = true;
        }

        // isLogin picks between the login and logged-out layouts and is stored in the view for
        // later comparison.
        boolean isLogin = Passport.D();
        boolean hasImgAction = hasImage  && mModel.imgAction != null;

        // Re-inflate the layout only when the login state changes
        if(mView.loggedIn == null || mView.loggedIn.booleanValue() != isLogin){
            mView.loggedIn = isLogin;
            ViewGroup renderView = (ViewGroup) mView.getRenderView();
            // Old children are removed first, because inflate with a root attaches the new layout
            // and would otherwise stack layouts.
            renderView.removeAllViews();
            if(isLogin){
                LayoutInflater.from(renderView.getContext())
                        .inflate(hasImgAction ? R.layout.child_vase_user_vip_login
                        : R.layout.child_vase_user_vip_login_no_union, renderView);
            }else{
                LayoutInflater.from(renderView.getContext())
                        .inflate(R.layout.child_vase_user_vip_unlogin, renderView);
            }
            // Which of these exist depends on the inflated layout, so several are null-checked
            // further down.
            mView.bgView = renderView.findViewById(R.id.view_bg);
            mView.imageView = renderView.findViewById(R.id.iv_image);
            mView.avatarView = renderView.findViewById(R.id.avatar);
            mView.titleView = renderView.findViewById(R.id.tv_title);
            mView.subtitleView = renderView.findViewById(R.id.tv_subtitle);
            mView.actionButton = renderView.findViewById(R.id.btn_action);
            mView.vipRightLayout = renderView.findViewById(R.id.ll_vip_right);
            mView.vipIconView = renderView.findViewById(R.id.icon_vip);

            if(mView.actionButton != null){
                GradientDrawable buttonDrawable = EvneLorUtils.createGradientDrawable(GradientDrawable.Orientation.BR_TL,
                        new int[]{Color.parseColor("#FFD294"), Color.parseColor("#FEDEA5")}, 0, 0,
                        mView.actionButton.getResources().getDimension(R.dimen.button_large_h) / 2f, 255);
                mView.actionButton.setBackground(buttonDrawable);
            }

            if(mView.vipRightLayout != null){
                Drawable rightDrawable = AppUtils2.createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, "#FFFBF6,#FFF5E8", 0f);
                // The helper is typed as Drawable, so corner radii are only set when it is
                // actually a GradientDrawable; only the top two corners are rounded.
                if(rightDrawable instanceof GradientDrawable){
                    float radius = mView.vipRightLayout.getResources().getDimension(R.dimen.radius_large);
                    ((GradientDrawable) rightDrawable)
                            .setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
                }
                mView.vipRightLayout.setBackground(rightDrawable);
            }

            Drawable bgDrawable = AppUtils2.createGradientDrawable(GradientDrawable.Orientation.BR_TL, "#FFEFD9,#FFEECC",
                    renderView.getResources().getDimension(R.dimen.radius_secondary_medium));
            // A layout with its own background view takes the gradient there and clears the root,
            // so the card does not paint two backgrounds.
            if(mView.bgView != null){
                mView.bgView.setBackground(bgDrawable);
                renderView.setBackground(null);
            }else{
                renderView.setBackground(bgDrawable);
            }
        }

        if(mModel.getItem() != null){
            mView.titleView.setText(mModel.getItem().title);
            mView.subtitleView.setText(mModel.getItem().subtitle);

            String img = mModel.getItem().img;
            // A click listener and tracking are attached only when there is an image to show.
            if(mView.imageView != null && !TextUtils.isEmpty(img)){
                mView.imageView.setImageUrl(img);
                mView.imageView.setOnClickListener(mView);
                AppUtils2.bindActionTracker(mView.imageView, mModel.imgAction, null);
            }
        }

        if(mModel.buttonInfo != null){
            if(mView.actionButton != null){
                mView.actionButton.setText(mModel.buttonInfo.text);
                mView.actionButton.setOnClickListener(mView);
                AppUtils2.bindActionTracker(mView.actionButton, mModel.buttonAction, null);
            }
        }

        String vipIconUrl = mModel.vipIconUrl;
        if(mView.vipIconView != null){
            if(vipIconUrl != null){
                mView.vipIconView.setImageUrl(vipIconUrl);
                mView.vipIconView.setVisibility(View.VISIBLE);
            }else{
                mView.vipIconView.setVisibility(View.GONE);
            }
        }

        mView.avatarView.setImageUrl(mModel.avatarUrl);

        JSONArray vipRightList = mModel.vipRightList;
        if(mView.vipRightLayout instanceof LinearLayout){
            LinearLayout rightLayout = mView.vipRightLayout;
            // Benefits fill at most as many slots as the layout has: with 4 slots and 3 entries, 3
            // are filled and the 4th is hidden, and a null list hides every slot.
            int count = vipRightList != null ? Math.min(rightLayout.getChildCount(), vipRightList.size()) : 0;
            for(int i = 0; i < count; i++){
                View child = rightLayout.getChildAt(i);
                JSONObject rightObj = vipRightList.getJSONObject(i);
                child.setVisibility(View.VISIBLE);
                ((TUrlImageView) child.findViewById(R.id.img_top)).setImageUrl(rightObj.getString("icon"));
                TextView textView = child.findViewById(R.id.tv_bottom);
                textView.setText(rightObj.getString("text"));
                textView.setTextColor(Color.parseColor("#B04400"));
            }
            // Slots past count are hidden, so a shorter list on rebind does not leave earlier
            // entries visible.
            for(int i = count; i < rightLayout.getChildCount(); i++){
                rightLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }

        // The whole card is tracked with the card-level action, which is the one onClick runs for
        // clicks outside the button and image.
        AppUtils2.bindActionTracker(mView.getRenderView(),mModel.action,null);
    }

    @Override
    public void onClick(View view) {
        // Compares against the views cached at the latest inflation, which are the ones init
        // registered as click targets.
        if(view == mView.actionButton){
            ActionUtils.invokeAction(mService, mModel.buttonAction);
        }else if(view == mView.imageView){
            ActionUtils.invokeAction(mService, mModel.imgAction);
        }else{
            // The login check is made again at click time, so it reflects the current state rather
            // than the state at bind time.
            if(LoginHelper.isLoggedIn()){
                ActionUtils.invokeAction(mService, mModel.action);
            }else{
                Passport.T(mView.getRenderView().getContext());
            }
        }
    }
}
