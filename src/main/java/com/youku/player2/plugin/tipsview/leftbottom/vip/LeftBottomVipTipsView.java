/*
 * Shows the bottom-left tip the same way as LeftBottomInfoTipsView, with the same config type and
 * click listener, and adds a spokesman avatar over a background image. bindUiConfig fills the
 * icon, big image, text and buttons. It then shows the spokesman only when both the background and
 * avatar URLs are set, and in that case hides the small icon. Otherwise it hides the spokesman
 * views and works out the small icon's visibility from the config again. Each outcome is logged
 * through TLogReporter. onFinishInflate finds the views, fills the action map and binds any stored
 * config, while onClick dispatches close clicks and action clicks.
 */
package com.youku.player2.plugin.tipsview.leftbottom.vip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tlog.report.TLogReporter;
import player.tips.leftbottom.vip.SpokesmanAvatarErrorHandler;
import player.tips.leftbottom.vip.SpokesmanBackgroundErrorHandler;
import app.player.tips.TipsViewBase;
import app.log4.ViewUtils;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsUiConfig;
import com.youku.player2.plugin.tipsview.leftbottom.info.LeftBottomInfoTipsView;

import java.util.HashMap;
import java.util.Map;

/**
 * 视图. 左下角提示, 可展示代言人
 */
public class LeftBottomVipTipsView extends RelativeLayout implements View.OnClickListener {

    public TipsViewBase presenter;
    public LeftBottomInfoTipsUiConfig uiConfig;
    public TextView infoText;
    public ImageView closeButton; // 关闭按钮

    public TUrlImageView preIcon;
    public TUrlImageView bigImage;
    public TUrlImageView spokesmanBg;
    public TUrlImageView spokesmanAvatar;
    public View bigImageSpacer;
    public View spokesmanSpacer;
    public TextView rightBtn;

    /**
     * This uses the listener type of LeftBottomInfoTipsView. While it is null, close clicks fall
     * back to presenter.hide and other clicks are dropped.
     */
    public LeftBottomInfoTipsView.OnTipsClickListener tipsClickListener = null;
    public Map<Integer, Integer> viewIdActionMap = new HashMap<Integer, Integer>(); // key:view id, value: action

    public LeftBottomVipTipsView(Context context) {
        super(context);
    }

    public LeftBottomVipTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftBottomVipTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 有小图标配置时显示小图标, 否则隐藏 */
    public final void updatePreIconVisibility() {
        if (null == preIcon) {
            return;
        }
        boolean showPreIcon = uiConfig != null && (!TextUtils.isEmpty(uiConfig.getImgSmallUrl())
                || uiConfig.getImgSmallRes() > 0);
        preIcon.setVisibility(showPreIcon ? VISIBLE : GONE);
    }

