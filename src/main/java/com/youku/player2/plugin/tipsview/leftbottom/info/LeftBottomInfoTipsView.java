/*
 * Shows a bottom-left tip with an optional small icon, large image, text, right-hand button and
 * close button, all filled from a LeftBottomInfoTipsUiConfig. onFinishInflate looks up the child
 * views, maps the clickable ones to action ids and then calls bindUiConfig. bindUiConfig also
 * stores a config passed in before inflation, so it can be applied once the views exist. onClick
 * sends close clicks to the listener, or to the presenter's hide when no listener is set, and
 * sends every other registered click to the listener with its mapped action id.
 */
package com.youku.player2.plugin.tipsview.leftbottom.info;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.tips.TipsViewBase;
import app.log4.ViewUtils;
import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 视图. 左下角信息提示
 */
public class LeftBottomInfoTipsView extends RelativeLayout implements View.OnClickListener {

    /**
     * onItemClick receives the id looked up in viewIdActionMap, for example 2 for the right
     * button. onCloseClick takes the place of the default presenter hide.
     */
    public interface OnTipsClickListener {
        void onItemClick(int actionId);

        void onCloseClick();
    }

    public TipsViewBase presenter;
    public LeftBottomInfoTipsUiConfig uiConfig;
    public TextView infoText;
    public ImageView closeButton; // 关闭按钮

    public TUrlImageView preIcon;
    public TUrlImageView bigImage;
    public View bigImageSpacer;
    public TextView rightBtn;

    /**
     * While this is null, close clicks fall back to presenter.hide and all other clicks are
     * dropped.
     */
    public OnTipsClickListener tipsClickListener = null;
    public Map<Integer, Integer> viewIdActionMap = new HashMap<Integer, Integer>(); // key:view id, value: action

    public LeftBottomInfoTipsView(Context context) {
        super(context);
    }

    public LeftBottomInfoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftBottomInfoTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 使用给定配置项 */
    public void bindUiConfig(LeftBottomInfoTipsUiConfig conf) {
        // The config is stored before the null check, so a call made before inflation is not lost
        // and onFinishInflate binds it again. Only infoText is checked, so the other child views
        // are assumed to be found along with it.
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
                    preIcon.setVisibility(View.GONE);
                    return false;
                }
            });
        } else if (uiConfig.getImgSmallRes() > 0) {
            preIcon.setVisibility(View.VISIBLE);
            preIcon.setImageResource(uiConfig.getImgSmallRes());
        } else {
            preIcon.setVisibility(View.GONE);
        }

        // 大图标
        String bigImageUrl = uiConfig.getImgBigUrl();
        // The spacer is shown and hidden together with the big image, also when the load fails, so
        // no gap is left without the image.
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
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    public void onClick(View v) {
        // Close clicks are handled before the action map is used. If neither a listener nor a
        // presenter is set, the click does nothing.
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
            // A view without a map entry gives null, which is sent as action 0.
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
        rightBtn = (TextView) findViewById(R.id.tv_right_btn);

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

        // Applies any config stored before inflation. If none was stored, uiConfig is null and the
        // call returns at once.
        bindUiConfig(uiConfig);
        ViewUtils.adaptViews(bigImageSpacer, preIcon, closeButton, bigImage);
        ViewUtils.adaptTextViews(infoText, rightBtn);
    }

    public void setOnTipsClickListener(OnTipsClickListener l) {
        tipsClickListener = l;
    }

    public void setPresenter(TipsViewBase item) {
        presenter = item;
    }
}
