/*
 * Binds the member card layout: the constructor finds the views, applies style margins, styles the
 * button and installs the card's click handler, and updateView redraws the content from the
 * presenter's model. The click handler runs the model's action, asks for login, or sends a
 * throttled activation request whose result the presenter's ActivateCallback shows in a dialog.
 * The primary background color is read once at construction and reused by every updateView.
 */
package com.youku.usercenter.business.uc.memeber;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.action.ActionRouter2;
import app.log3.ColorParser;
import app.core.mtop.MtopProvider;
import app.core.common.api.account.LoginHelper;
import app.core.platform.api.config.RemoteConfig;
import androidx.core.content.ContextCompat;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.DimenStyleParser;
import app.style.PixelStyleParser;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.domain.MtopRequest;

public class MemberView extends AbsView<MemberPresenter> implements
        MemberContract$View<MemberPresenter> {
    public YKImageView leftImage;
    public View leftImageLine;
    public YKTextView vipInfoText;
    public YKTextView vipButton;

    public View leftBg;
    public View rightBg;
    public final int primaryBackground;


    public MemberView(View view) {
        super(view);
        this.leftImage = view.findViewById(R.id.vip_left_img);
        // Both insets come from named style values: margin_l is the horizontal inset and margin_v
        // the vertical one, shared by the image, the info text and the button.
        Integer margin_l = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_left");
        Integer margin_v = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_module_margin_bottom");
        ViewGroup.LayoutParams leftImageParams = leftImage.getLayoutParams();
        // Margins are only set when the layout params can hold them; otherwise the layout's own
        // values stay.
        if (leftImageParams != null && leftImageParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) leftImageParams;
            marginLayoutParams.leftMargin = margin_l;
            marginLayoutParams.topMargin = margin_v;
            marginLayoutParams.bottomMargin = margin_v;
            leftImage.setLayoutParams(leftImageParams);
        }
        leftImage.setFadeIn(false);
        leftImage.setErrorImageResId(0);
        leftImage.setPlaceHoldImageResId(0);
        leftImage.setPlaceHoldForeground(null);

        this.leftBg = view.findViewById(R.id.left_bg);
        this.rightBg = view.findViewById(R.id.right_bg);

        this.leftImageLine = view.findViewById(R.id.vip_left_img_line);

        this.vipInfoText = view.findViewById(R.id.vip_info_txt);
        ViewGroup.LayoutParams vipInfoParams = vipInfoText.getLayoutParams();
        if (vipInfoParams != null && vipInfoParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) vipInfoParams;
            marginLayoutParams.leftMargin = margin_l;
            marginLayoutParams.topMargin = margin_v;
            marginLayoutParams.bottomMargin = margin_v;
            vipInfoText.setLayoutParams(vipInfoParams);
        }
        this.vipButton = view.findViewById(R.id.vip_btn);
        ViewGroup.LayoutParams vipButtonParams = vipButton.getLayoutParams();
        if (vipButtonParams != null && vipButtonParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) vipButtonParams;
            // The button takes the horizontal inset on its right side, while the image and the
            // info text take it on their left.
            marginLayoutParams.rightMargin = margin_l;
            marginLayoutParams.topMargin = margin_v;
            marginLayoutParams.bottomMargin = margin_v;
            vipButton.setLayoutParams(vipButtonParams);
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.cv_4));
        gradientDrawable.setCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_15));
        vipButton.setBackground(gradientDrawable);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberPresenter presenter = mPresenter;
                // The order matters: a card without a token only runs its action, login is
                // requested only when a token exists, and activation needs both a token and a
                // logged-in user.
                if (TextUtils.isEmpty(presenter.mModel.getToken())) {
                    ActionRouter2.doAction(presenter.mService, presenter.mModel.getAction());
                } else if (!LoginHelper.isLoggedIn()) {
                    LoginHelper.login(presenter.mView.getContext());
                } else if (System.currentTimeMillis() - presenter.lastClickTime >= 2000L) {
                    // Ignore repeated activation requests within two seconds
                    ApiID activateCall = presenter.activateCall;
                    // Any earlier request is cancelled before a new one starts, so only the latest
                    // call's handle is kept.
                    if (activateCall != null) {
                        activateCall.cancelApiCall();
                        presenter.activateCall = null;
                    }
                    MtopRequest request = MiscUtils.newMtopRequest("mtop.youku.traffic.88vip.benefit.oneKeyActivateForH5InYouKu",
                            "1.0");
                    // The request body is the model's from, needReissue and token, serialized as
                    // one JSON string.
                    JSONObject requestData = new JSONObject();
                    requestData.put("from", presenter.mModel.getFrom());
                    requestData.put("needReissue", presenter.mModel.getNeedReissue());
                    requestData.put("token", presenter.mModel.getToken());
                    request.setData(requestData.toJSONString());
                    // A new ActivateCallback bound to this presenter goes into the builder chain,
                    // and the connection and socket timeouts are both 5000 ms.
                    presenter.activateCall = MtopProvider.getMtop().build(request, MtopProvider.getTtid())
                            .b(presenter.new ActivateCallback())
                            .setConnectionTimeoutMilliSecond(5000).setSocketTimeoutMilliSecond(5000).e();
                    // The time is recorded after the request is issued. Example: a click accepted
                    // at 10000 ms makes one at 11500 ignored (1500 < 2000), while one at 12100 is
                    // accepted.
                    presenter.lastClickTime = System.currentTimeMillis();
                }
            }
        });
        // Read once and kept as a final field; updateView uses this stored value instead of
        // reading the theme again.
        this.primaryBackground = ThemeManager2.getColor("ykn_primaryBackground");
    }

    @Override
    public Context getContext() {
        return renderView.getContext();
    }

    @Override
    public void updateView() {

        // init calls this right after super.init, so the view draws whatever the model holds at
        // that moment.
        MemberContract$Model model = mPresenter.getModel();

        // The image and its divider line are shown or hidden together, and an empty image URL
        // hides both.
        if (!TextUtils.isEmpty(model.getInfoImage())) {
            DebugModule.showView(this.leftImage);
            DebugModule.showView(this.leftImageLine);
            this.leftImage.setImageUrl(model.getInfoImage());
        } else {
            DebugModule.hideView(this.leftImage);
            DebugModule.hideView(this.leftImageLine);
        }

        this.vipInfoText.setText(model.getInfoText());
        // Text sizes come in pixels from named style values, with different keys for the info text
        // and the button.
        this.vipInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "button_text_mx").intValue());
        // The info text color depends only on dark mode, not on model data.
        vipInfoText.setTextColor(ColorParser.parseColor(RemoteConfig.isDarkMode() ? "#ffdd9a" : "#79370a"));


        // An empty title hides the button entirely instead of showing it blank.
        if (TextUtils.isEmpty(model.getTitle())) {
            DebugModule.hideView(vipButton);
        } else {
            DebugModule.showView(vipButton);
            vipButton.setText(model.getTitle());
            vipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "button_text").intValue());
        }

        int primaryBackground = this.primaryBackground;

        // Example: in dark mode the end color is the model's rightDarkBgColor; if parseModel
        // stored 0 there, the gradient fades to the color value 0.
        int endColor = RemoteConfig.isDarkMode() ? model.getRightDarkBgColor() : model.getRightBgColor();

        leftBg.setBackgroundColor(primaryBackground);

        // The left area is solid primary color, and the right area fades left to right from that
        // same color to endColor, so both areas share the primary color as their starting color.
        rightBg.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{primaryBackground, endColor}));

    }


}
