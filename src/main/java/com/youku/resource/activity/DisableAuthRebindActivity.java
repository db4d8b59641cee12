package com.youku.resource.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.accessibility.auth.RebindAuthCallback;
import app.base.device.info.SystemInfo2;
import app.core.mtop.MtopProvider;

import base.ui.activity.HostActivity;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKTextView;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * Unbind page of the accessibility authentication, opened from DisableAuthenticationActivityAnt
 * (action 2) with the extras nickName, avatar, vipIcon, token and, for VIP users, levelicon. The
 * positive button unbinds the token; RebindAuthCallback handles the reply.
 */
public class DisableAuthRebindActivity extends HostActivity {
    public Context context;
    public Button positiveButton;
    public Button negativeButton;
    public RelativeLayout resultBg;
    public TextView resultText;
    public YKLoading loadingView;
    public String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disable_auth_layout_ant);
        context = this;
        positiveButton = (Button) findViewById(R.id.postive_button);
        negativeButton = (Button) findViewById(R.id.negtive_button);
        YKCircleImageView userIcon = (YKCircleImageView) findViewById(R.id.iv_user_icon);
        ImageView backButton = (ImageView) findViewById(R.id.back_btn);
        YKTextView passportInfo = (YKTextView) findViewById(R.id.passport_info);
        YKImageView vipIcon = (YKImageView) findViewById(R.id.vip_icon);
        LinearLayout actionInfoContainer = (LinearLayout) findViewById(R.id.action_info_container);
        resultBg = (RelativeLayout) findViewById(R.id.result_bg);
        resultText = (TextView) findViewById(R.id.result_text);
        loadingView = (YKLoading) findViewById(R.id.loading);

        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        userIcon.setImageUrl(intent.getStringExtra("avatar"));
        passportInfo.setText(intent.getStringExtra("nickName"));
        String levelIcon = intent.getStringExtra("levelicon");
        if (levelIcon != null && !levelIcon.isEmpty()) {
            vipIcon.setImageUrl(levelIcon);
        }
        actionInfoContainer.setVisibility(View.GONE);
        findViewById(R.id.release_bind).setVisibility(View.GONE);
        findViewById(R.id.contract).setVisibility(View.GONE);
        findViewById(R.id.fullbind).setVisibility(View.GONE);
        positiveButton.setText("解除绑定");
        positiveButton.setContentDescription("解除绑定");
        negativeButton.setText("放弃解绑");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveButton.setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
                resultBg.setVisibility(View.VISIBLE);
                resultText.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startLoading();
                unbind();
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        negativeButton.setOnClickListener(close);
        backButton.setOnClickListener(close);
    }

    /** Sends tokenId and system_info to the unbind API. */
    private void unbind() {
        Mtop mtop = MtopProvider.getMtop();
        String ttid = MtopProvider.getTtid();
        HashMap<String, String> params = new HashMap<>(4);
        params.put("tokenId", token);
        params.put("system_info", new SystemInfo2().toString());
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.youku.tp.alipay.user.unbind");
        request.setNeedEcode(false);
        request.setVersion("1.0");
        request.setData(ReflectUtil.convertMapToDataStr(params));
        mtop.build(request, ttid).b(new RebindAuthCallback(this)).e();
    }

    /** Shows the failure text in the result area; the buttons come back so the user can retry or leave. */
    public static void showUnbindFailed(DisableAuthRebindActivity activity) {
        activity.resultBg.setVisibility(View.VISIBLE);
        activity.resultText.setVisibility(View.VISIBLE);
        activity.resultText.setText("解绑失败");
        activity.positiveButton.setVisibility(View.VISIBLE);
        activity.negativeButton.setVisibility(View.VISIBLE);
    }
}
