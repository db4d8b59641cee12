/*
 * Binds the user-center header. The constructor finds and lays out the child views once, and the
 * presenter then fills avatar, nickname, level, medal, menu items, channel or child-guide entry
 * and exposure tracking through the setters. Taps go through onClick, which runs actions read from
 * the presenter's model or opens the login or personal-info pages by login state. A background
 * goes from setHeaderBackground through BlurProcessor, BitmapCutCallback and HeaderBgCutTask back
 * into applyHeaderBitmap, and it needs headerHeight from updateHeaderHeight. refreshSkin recolors
 * text from the theme configuration or resources and reapplies the themed header background.
 */
package com.youku.usercenter.business.uc.component.headerv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log3.ColorParser;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import app.core.util.common.JsonHelper;
import passport.util.PassportHelper;
import app.core.ui.StatusBarUtil;
import app.style.DimenUtils;
import app.style.PixelStyleParser;
import app.home.util.HomeUtils;
import app.core.usercenter.ui.common.UcThemeHelper;
import app.core.usercenter.ui.common.action.EntranceActionHandler;
import app.core.usercenter.ui.common.header.bg.BlurProcessor;
import app.core.usercenter.ui.common.header.bg.GlobalLayoutListener;
import app.core.context.holder.AppContextHolder;
import app.login.uc.data.ExposureReporter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.user.YKNFTAvatarView;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.widget.HeaderItemView;
import com.youku.usercenter.widget.UcChildLayout;
import com.youku.vip.info.VipUserService;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HeaderV2View extends AbsView<HeaderV2Presenter> implements HeaderV2Contract$View<HeaderV2Presenter>, View.OnClickListener {
    public TextView taskUpText;
    public TextView dalneLioTitle;
    /**
     * Taken from the root view in the constructor and returned by getContext, which onClick uses
     * through the presenter's view to start actions.
     */
    public Context context;
    /**
     * Last measured height of headerLayout in pixels. It is 0 until updateHeaderHeight sees a
     * positive height, and setHeaderBackground does nothing while it is 0.
     */
    public int headerHeight;
    /**
     * Reread from HomeUtils each time updateHeaderHeight accepts a new height, so it tracks the
     * header height updates.
     */
    public int screenWidth;
    public TextView vipTaskUpArrow;
    public TUrlImageView medalImage;
    public TUrlImageView verifyIcon;
    public UcChildLayout childLayout;
    public TextView childReportText;
    public TextView childReportArrow;
    public View basicInfoView;
    public View headerLayout;
    public TUrlImageView avatarImage;
    public TextView nickText;
    public View picStrokeView;
    public RelativeLayout taskLayout;
    public TUrlImageView headerPicImage;
    public TextView iconStatusText;
    public View loginInfoLayout;
    public View unloginLayout;
    public TUrlImageView vipLevelImage;
    public View personalInfoLayout;
    public View unloginPersonalInfoLayout;
    public HeaderItemView personalInfoItem1;
    public HeaderItemView personalInfoItem2;
    public HeaderItemView personalInfoItem3;
    public TUrlImageView pendantImage;
    public HeaderItemView unloginTip1;
    public HeaderItemView unloginTip2;
    public HeaderItemView unloginTip3;
    public YKNFTAvatarView nftAvatarView;
    public TUrlImageView globalInfoImage;

    public HeaderV2View(View view) {
        super(view);
        this.context = view.getContext();
        this.basicInfoView = this.renderView.findViewById(R.id.ucenter_user_basic_info);
        ViewGroup.LayoutParams layoutParams = this.basicInfoView.getLayoutParams();
        // Other layout param types are left as they are; for margin params both side margins come
        // from the style values for the left and right page margins.
        if (layoutParams != null && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = ((Integer) PixelStyleParser.getInstance().getValue(this.basicInfoView.getContext(), "youku_margin_left")).intValue();
            marginLayoutParams.rightMargin = ((Integer) PixelStyleParser.getInstance().getValue(this.basicInfoView.getContext(), "youku_margin_right")).intValue();
            this.basicInfoView.setLayoutParams(layoutParams);
        }
        this.headerLayout = this.renderView.findViewById(R.id.usercenter_user_header_layout);
        this.avatarImage = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_pic);
        this.nickText = (TextView) this.renderView.findViewById(R.id.ucenter_user_nick);
        this.medalImage = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_login_medal_info);
        this.medalImage.setContentDescription("我的勋章");
        this.verifyIcon = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_pic_verify_icon);
        this.picStrokeView = this.renderView.findViewById(R.id.ucenter_user_pic_stroke);
        this.dalneLioTitle = (TextView) this.renderView.findViewById(R.id.ucenter_login_guide_title);
        this.taskLayout = (RelativeLayout) this.renderView.findViewById(R.id.ucenter_user_task_layout);
        this.taskUpText = (TextView) this.renderView.findViewById(R.id.ucenter_user_task_up_textview);
        this.headerPicImage = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_header_pic_imageview);
        this.iconStatusText = (TextView) this.renderView.findViewById(R.id.ucenter_user_icon_status);
        this.loginInfoLayout = this.renderView.findViewById(R.id.ucenter_login_info_layout);
        this.unloginLayout = this.renderView.findViewById(R.id.ucenter_unlogin_layout);
        this.vipLevelImage = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_vip_level);
        this.personalInfoLayout = this.renderView.findViewById(R.id.ucenter_personal_info_layout);
        this.unloginPersonalInfoLayout = this.renderView.findViewById(R.id.ucenter_unlogin_personal_info_layout);
        this.personalInfoItem1 = (HeaderItemView) this.renderView.findViewById(R.id.ucenter_personal_info_item1);
        this.personalInfoItem2 = (HeaderItemView) this.renderView.findViewById(R.id.ucenter_personal_info_item2);
        this.personalInfoItem3 = (HeaderItemView) this.renderView.findViewById(R.id.ucenter_personal_info_item3);
        this.pendantImage = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_user_pendant);
        this.vipTaskUpArrow = (TextView) this.renderView.findViewById(R.id.ucenter_vip_task_up_arrow);
        this.unloginTip1 = (HeaderItemView) this.renderView.findViewById(R.id.ucenter_unlogin_tip_1);
        this.unloginTip2 = (HeaderItemView) this.renderView.findViewById(R.id.ucenter_unlogin_tip_2);
        this.unloginTip3 = (HeaderItemView) this.renderView.findViewById(R.id.ucenter_unlogin_tip_3);
        this.nftAvatarView = (YKNFTAvatarView) this.renderView.findViewById(R.id.ucenter_user_nft_avatar);
        this.globalInfoImage = (TUrlImageView) this.renderView.findViewById(R.id.ucenter_login_global_info);
        View tipView = this.renderView.findViewById(R.id.ucenter_login_info_tip);
        ViewGroup.LayoutParams tipParams = tipView.getLayoutParams();
        // Right margin is 70dp minus the left style margin; at density 3 with a 36 px style margin
        // this gives 210 − 36 = 174 px.
        if (tipParams != null && (tipParams instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) tipParams).rightMargin = DimenUtils.dpToPx(tipView.getContext(), 70.0f) - ((Integer) PixelStyleParser.getInstance().getValue(this.basicInfoView.getContext(), "youku_margin_left")).intValue();
            tipView.setLayoutParams(tipParams);
        }
        this.childLayout = (UcChildLayout) this.renderView.findViewById(R.id.ucenter_user_child_layout);
        this.childReportText = (TextView) this.renderView.findViewById(R.id.ucenter_user_chid_report_textview);
        this.childReportArrow = (TextView) this.renderView.findViewById(R.id.ucenter_user_chid_report_arrow);
        // The cast is unchecked, so headerLayout's parent must supply MarginLayoutParams or this
        // line throws ClassCastException.
        ViewGroup.MarginLayoutParams headerParams = (ViewGroup.MarginLayoutParams) this.headerLayout.getLayoutParams();
        int dimensionPixelOffset = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_40);
        int dimensionPixelOffset2 = this.renderView.getResources().getDimensionPixelOffset(R.dimen.resource_size_75);
        // Status bar height plus the two fixed dimensions in pixels; headerHeight is read later
        // from the measured layout, not from this value.
        headerParams.height = StatusBarUtil.getStatusBarHeight() + dimensionPixelOffset + dimensionPixelOffset2;
        this.headerLayout.setLayoutParams(headerParams);
        // All these views share one listener, and onClick tells them apart by comparing the
        // clicked view.
        this.renderView.setOnClickListener(this);
        this.avatarImage.setOnClickListener(this);
        this.nickText.setOnClickListener(this);
        this.medalImage.setOnClickListener(this);
        this.taskLayout.setOnClickListener(this);
        this.headerLayout.setOnClickListener(this);
        this.vipLevelImage.setOnClickListener(this);
        this.globalInfoImage.setOnClickListener(this);
        this.unloginLayout.setOnClickListener(this);
        this.childLayout.setOnClickListener(this);
        // Registered on headerLayout before its first layout; until some caller of
        // updateHeaderHeight sees a measured height, backgrounds are skipped.
        this.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        // Applies the theme-driven transparent background at creation; refreshSkin calls it again
        // after recoloring.
        updateHeaderBackground();
    }

    /**
     * Returns true only when a measured height exists and either differs from the cached one or force
     * forces a refresh. An unmeasured height of 0 leaves headerHeight and screenWidth unchanged.
     */
    public boolean updateHeaderHeight(boolean force) {
        int height = this.headerLayout.getHeight();
        if (height <= 0) {
            return false;
        }
        if (height == this.headerHeight && !force) {
            return false;
        }
        // Example: measured 600 with a cached 600 returns false unless force is true, in which
        // case the width is reread and true is returned.
        this.headerHeight = this.headerLayout.getHeight();
        this.screenWidth = HomeUtils.getScreenWidth(this.context);
        return true;
    }

    /**
     * Shows the cut header bitmap and returns the ratio of the header height to the bitmap height,
     * or 0 when the bitmap is unusable.
     */
    public static float applyHeaderBitmap(HeaderV2View headerV2View, Bitmap bitmap, String bgColor, boolean forceShow) {
        float ratio = 0.0f;
        if (!(bitmap == null || bitmap.isRecycled())) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable.setAntiAlias(true);
            bitmapDrawable.setFilterBitmap(true);
            bitmapDrawable.getIntrinsicWidth();
            // Example: headerHeight 600 and a 1200-pixel-tall bitmap give 0.5; a headerHeight of 0
            // gives 0, which HeaderBgCutTask treats as no event.
            ratio = ((float) headerV2View.headerHeight) / ((float) bitmapDrawable.getIntrinsicHeight());
            // On tablets, foldables or unfolded screens the image is set only when forceShow forces it.
            // The background color and the returned ratio still apply there.
            if (forceShow || (!DeviceUtils.isTablet() && !DeviceUtils.isFoldable() && !DeviceUtils.isUnfolded())) {
                headerV2View.headerPicImage.setImageDrawable(bitmapDrawable);
            }
            headerV2View.getRenderView().setBackgroundColor(ColorParser.parseColor(bgColor));
        }
        return ratio;
    }

    @Override
    public void setHeaderBackground(boolean forceShow, Bitmap bitmap, String bgColor) {
        // Nothing happens for a null or recycled bitmap, before headerHeight is known, or outside
        // phone and pad layouts; BlurProcessor gets the header height and reports back through
        // BitmapCutCallback.
        if (bitmap != null && !bitmap.isRecycled() && this.headerHeight > 0 && (DebugConfig.isPhoneLayout() || DebugConfig.isPadLayout())) {
            new BlurProcessor(bitmap, new BitmapCutCallback(this, forceShow, bitmap, bgColor), this.headerHeight).start();
        }
    }

    @Override
    public void setAvatar(JSONObject userJson, String str) {
        if (userJson != null) {
            // NFT info takes priority: the stroke is hidden, the NFT view is shown, and the plain
            // avatar URL is not set.
            JSONObject nftInfo = JsonHelper.getJSONObjectByPath(userJson, "model.nftAcatarInfo");
            if (nftInfo != null) {
                DebugModule.hideView(this.picStrokeView);
                DebugModule.showView(this.nftAvatarView);
                this.nftAvatarView.showNftAvatar(JsonHelper.getString(nftInfo, "nftDynamicAvatar"), null, ColorParser.parseColor(JsonHelper.getString(nftInfo, "nftDynamicAvatarBackgroundColor")), 1);
                return;
            }
            // Without NFT info the plain avatar loads from model.avatarUrl; a null userJson leaves
            // every avatar view unchanged.
            DebugModule.hideView(this.nftAvatarView);
            String avatarUrl = JsonHelper.getString(userJson, "model.avatarUrl");
            DebugModule.showView(this.picStrokeView);
            this.avatarImage.setImageUrl(avatarUrl);
        }
    }

    @Override
    public void showVipPanel() {
        this.unloginLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideMedalNewBadge() {
    }

    @Override
    public void showExtraEntries() {
        // Shared tracking values, login and VIP as "1" or "0", read at the moment of the call.
        HashMap<String, String> baseParams = new HashMap<>();
        baseParams.put("login", Passport.isLogin() ? "1" : "0");
        baseParams.put("VIP", !VipUserService.Holder.INSTANCE.isVip() ? "0" : "1");
        // Only one of the nick and the login-register views gets the exposure binding, chosen by
        // the current login state.
        if (Passport.isLogin()) {
            ExposureReporter.bindExposure(this.nickText, buildTrackParams(baseParams, "a2h09.8166731/c.name.1", "name"));
        } else {
            ExposureReporter.bindExposure(this.unloginLayout, buildTrackParams(baseParams, "a2h09.8166731/c.login_reg.1", "login_reg"));
        }
        // Passing null base params means the profile params carry only arg1 and spm, with no login
        // or VIP values.
        Map<String, String> profileParams = buildTrackParams(null, "a2h09.8166731/c.profile.component", "profile");
        View view = this.basicInfoView;
        YKTrackerManager.Holder.INSTANCE.trackExposure(view, "", profileParams, "UCENTER_ONLY_EXP_TRACKER");
        ExposureReporter.bindExposure(this.avatarImage, buildTrackParams(baseParams, "a2h09.8166731/c.head.1", "head"));
    }

    @Override
    public void setLoginHintVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.iconStatusText.setVisibility(visible ? 0 : 8);
    }

    @Override
    public void showMedalNewBadge() {
    }

    @Override
    public void setMedalText(String str) {
    }

    @Override
    public void showMedalArea() {
        this.medalImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMedalIcon(String iconUrl) {
        this.medalImage.setImageUrl(iconUrl);
    }

    @Override
    public void setGlobalAction(JSONObject action) {
        EntranceActionHandler.bindAction(this.globalInfoImage, action);
    }

    @Override
    public void setGuideAction(JSONObject action) {
        EntranceActionHandler.bindAction(this.childLayout, action);
    }

    @Override
    public void setUserPageVisible(boolean visible) {
        RelativeLayout relativeLayout = this.childLayout;
        if (relativeLayout != null && relativeLayout.getVisibility() == View.VISIBLE) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("UcChildLayout", "resetStatus,visible:" + visible);
            }
        }
    }

    @Override
    public void hideChannelEntry() {
        this.taskLayout.setVisibility(View.GONE);
    }

    /**
     * Returns a new map, so baseParams is not modified; arg1 and spm overwrite any same keys.
     * Example: base {login=1} with arg1 "name" gives {login=1, arg1=name, spm=...}.
     */
    public final Map<String, String> buildTrackParams(HashMap<String, String> baseParams, String spm, String arg1) {
        HashMap<String, String> params = new HashMap<>();
        if (baseParams != null) {
            params.putAll(baseParams);
        }
        params.put("arg1", arg1);
        params.put("spm", spm);
        return params;
    }

    /**
     * With the theme enabled, dark mode takes ykn_primary_info, otherwise a theme config supplies
     * primary and secondary colors; with the theme disabled, fixed resource colors are used and
     * the nick color follows VIP state in phone or pad layout.
     */
    @Override
    public void refreshSkin() {
        UcThemeHelper themeHelper = UcThemeHelper.INSTANCE;
        boolean themeEnabled = themeHelper.isThemeEnabled();
        // i holds the secondary color and starts at -1, the int for opaque white, which stays when
        // no source gives a color.
        int i = -1;
        if (themeEnabled) {
            Context viewContext = this.renderView.getContext();
            int e2;
            if (DebugConfig.isDarkMode()) {
                // Falls back to the application context when the view has none; with neither, the
                // primary color is -1.
                Context colorContext = viewContext == null ? AppContextHolder.instance.appContext : viewContext;
                if (colorContext != null) {
                    e2 = colorContext.getResources().getColor(R.color.ykn_primary_info);
                } else {
                    e2 = -1;
                }
            } else if (themeHelper.hasThemeConfig()) {
                try {
                    String primaryColor = themeHelper.themeConfig.primaryColor;
                    // A missing leading "#" is added before parsing, so "ff6600" and "#ff6600"
                    // give the same color; an empty value or a parse failure gives 10001.
                    if (!HomeUtils.isEmpty(primaryColor)) {
                        e2 = Color.parseColor(!primaryColor.startsWith("#") ? "#" + primaryColor : primaryColor);
                    } else {
                        e2 = 10001;
                    }
                } catch (Exception e) {
                    e2 = 10001;
                }
            } else {
                e2 = -1;
            }
            this.nickText.setTextColor(e2);
            this.dalneLioTitle.setTextColor(e2);
            // The secondary color repeats the same choice using secondaryColor; with the theme
            // enabled but neither dark mode nor a config, i stays -1.
            if (DebugConfig.isDarkMode()) {
                if (viewContext == null) {
                    viewContext = AppContextHolder.instance.appContext;
                }
                if (viewContext != null) {
                    i = viewContext.getResources().getColor(R.color.ykn_primary_info);
                }
            } else {
                UcThemeHelper secondaryThemeHelper = UcThemeHelper.INSTANCE;
                if (secondaryThemeHelper.hasThemeConfig()) {
                    try {
                        String secondaryColor = secondaryThemeHelper.themeConfig.secondaryColor;
                        if (!HomeUtils.isEmpty(secondaryColor)) {
                            i = Color.parseColor(!secondaryColor.startsWith("#") ? "#" + secondaryColor : secondaryColor);
                        } else {
                            i = 10001;
                        }
                    } catch (Exception e) {
                        i = 10001;
                    }
                }
            }
            this.personalInfoItem1.setTitleColor(i);
            this.personalInfoItem2.setTitleColor(i);
            this.personalInfoItem3.setTitleColor(i);
            this.unloginTip1.setTitleColor(i);
            this.unloginTip2.setTitleColor(i);
            this.unloginTip3.setTitleColor(i);
            this.taskUpText.setTextColor(i);
            this.vipTaskUpArrow.setTextColor(i);
            this.childReportText.setTextColor(i);
            this.childReportArrow.setTextColor(i);
        } else {
            // Outside phone and pad layouts the nick keeps whatever color it had before this call.
            if (DebugConfig.isPhoneLayout() || DebugConfig.isPadLayout()) {
                if (VipUserService.Holder.INSTANCE.isVip() && !VipUserService.Holder.INSTANCE.isVipExpired()) {
                    // Only an active, non-expired VIP gets the VIP card color; everyone else gets
                    // the primary info color.
                    this.nickText.setTextColor(this.nickText.getResources().getColor(R.color.ykn_personal_center_vipcard));
                } else {
                    this.nickText.setTextColor(this.nickText.getResources().getColor(R.color.ykn_primary_info));
                }
            }
            int primaryInfoColor = this.context.getResources().getColor(R.color.ykn_primary_info);
            this.childReportText.setTextColor(primaryInfoColor);
            this.dalneLioTitle.setTextColor(primaryInfoColor);
            // The item color falls back to the application context; with no context at all, i
            // stays -1 for the item titles and arrows.
            Context textContext = this.context;
            if (textContext == null) {
                textContext = AppContextHolder.instance.appContext;
            }
            if (textContext != null) {
                i = textContext.getResources().getColor(R.color.ucenter_header_item_tv_color);
            }
            this.taskUpText.setTextColor(i);
            this.personalInfoItem1.setTitleColor(i);
            this.personalInfoItem2.setTitleColor(i);
            this.personalInfoItem3.setTitleColor(i);
            this.unloginTip1.setTitleColor(i);
            this.unloginTip2.setTitleColor(i);
            this.unloginTip3.setTitleColor(i);
            this.vipTaskUpArrow.setTextColor(i);
            this.childReportArrow.setTextColor(i);
        }
        // Runs in both branches, but it only changes the header background when a theme config
        // exists and the theme is enabled.
        updateHeaderBackground();
        this.picStrokeView.setBackgroundResource(R.drawable.ucenter_normal_header_stroke);
    }

    @Override
    public void setLevelInfo(String levelIconUrl, String levelDescription) {
        // 0 and 8 are View.VISIBLE and View.GONE; the model's VIP logo action is bound only for a
        // non-empty URL and a non-null model.
        this.vipLevelImage.setVisibility(!TextUtils.isEmpty(levelIconUrl) ? 0 : 8);
        this.vipLevelImage.setImageUrl(levelIconUrl);
        this.vipLevelImage.setContentDescription(levelDescription);
        if (!HomeUtils.isEmpty(levelIconUrl) && ((HeaderV2Presenter) this.mPresenter).getModel() != null) {
            EntranceActionHandler.bindAction(this.vipLevelImage, ((HeaderV2Presenter) this.mPresenter).getModel().getVipLogoAction());
        }
    }

    @Override
    public void setMenuItems(JSONObject firstItem, JSONObject secondItem, JSONObject thirdItem, JSONObject fourthItem) {
        // Each item goes through bindItem, so an item whose view is not visible keeps its old
        // data.
        bindItem(firstItem, this.personalInfoItem1);
        bindItem(secondItem, this.personalInfoItem2);
        bindItem(thirdItem, this.personalInfoItem3);
    }

    public final void bindItem(JSONObject itemData, HeaderItemView headerItemView) {
        // A null or non-visible view is skipped, so its data is dropped rather than kept for
        // later.
        if (headerItemView != null && headerItemView.getVisibility() == View.VISIBLE) {
            headerItemView.setData(itemData);
        }
    }

    @Override
    public void hideLoggedInMenu() {
        this.loginInfoLayout.setVisibility(View.GONE);
        this.pendantImage.setVisibility(View.GONE);
        this.nftAvatarView.setVisibility(View.GONE);
    }

    @Override
    public void setGlobalBackground(String imageUrl) {
        // An empty or null URL hides the image and leaves the previous URL set on it.
        if (TextUtils.isEmpty(imageUrl)) {
            DebugModule.hideView(this.globalInfoImage);
            return;
        }
        DebugModule.showView(this.globalInfoImage);
        this.globalInfoImage.setImageUrl(imageUrl);
    }

    @Override
    public void showChannelEntry() {
        this.taskLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setChannelInfo(String taskText, JSONObject channelJson, boolean allowAnimation) {
        // A non-empty kid guide text switches to the child layout and hides the task entry.
        // Otherwise the task entry shows only for a non-empty taskText.
        if (!TextUtils.isEmpty(JsonHelper.getString(channelJson, "nodes[0].data.kidParentGuideText"))) {
            this.taskLayout.setVisibility(View.GONE);
            this.childLayout.setVisibility(View.VISIBLE);
            UcChildLayout layout = this.childLayout;
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("UcChildLayout", "setData");
            }
            // While the child layout is animating, the call returns without changing its icon or
            // texts.
            if (!layout.animating) {
                // The icon starts fully transparent and the text opaque, so the normal guide text
                // is what shows first.
                layout.running = true;
                layout.icon.setAlpha(0.0f);
                layout.textView.setAlpha(1.0f);
                layout.icon.setImageUrl(JsonHelper.getString(channelJson, "nodes[0].data.kidParentGuideReportPicUrl"));
                layout.normalText = JsonHelper.getString(channelJson, "nodes[0].data.kidParentGuideText");
                layout.reportText = JsonHelper.getString(channelJson, "nodes[0].data.kidParentGuideReportText");
                layout.textView.setText(layout.normalText);
                // The report animation runs at most once per day.
                if ("1".equals(JsonHelper.getString(channelJson, "nodes[0].data.kidParentGuideReportPicEffect")) && allowAnimation
                        && Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                        != LoginHelper.getInt("uc_child_report_animator_show", "uc_child_report_animator_today_key", 0)) {
                    // Requires effect "1", allowAnimation, and a stored day that differs from today's
                    // DAY_OF_YEAR (1–366). The default 0 never matches a real day. The same date a
                    // year later counts as already shown.
                    layout.showCount = 0;
                    // Removing any pending copy first means repeated calls leave a single
                    // scheduled run, 1000 ms after the last call.
                    layout.removeCallbacks(layout.startTextDisappearRunnable);
                    layout.postDelayed(layout.startTextDisappearRunnable, 1000L);
                }
            }
            return;
        }
        this.childLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(taskText)) {
            this.taskLayout.setVisibility(View.GONE);
        } else {
            this.taskLayout.setVisibility(View.VISIBLE);
        }
        // Set even when taskText is empty, which clears old text.
        this.taskUpText.setText(taskText);
        this.taskUpText.setContentDescription(taskText);
    }

    @Override
    public void setVipLogoAction(JSONObject action) {
        EntranceActionHandler.bindAction(this.taskLayout, action);
    }

    @Override
    public void showLoggedInExtras() {
        this.loginInfoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoginTitle(String title) {
        this.dalneLioTitle.setText(title);
        this.dalneLioTitle.setContentDescription(title);
        this.avatarImage.setContentDescription(title);
    }

    @Override
    public void setChannelImage(String str) {
    }

    @Override
    public void setDefaultAvatar(String avatarUrl) {
        DebugModule.showView(this.picStrokeView);
        this.avatarImage.setImageUrl(avatarUrl);
    }

    @Override
    public void hideMenu() {
        // INVISIBLE keeps the menus' space in the layout, while showMenu makes them visible again.
        View view = this.personalInfoLayout;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        View unloginMenuView = this.unloginPersonalInfoLayout;
        if (unloginMenuView != null) {
            unloginMenuView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setVerifyIcon(String iconUrl) {
        TUrlImageView tUrlImageView = this.verifyIcon;
        if (tUrlImageView != null) {
            // 4 and 0 are View.INVISIBLE and View.VISIBLE, so an empty URL keeps the icon's space;
            // a URL is loaded only when non-empty.
            boolean isEmpty = TextUtils.isEmpty(iconUrl);
            this.verifyIcon.setVisibility(isEmpty ? 4 : 0);
            if (!isEmpty) {
                this.verifyIcon.setImageUrl(iconUrl);
            }
        }
    }

    @Override
    public void setWidgetImage(String imageUrl) {
        DebugModule.showView(this.pendantImage);
        this.pendantImage.setImageUrl(imageUrl);
    }

    @Override
    public void hideMedalArea() {
        this.medalImage.setVisibility(View.GONE);
    }

    @Override
    public void hideLoginEntry() {
        this.unloginLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMedalInfo(JSONObject medalJson, String number) {
        HashMap<String, String> numberParams = new HashMap<>();
        numberParams.put("number", number);
        TUrlImageView tUrlImageView = this.medalImage;
        try {
            // Any exception while reading the report object or building the params is printed, and
            // the medal is left without this tracker.
            AbsPresenter.bindAutoTracker(tUrlImageView, PassportHelper.buildReportParams(JsonHelper.getJSONObject(medalJson, "report").toJavaObject(ReportExtend.class), null, numberParams), "all_tracker");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void setNickName(String nickName) {
        this.nickText.setText(nickName);
        this.nickText.setContentDescription(nickName);
        this.avatarImage.setContentDescription("个人头像");
    }

    @Override
    public void setLoginSubtitleIcon(String str) {
    }

    @Override
    public void setLoginSubtitle(String str) {
    }

    @Override
    public void showMenu() {
        DebugModule.showView(this.personalInfoLayout);
        DebugModule.showView(this.unloginPersonalInfoLayout);
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    /**
     * Only a theme config together with an enabled theme makes the header transparent; otherwise
     * the current background is left as it is, not restored.
     */
    public final void updateHeaderBackground() {
        UcThemeHelper themeHelper = UcThemeHelper.INSTANCE;
        boolean useTransparent = true;
        if (!themeHelper.hasThemeConfig() || !themeHelper.isThemeEnabled()) {
            useTransparent = false;
        }
        View view = this.headerLayout;
        if (view != null && useTransparent) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onPageScreenChanged() {
        // force rereads screenWidth even when the header height has not changed.
        updateHeaderHeight(true);
    }

    @Override
    public void onClick(View view) {
        // The views are tested in a fixed order; renderView and headerLayout, which have no branch
        // of their own, reach the final else.
        if (this.childLayout.equals(view)) {
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            // Logged-in users run the model's child guide action if one exists; logged-out users
            // are sent to openUserCenterAuto.
            if (Passport.isLogin()) {
                JSONObject action = ((HeaderV2Contract$Model) presenter.mModel).getChildGuideAction();
                if (action != null) {
                    PassportHelper.doAction(((HeaderV2Contract$View) presenter.mView).getContext(), action);
                }
            } else {
                PassportHelper.openUserCenterAuto(((HeaderV2Contract$View) presenter.mView).getContext());
            }
        } else if (this.taskLayout.equals(view)) {
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            // Same rule as the child layout, using the model's task action.
            if (Passport.isLogin()) {
                JSONObject action = ((HeaderV2Contract$Model) presenter.mModel).getTaskAction();
                if (action != null) {
                    PassportHelper.doAction(((HeaderV2Contract$View) presenter.mView).getContext(), action);
                }
            } else {
                PassportHelper.openUserCenterAuto(((HeaderV2Contract$View) presenter.mView).getContext());
            }
        } else if (this.medalImage.equals(view)) {
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            // The medal, global and VIP level branches do nothing when the model has no action.
            JSONObject action = ((HeaderV2Contract$Model) presenter.mModel).getMedalAction();
            if (action != null) {
                PassportHelper.doAction(((HeaderV2Contract$View) presenter.mView).getContext(), action);
            }
        } else if (this.unloginLayout.equals(view)) {
            PassportHelper.openUserCenterAuto(((HeaderV2Presenter) this.mPresenter).mView.getContext());
        } else if (this.nickText.equals(view)) {
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            // The nick opens personal info when the model has no action, unlike the medal, global
            // and VIP level branches.
            JSONObject action = ((HeaderV2Contract$Model) presenter.mModel).getNickAction();
            if (action != null) {
                PassportHelper.doAction(((HeaderV2Contract$View) presenter.mView).getContext(), action);
            } else {
                PassportHelper.openPersonalInfo(((HeaderV2Contract$View) presenter.mView).getContext());
            }
        } else if (this.avatarImage.equals(view)) {
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            // The avatar ignores model actions and chooses only by login state.
            if (Passport.isLogin()) {
                PassportHelper.openPersonalInfo(((HeaderV2Contract$View) presenter.mView).getContext());
            } else {
                PassportHelper.openUserCenterAuto(((HeaderV2Contract$View) presenter.mView).getContext());
            }
        } else if (this.globalInfoImage.equals(view)) {
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            JSONObject action = ((HeaderV2Contract$Model) presenter.mModel).getGlobalAction();
            if (action != null) {
                PassportHelper.doAction(((HeaderV2Contract$View) presenter.mView).getContext(), action);
            }
        } else if (this.vipLevelImage.equals(view)) {
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            JSONObject action = ((HeaderV2Contract$Model) presenter.mModel).getVipLogoAction();
            if (action != null) {
                PassportHelper.doAction(((HeaderV2Contract$View) presenter.mView).getContext(), action);
            }
        } else {
            // A tap on renderView or headerLayout opens personal info when logged in, otherwise
            // openUserCenterAuto.
            AbsPresenter presenter = (HeaderV2Presenter) this.mPresenter;
            if (Passport.isLogin()) {
                PassportHelper.openPersonalInfo(((HeaderV2Contract$View) presenter.mView).getContext());
            } else {
                PassportHelper.openUserCenterAuto(((HeaderV2Contract$View) presenter.mView).getContext());
            }
        }
    }
}
