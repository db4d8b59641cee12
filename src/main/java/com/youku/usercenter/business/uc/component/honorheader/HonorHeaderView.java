package com.youku.usercenter.business.uc.component.honorheader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.util.common.JsonHelper;
import passport.util.PassportHelper;
import app.core.ui.StatusBarUtil;
import app.style.PixelStyleParser;
import common.app.feature.tracker.model.TrackerHolder;
import app.login.uc.biz.comp.header.honor.GlobalLayoutListener;
import app.login.uc.data.ExposureReporter;
import app.login.uc.nav.FeedModule;
import app.login.uc.util.HeaderNotifier;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.view.AbsView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class HonorHeaderView extends AbsView<HonorHeaderPresenter> implements HonorHeaderContract$View<HonorHeaderPresenter>, View.OnClickListener {
    public TUrlImageView avatarView;
    public int cachedHeight;
    public Context context;
    public View headerLayout;
    public View loginInfoLayout;
    public TextView nicknameView;
    public int normalNicknameColor;
    public View unloginLayout;
    public TUrlImageView vipLevelView;
    public int vipNicknameColor;

    public HonorHeaderView(View view) {
        super(view);
        this.context = view.getContext();
        this.headerLayout = this.renderView.findViewById(R.id.usercenter_user_header_layout);
        this.headerLayout.setPadding(((Integer) PixelStyleParser.getInstance().getValue(this.headerLayout.getContext(), "youku_margin_left")).intValue(), 0, ((Integer) PixelStyleParser.getInstance().getValue(this.headerLayout.getContext(), "youku_margin_right")).intValue(), 0);
        this.avatarView = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_pic);
        this.nicknameView = (TextView) this.renderView.findViewById(R.id.ucenter_user_nick);
        this.loginInfoLayout = this.renderView.findViewById(R.id.ucenter_login_info_layout);
        this.unloginLayout = this.renderView.findViewById(R.id.ucenter_unlogin_layout);
        this.vipLevelView = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_vip_level);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.headerLayout.getLayoutParams();
        int dimensionPixelOffset = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_56);
        int dimensionPixelOffset2 = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_95);
        marginLayoutParams.height = StatusBarUtil.getStatusBarHeight() + dimensionPixelOffset + dimensionPixelOffset2;
        this.headerLayout.setLayoutParams(marginLayoutParams);
        this.renderView.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        this.vipNicknameColor = Color.parseColor("#e6d0992e");
        this.normalNicknameColor = this.context.getResources().getColor(R.color.ykn_primary_info);
    }

    @Override
    public void setAvatar(JSONObject jSONObject, String str) {
        if (jSONObject != null) {
            String string = JsonHelper.getString(jSONObject, "model.extraInfo.hihonorAvatarUrl");
            if (TextUtils.isEmpty(string)) {
                string = JsonHelper.getString(jSONObject, "model.avatarUrl");
            }
            this.avatarView.setImageUrl(string);
        }
    }

    @Override
    public void setAvatarUrl(String str) {
        this.avatarView.setImageUrl(str);
    }

    @Override
    public void setNickname(String str) {
        this.nicknameView.setText(str);
        this.nicknameView.setContentDescription(str);
        this.avatarView.setContentDescription("个人头像");
        int serviceFlag = VipUserService.initTrigger;
        if (VipUserService.Holder.INSTANCE.isVip()) {
            this.nicknameView.setTextColor(this.vipNicknameColor);
        } else {
            this.nicknameView.setTextColor(this.normalNicknameColor);
        }
    }

    @Override
    public void setVipLevel(String str, String str2) {
        boolean z = !TextUtils.isEmpty(str);
        this.vipLevelView.setVisibility(z ? 0 : 8);
        this.vipLevelView.setImageUrl(str);
        this.vipLevelView.setContentDescription(str2);
    }

    @Override
    public void showUnloginLayout() {
        this.unloginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUnloginLayout() {
        this.unloginLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoginInfo() {
        this.loginInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoginInfo() {
        this.loginInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public void trackExposure() {
        HashMap hashMap = new HashMap();
        hashMap.put("login", Passport.isLogin() ? "1" : "0");
        int serviceFlag = VipUserService.initTrigger;
        hashMap.put("VIP", VipUserService.Holder.INSTANCE.isVip() ? "1" : "0");
        if (Passport.isLogin()) {
            ExposureReporter.reportExposure(this.nicknameView, buildTrackParams(hashMap, "a2h09.8166731/c.name.1", "name"));
        } else {
            ExposureReporter.reportExposure(this.unloginLayout, buildTrackParams(hashMap, "a2h09.8166731/c.login_reg.1", "login_reg"));
        }
        Map<String, String> buildTrackParams = buildTrackParams(null, "a2h09.8166731/c.profile.component", "profile");
        View view = this.loginInfoLayout;
        TrackerHolder trackerHolder = YKTrackerManager.trackerHolder;
        YKTrackerManager.a_2.a.k(view, "", buildTrackParams, "UCENTER_ONLY_EXP_TRACKER");
        ExposureReporter.reportExposure(this.avatarView, buildTrackParams(hashMap, "a2h09.8166731/c.head.1", "head"));
    }

    public final Map<String, String> buildTrackParams(HashMap<String, String> hashMap, String str, String str2) {
        HashMap hashMap2 = new HashMap();
        if (hashMap != null) {
            hashMap2.putAll(hashMap);
        }
        hashMap2.put("arg1", str2);
        hashMap2.put("spm", str);
        return hashMap2;
    }

    public boolean refreshHeight(boolean z) {
        int height = this.headerLayout.getHeight();
        if (height <= 0) {
            return false;
        }
        if (height == this.cachedHeight && !z) {
            return false;
        }
        this.cachedHeight = this.headerLayout.getHeight();
        HeaderNotifier.notifyHeightChanged(this.context);
        return true;
    }

    @Override
    public void updateHeight() {
        refreshHeight(true);
    }

    @Override
    public void onClick(View view) {
        if (this.unloginLayout.equals(view)) {
            PassportHelper.openLogin(this.mPresenter.mView.getContext());
        } else if (this.nicknameView.equals(view)) {
            HonorHeaderPresenter presenter = this.mPresenter;
            JSONObject actionJson = presenter.mModel.getActionJson();
            if (actionJson != null) {
                PassportHelper.openAction(presenter.mView.getContext(), actionJson);
            } else {
                FeedModule.openUserProfile(presenter.mView.getContext());
            }
        } else if (this.avatarView.equals(view)) {
            HonorHeaderPresenter presenter = this.mPresenter;
            Objects.requireNonNull(presenter);
            if (Passport.isLogin()) {
                FeedModule.openUserProfile(presenter.mView.getContext());
            } else {
                PassportHelper.openLogin(presenter.mView.getContext());
            }
        } else {
            HonorHeaderPresenter presenter = this.mPresenter;
            Objects.requireNonNull(presenter);
            if (Passport.isLogin()) {
                FeedModule.openUserProfile(presenter.mView.getContext());
            } else {
                PassportHelper.openLogin(presenter.mView.getContext());
            }
        }
    }
}
