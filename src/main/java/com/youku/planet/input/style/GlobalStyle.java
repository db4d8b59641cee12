/*
 * Holds the input panel's global style values, filled by fastjson from the annotated JSON keys. It
 * covers a blur switch, a background image address with a fallback colour, the text area colour
 * and a corner radius.
 */
package com.youku.planet.input.style;

import app.base.input.core.style.BaseStyle;

import com.alibaba.fastjson.annotation.JSONField;

public class GlobalStyle extends BaseStyle {
    @JSONField(name = "isBlur")
    public int isBlur; // 是否启用模糊效果
    @JSONField(name = "backgroundImgUrl")
    public String mBackgroundImgUrl; // 背景图片的URL地址
    @JSONField(name = "backgroundImgDefColor")
    public String mBackgroundImgDefColor; // 背景图片的默认颜色
    @JSONField(name = "textAreaBackgroundColor")
    public String mTextAreaBackgroundColor; // 输入框区域背景颜色
    @JSONField(name = "radius")
    public int mRadius; // 圆角属性
}
