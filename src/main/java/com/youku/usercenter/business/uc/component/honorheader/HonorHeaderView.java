/*
 * Renders the header: avatar, nickname, VIP level icon, and separate logged-in and logged-out
 * layouts whose visibility the presenter toggles. The constructor sizes the header as status bar
 * height plus two dimensions and wires click and layout listeners. Clicks route to login, an
 * action or the user profile based on which view was hit and the login state at click time. Height
 * changes are cached and announced through HeaderNotifier, and exposure events are reported per
 * view with shared login and VIP parameters.
 */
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
    /**
     * Last announced header height. It is zero until the first successful refresh.
     */
    public int cachedHeight;
    public Context context;
    public View headerLayout;
    public View loginInfoLayout;
    public TextView nicknameView;
    /**
     * Nickname colors chosen by VIP status in setNickname.
     */
    public int normalNicknameColor;
    public View unloginLayout;
    public TUrlImageView vipLevelView;
    public int vipNicknameColor;

    public HonorHeaderView(View view) {
        super(view);
        this.context = view.getContext();
        this.headerLayout = this.renderView.findViewById(R.id.usercenter_user_header_layout);
        // Horizontal padding comes from the style values, and top and bottom padding are zeroed.
        this.headerLayout.setPadding(((Integer) PixelStyleParser.getInstance().getValue(this.headerLayout.getContext(), "youku_margin_left")).intValue(), 0, ((Integer) PixelStyleParser.getInstance().getValue(this.headerLayout.getContext(), "youku_margin_right")).intValue(), 0);
        this.avatarView = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_pic);
        this.nicknameView = (TextView) this.renderView.findViewById(R.id.ucenter_user_nick);
        this.loginInfoLayout = this.renderView.findViewById(R.id.ucenter_login_info_layout);
        this.unloginLayout = this.renderView.findViewById(R.id.ucenter_unlogin_layout);
        this.vipLevelView = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_vip_level);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.headerLayout.getLayoutParams();
        int dimensionPixelOffset = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_56);
        int dimensionPixelOffset2 = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_95);
        // The fixed height reserves room for the status bar above the two dimension sizes.
        marginLayoutParams.height = StatusBarUtil.getStatusBarHeight() + dimensionPixelOffset + dimensionPixelOffset2;
        this.headerLayout.setLayoutParams(marginLayoutParams);
        // Only the root and avatar get the click listener here. onClick also handles the nickname
        // and logged-out layout if they are routed to it.
        this.renderView.setOnClickListener(this);
        this.avatarView.setOnClickListener(this);
        this.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        this.vipNicknameColor = Color.parseColor("#e6d0992e");
        this.normalNicknameColor = this.context.getResources().getColor(R.color.ykn_primary_info);
    }

    /**
     * A null JSON leaves the current image in place. The pendant argument does not affect the
     * image.
     */
    @Override
    public void setAvatar(JSONObject userJson, String str) {
        if (userJson != null) {
            String avatarUrl = JsonHelper.getString(userJson, "model.extraInfo.hihonorAvatarUrl");
            // When the extra-info avatar is missing or empty, the generic avatarUrl is used.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = JsonHelper.getString(userJson, "model.avatarUrl");
            }
            this.avatarView.setImageUrl(avatarUrl);
        }
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarView.setImageUrl(avatarUrl);
    }

    @Override
    public void setNickname(String nickname) {
        this.nicknameView.setText(nickname);
        this.nicknameView.setContentDescription(nickname);
        this.avatarView.setContentDescription("个人头像");
        // The color follows VIP status at call time, not at construction.
        int serviceFlag = VipUserService.initTrigger;
        if (VipUserService.Holder.INSTANCE.isVip()) {
            this.nicknameView.setTextColor(this.vipNicknameColor);
        } else {
            this.nicknameView.setTextColor(this.normalNicknameColor);
        }
    }

    @Override
    public void setVipLevel(String levelIconUrl, String levelDescription) {
        // An empty or null icon URL sets visibility 8 (GONE), and anything else sets 0 (VISIBLE).
        // The URL and description are applied in both cases.
        boolean hasLevel = !TextUtils.isEmpty(levelIconUrl);
        this.vipLevelView.setVisibility(hasLevel ? 0 : 8);
        this.vipLevelView.setImageUrl(levelIconUrl);
        this.vipLevelView.setContentDescription(levelDescription);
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

    /**
     * Each report gets its own map because buildTrackParams copies baseParams. Login and VIP are
     * sent as "1" or "0" strings.
     */
    @Override
    public void trackExposure() {
        HashMap baseParams = new HashMap();
        baseParams.put("login", Passport.isLogin() ? "1" : "0");
        int serviceFlag = VipUserService.initTrigger;
        baseParams.put("VIP", VipUserService.Holder.INSTANCE.isVip() ? "1" : "0");
        // Logged-in users get a nickname exposure, and logged-out users get one on the login
        // layout instead.
        if (Passport.isLogin()) {
            ExposureReporter.reportExposure(this.nicknameView, buildTrackParams(baseParams, "a2h09.8166731/c.name.1", "name"));
        } else {
            ExposureReporter.reportExposure(this.unloginLayout, buildTrackParams(baseParams, "a2h09.8166731/c.login_reg.1", "login_reg"));
        }
        // The profile exposure carries no login or VIP parameters, since it passes a null base
        // map.
        Map<String, String> profileTrackParams = buildTrackParams(null, "a2h09.8166731/c.profile.component", "profile");
        View view = this.loginInfoLayout;
        TrackerHolder trackerHolder = YKTrackerManager.trackerHolder;
        YKTrackerManager.a_2.a.k(view, "", profileTrackParams, "UCENTER_ONLY_EXP_TRACKER");
        // The avatar exposure is reported in both login states.
        ExposureReporter.reportExposure(this.avatarView, buildTrackParams(baseParams, "a2h09.8166731/c.head.1", "head"));
    }

    /**
     * Accepts a null base map. arg1 and spm are written last, so they replace any same-named keys
     * from the base.
     */
    public final Map<String, String> buildTrackParams(HashMap<String, String> baseParams, String spm, String arg1) {
        HashMap params = new HashMap();
        if (baseParams != null) {
            params.putAll(baseParams);
        }
        params.put("arg1", arg1);
        params.put("spm", spm);
        return params;
    }

    /**
     * Returns whether a change was announced. For example, with cachedHeight 300 and height 300, a
     * call without force returns false, while a forced call re-notifies and returns true.
     */
    public boolean refreshHeight(boolean force) {
        int height = this.headerLayout.getHeight();
        // A height of zero or less means the header is not laid out yet, so nothing is cached,
        // even when forced.
        if (height <= 0) {
            return false;
        }
        if (height == this.cachedHeight && !force) {
            return false;
        }
        // The height is read again rather than reusing the local value, and the result is stored
        // before notifying.
        this.cachedHeight = this.headerLayout.getHeight();
        HeaderNotifier.notifyHeightChanged(this.context);
        return true;
    }

    /**
     * Forcing still does nothing while the header has no measured height.
     */
    @Override
    public void updateHeight() {
        refreshHeight(true);
    }

    /**
     * Login state is checked at click time, so clicks reflect the current session even if the
     * layout was set up under another state.
     */
    @Override
    public void onClick(View view) {
        if (this.unloginLayout.equals(view)) {
            PassportHelper.openLogin(this.mPresenter.mView.getContext());
        } else if (this.nicknameView.equals(view)) {
            HonorHeaderPresenter presenter = this.mPresenter;
            JSONObject actionJson = presenter.mModel.getActionJson();
            // A non-null action JSON is opened as an action. Otherwise the user profile opens.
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
