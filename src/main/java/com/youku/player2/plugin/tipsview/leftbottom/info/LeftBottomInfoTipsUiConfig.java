package com.youku.player2.plugin.tipsview.leftbottom.info;

import android.text.Spanned;

import com.youku.player2.plugin.tipsview.BaseTipsUiConfig;

/**
 * Content of the left-bottom info tips: small icon (URL or drawable id), big image, text (plain or
 * spanned), right button text, close button, and the spokesman images of the VIP style.
 */
public class LeftBottomInfoTipsUiConfig extends BaseTipsUiConfig {
    private String imgSmallUrl;
    private int imgSmallRes;
    private String imgBigUrl;
    private String text;
    private Spanned spannableText;
    private String rightBtnText;
    private boolean enableCloseButton;
    private String spokesmanAvatar;
    private String spokesmanBackground;

    public String getImgSmallUrl() {
        return imgSmallUrl;
    }

    public void setImgSmallUrl(String imgSmallUrl) {
        this.imgSmallUrl = imgSmallUrl;
    }

    /** A drawable id; 0 or less means none. */
    public int getImgSmallRes() {
        return imgSmallRes;
    }

    public void setImgSmallRes(int imgSmallRes) {
        this.imgSmallRes = imgSmallRes;
    }

    public String getImgBigUrl() {
        return imgBigUrl;
    }

    public void setImgBigUrl(String imgBigUrl) {
        this.imgBigUrl = imgBigUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Spanned getSpannableText() {
        return spannableText;
    }

    public void setSpannableText(Spanned spannableText) {
        this.spannableText = spannableText;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public void setRightBtnText(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public boolean isEnableCloseButton() {
        return enableCloseButton;
    }

    public void setEnableCloseButton(boolean enableCloseButton) {
        this.enableCloseButton = enableCloseButton;
    }

    public String getSpokesmanAvatar() {
        return spokesmanAvatar;
    }

    public void setSpokesmanAvatar(String spokesmanAvatar) {
        this.spokesmanAvatar = spokesmanAvatar;
    }

    public String getSpokesmanBackground() {
        return spokesmanBackground;
    }

    public void setSpokesmanBackground(String spokesmanBackground) {
        this.spokesmanBackground = spokesmanBackground;
    }

    /** The VIP tips config says true. */
    public boolean isVipStyle() {
        return false;
    }

    @Override
    public String toString() {
        return "LeftBottomInfoTipsUiConfig{text=" + (spannableText != null ? spannableText : text)
                + ", imgSmallUrl=" + imgSmallUrl + ", imgBigUrl=" + imgBigUrl + ", rightBtnText=" + rightBtnText
                + ", enableCloseButton=" + enableCloseButton + "}";
    }
}