    /** 使用给定配置项 */
    public void bindUiConfig(LeftBottomInfoTipsUiConfig conf) {
        // The config is stored before the null check, so a config set before inflation is applied
        // when onFinishInflate binds it again. Only infoText is checked, so the other views are
        // assumed to be found with it.
        uiConfig = conf;
        if (infoText == null || uiConfig == null) {
            return;
        }

        // 小图标
        if (!TextUtils.isEmpty(uiConfig.getImgSmallUrl())) {
            preIcon.setVisibility(View.VISIBLE);
            preIcon.asyncSetImageUrl(uiConfig.getImgSmallUrl());
            preIcon.failListener(new b_2() {
                @Override
                public boolean onHappen(e_2 event) {
                    a_2 imageFailEvent = (a_2) event;
                    preIcon.setVisibility(GONE);
                    return false;
                }
            });
        } else if (uiConfig.getImgSmallRes() > 0) {
            preIcon.setVisibility(View.VISIBLE);
            preIcon.setImageResource(uiConfig.getImgSmallRes());
        } else {
            preIcon.setVisibility(GONE);
        }

        // 大图标
        String bigImageUrl = uiConfig.getImgBigUrl();
        // The spacer follows the big image, also on load failure, so no empty gap remains.
        if (TextUtils.isEmpty(bigImageUrl)) {
            bigImage.setVisibility(GONE);
            bigImageSpacer.setVisibility(GONE);
        } else {
            bigImage.setVisibility(VISIBLE);
            bigImageSpacer.setVisibility(VISIBLE);
            bigImage.asyncSetImageUrl(bigImageUrl);
            bigImage.failListener(new b_2() {
                @Override
                public boolean onHappen(e_2 event) {
                    a_2 imageFailEvent = (a_2) event;
                    bigImage.setVisibility(GONE);
                    bigImageSpacer.setVisibility(GONE);
                    return false;
                }
            });
        }

        // tips文本
        if (!TextUtils.isEmpty(uiConfig.getSpannableText())) {
            infoText.setText(uiConfig.getSpannableText());
        } else {
            infoText.setText(uiConfig.getText());
        }

        // 按钮
        rightBtn.setVisibility(TextUtils.isEmpty(uiConfig.getRightBtnText()) ? GONE : VISIBLE);
        rightBtn.setText(uiConfig.getRightBtnText());

        // 关闭按钮
        closeButton.setVisibility(uiConfig.isEnableCloseButton() ? VISIBLE : GONE);
        if (uiConfig == null) {
            return;
        }

        // Both URLs are needed. With either one missing, the three spokesman views are hidden and
        // updatePreIconVisibility restores the small icon from the config. The log message records
        // the vip style flag and the text for both outcomes.
        if (TextUtils.isEmpty(uiConfig.getSpokesmanBackground()) || TextUtils.isEmpty(uiConfig.getSpokesmanAvatar())) {
            TLogReporter.getInstance().reportTLog("播放器插件", "LeftBottomVipTipsView", "左下角tips未展示代言人,是否会员：" + uiConfig.isVipStyle() + ",text:" + uiConfig.getText());

            spokesmanAvatar.setVisibility(GONE);
            spokesmanBg.setVisibility(GONE);
            spokesmanSpacer.setVisibility(GONE);
            updatePreIconVisibility();
        } else {
            TLogReporter.getInstance().reportTLog("播放器插件", "LeftBottomVipTipsView", "左下角tips展示代言人,是否会员：" + uiConfig.isVipStyle() + ",text:" + uiConfig.getText());

            // The avatar and the background each get their own failure handler, built from this
            // view and the config. Whenever the spokesman is shown, bindUiConfig leaves the small
            // icon hidden.
            spokesmanAvatar.setVisibility(VISIBLE);
            spokesmanAvatar.asyncSetImageUrl(uiConfig.getSpokesmanAvatar());
            spokesmanAvatar.failListener(new SpokesmanAvatarErrorHandler(this, uiConfig));
            spokesmanBg.setVisibility(VISIBLE);
            spokesmanBg.asyncSetImageUrl(uiConfig.getSpokesmanBackground());
            spokesmanBg.failListener(new SpokesmanBackgroundErrorHandler(this, uiConfig));
            spokesmanSpacer.setVisibility(VISIBLE);
            preIcon.setVisibility(GONE);
        }
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public void onClick(View v) {
        // If neither a listener nor a presenter is set, a close click does nothing.
        int vID = v.getId();
        if (vID == R.id.iv_close_img) { // 关闭按钮特殊处理
            if (tipsClickListener == null) {
                if (presenter != null) {
                    presenter.hide();
                }
            } else {
                tipsClickListener.onCloseClick();
            }
        } else if (tipsClickListener != null) {
            // An id without a map entry gives null, which is sent as action 0.
            Integer actionId = viewIdActionMap.get(vID);
            tipsClickListener.onItemClick(actionId == null ? 0 : actionId);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        infoText = (TextView) findViewById(R.id.tv_info);
        preIcon = (TUrlImageView) findViewById(R.id.iv_pre_icon);
        closeButton = (ImageView) findViewById(R.id.iv_close_img);
        bigImage = (TUrlImageView) findViewById(R.id.iv_big_image);
        bigImageSpacer = findViewById(R.id.v_empty_space_for_big_image);
        spokesmanSpacer = findViewById(R.id.v_empty_space_for_spokeman);
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);
        spokesmanBg = (TUrlImageView) findViewById(R.id.top_tip_spokeman_bg);
        spokesmanAvatar = (TUrlImageView) findViewById(R.id.top_tip_spokeman_avatar);

        // key:view id, value: action
        viewIdActionMap.put(R.id.tv_info, 1);
        viewIdActionMap.put(R.id.iv_pre_icon, 4);
        viewIdActionMap.put(R.id.iv_big_image, 3);
        viewIdActionMap.put(R.id.tv_right_btn, 2);

        infoText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        bigImage.setOnClickListener(this);
        preIcon.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // Applies a config stored before inflation; with none stored, uiConfig is null and the
        // call returns at once. The spokesman views must be looked up before this call, because
        // binding touches them.
        bindUiConfig(uiConfig);
        ViewUtils.adaptViews(bigImageSpacer, preIcon, closeButton, bigImage);
        ViewUtils.adaptTextViews(infoText, rightBtn);
    }

    public void setOnTipsClickListener(LeftBottomInfoTipsView.OnTipsClickListener l) {
        tipsClickListener = l;
    }

    public void setPresenter(TipsViewBase item) {
        presenter = item;
    }
}
