/*
 * Shows a confirmation screen for binding the signed-in account, in one of three layouts chosen by
 * the numeric state query parameter of the launching URI. onCreate reads state and token and
 * fetches the current VIP info. It fills the avatar, nickname and VIP icon where the layout uses
 * them. It then hands the back, negative, positive, unbind-link and contract views to listener
 * classes, passing state to the positive and unbind ones. showBindFailed shows a focused message
 * over the screen and schedules FinishAntRunnable 100 ms later.
 */
package com.youku.resource.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.accessibility.auth.BackClickListener;
import app.accessibility.auth.BackPressClickListener;
import app.accessibility.auth.ActionClickListener;
import app.accessibility.auth.NavigateClickListener;
import app.accessibility.auth.ContractClickListener;
import app.accessibility.auth.FinishAntRunnable;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCheckBox;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKTextView;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

import base.ui.activity.HostActivity;

import app.core.common.api.account.LoginHelper;

public class DisableAuthenticationActivityAnt extends HostActivity {
    public Context               context;
    public VipUserInfo            vipUserInfo;
    public Button                positiveButton;
    public Button                negativeButton;
    public YKCircleImageView     userIcon;
    public ImageView             backButton;
    public RelativeLayout        userInfoContainer;
    public LinearLayout          actionInfoContainer;
    public RelativeLayout        resultBg;
    public TextView              resultText;
    public YKLoading             loadingView;
    public YKTextView            passportInfo;
    public YKTextView            fullBindView;
    public YKTextView            releaseBind;
    public YKTextView            protocolView;
    public YKTextView            contractView;
    public YKImageView           vipIcon;
    public YKTextView            selectedIcon;
    public YKCheckBox            checkBox;
    /**
     * Defaults to 1 and is overwritten in onCreate from the URI. It is passed to
     * ActionClickListener and NavigateClickListener, so it must be set before they are built.
     */
    public int                   state    = 1;
    /**
     * The token query parameter of the launching URI, or null when it is absent.
     */
    public String                token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disable_auth_layout_ant);
        context = this;
        positiveButton = (Button) findViewById(R.id.postive_button);
        negativeButton = (Button) findViewById(R.id.negtive_button);
        userIcon = (YKCircleImageView) findViewById(R.id.iv_user_icon);
        backButton = (ImageView) findViewById(R.id.back_btn);

        LinearLayout logoContainer = (LinearLayout) findViewById(R.id.logo_container);
        actionInfoContainer = (LinearLayout) findViewById(R.id.action_info_container);
        userInfoContainer = (RelativeLayout) findViewById(R.id.userinfo_container);
        passportInfo = (YKTextView) findViewById(R.id.passport_info);
        vipIcon = (YKImageView) findViewById(R.id.vip_icon);
        selectedIcon = (YKTextView) findViewById(R.id.selected_icon);
        checkBox = (YKCheckBox) findViewById(R.id.checkbox);

        releaseBind = (YKTextView) findViewById(R.id.release_bind);
        contractView = (YKTextView) findViewById(R.id.contract);
        resultBg = (RelativeLayout) findViewById(R.id.result_bg);
        loadingView = (YKLoading) findViewById(R.id.loading);
        fullBindView = (YKTextView) findViewById(R.id.fullbind);
        resultText = (TextView) findViewById(R.id.result_text);
        protocolView = (YKTextView) findViewById(R.id.protocal);

        // The launching intent must carry a data URI with a numeric state parameter.
        // Integer.parseInt throws NumberFormatException when that parameter is missing or not a
        // number.
        Uri uri = getIntent().getData();
        String is = uri.getQueryParameter("state");
        state = Integer.parseInt(is);
        token = uri.getQueryParameter("token");

        // 初始化用户信息
        int initTrigger = VipUserService.initTrigger;
        // May be null; both VIP branches check it before reading vipIcon.
        vipUserInfo = VipUserService.InstanceHolder.instance.getCurrentUserInfo();
        // Values other than 1 to 3 match no case, so the layout's own defaults stay in place while
        // the listeners are still attached.
        switch (state) {
            case 1:
                // 初次认证ui 默认是 未绑定
                positiveButton.setText("确认绑定");
                positiveButton.setContentDescription("确认绑定");
                negativeButton.setText("放弃绑定");
                releaseBind.setVisibility(View.GONE);
                contractView.setVisibility(View.GONE);
                fullBindView.setVisibility(View.GONE);
                protocolView.setText(R.string.tip1);
                userIcon.setImageUrl(LoginHelper.getAvatarUrl());
                passportInfo.setText(LoginHelper.getNickname());
                if (vipUserInfo != null && vipUserInfo.isVip()) {
                    if (!vipUserInfo.vipIcon.isEmpty()) {
                        vipIcon.setImageUrl(vipUserInfo.vipIcon);
                    }
                }
                userInfoContainer.setBackgroundResource(R.drawable.antauthbuttonbg);
                break;
            case 2:
                // 重新认证ui
                positiveButton.setText("更换账号");
                positiveButton.setContentDescription("更换账号");
                negativeButton.setText("放弃绑定");
                releaseBind.setVisibility(View.VISIBLE);
                contractView.setVisibility(View.VISIBLE);
                String s = "该账号已被绑定，去解绑";
                SpannableStringBuilder sb = new SpannableStringBuilder(s);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FE650C"));
                // Characters 8 to 10 of the 11-character string are '去解绑', so end index 11 colours
                // exactly that link text. The content description repeats the plain text for
                // screen readers.
                sb.setSpan(fcs, 8, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                releaseBind.setText(sb);
                releaseBind.setContentDescription("该账号已被绑定，去解绑");
                fullBindView.setVisibility(View.GONE);
                protocolView.setText(R.string.tip2);
                userIcon.setImageUrl(LoginHelper.getAvatarUrl());
                passportInfo.setText(LoginHelper.getNickname());
                if (vipUserInfo != null && vipUserInfo.isVip()) {
                    if (!vipUserInfo.vipIcon.isEmpty()) {
                        vipIcon.setImageUrl(vipUserInfo.vipIcon);
                    }
                }
                userInfoContainer.setBackgroundResource(R.drawable.antauthrebindbg);
                selectedIcon.setVisibility(View.GONE);
                actionInfoContainer.setVisibility(View.GONE);
                break;
            case 3:
                // 全员绑定
                positiveButton.setText("更换账号");
                positiveButton.setContentDescription("更换账号");
                negativeButton.setText("放弃绑定");
                releaseBind.setVisibility(View.VISIBLE);
                String s1 = "返回支付宝进行解绑操作，去解绑>";
                SpannableStringBuilder sb1 = new SpannableStringBuilder(s1);
                ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#FE650C"));
                // Index 12 is where '去解绑' starts, after the full-width comma, and 16 is the string
                // length, so the span covers '去解绑>'. The description leaves out the '>' so it is
                // not read aloud.
                sb1.setSpan(fcs1, 12, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                releaseBind.setText(sb1);
                releaseBind.setContentDescription("返回支付宝进行解绑操作，去解绑");
                protocolView.setText(R.string.tip3);
                contractView.setVisibility(View.VISIBLE);
                userIcon.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.GONE);
                passportInfo.setVisibility(View.GONE);
                fullBindView.setVisibility(View.VISIBLE);
                // Changes the height on the existing params and sets them back, so the container
                // lays out again at the resource_size_25 dimension.
                ViewGroup.LayoutParams layoutParams = userInfoContainer.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.resource_size_25);
                userInfoContainer.setLayoutParams(layoutParams);
                actionInfoContainer.setVisibility(View.GONE);
                break;
        }

        // The listeners are separate classes that receive this activity. The positive and unbind
        // listeners also receive state, so they see the same mode the layout was built for.
        BackClickListener l1 = new BackClickListener(this);
        backButton.setOnClickListener(l1);

        BackPressClickListener l2 = new BackPressClickListener(this);
        negativeButton.setOnClickListener(l2);

        ActionClickListener l3 = new ActionClickListener(this, state);
        positiveButton.setOnClickListener(l3);

        NavigateClickListener l4 = new NavigateClickListener(this, state);
        releaseBind.setOnClickListener(l4);
        contractView.setOnClickListener(new ContractClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Static entry point taking the activity. It offers no retry: the message is shown and given
     * screen-reader focus, its description drops the line break, and FinishAntRunnable runs 100 ms
     * later on the calling thread's looper.
     */
    public static void showBindFailed(DisableAuthenticationActivityAnt activit) {
        activit.resultBg.setVisibility(View.VISIBLE);
        activit.resultText.setText("绑定失败\n即将跳转进入「无障碍剧场」");
        activit.resultText.setContentDescription("绑定失败即将跳转进入「无障碍剧场」");
        activit.resultText.setVisibility(View.VISIBLE);
        activit.resultText.setFocusable(true);
        activit.resultText.setClickable(true);
        activit.resultText.requestFocus();
        activit.resultText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        activit.resultText.performAccessibilityAction(
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        new Handler().postDelayed(new FinishAntRunnable(activit), 100);

    }

}
