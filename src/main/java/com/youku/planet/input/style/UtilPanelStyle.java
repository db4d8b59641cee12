/*
 * Holds colours for the tools panel: item colour, counter text colour, and send button background
 * and text colours for the enabled and disabled states. Each value is read by fastjson as a string
 * from its annotated key.
 */
package com.youku.planet.input.style;

import app.base.input.core.style.BaseStyle;

import com.alibaba.fastjson.annotation.JSONField;

public class UtilPanelStyle extends BaseStyle {
    @JSONField(name = "itemNormalColor")
    public String mItemNormalColor; // 功能区域Item的颜色
    @JSONField(name = "countLabelTextColor")
    public String mCountLabelTextColor; // 计数容器的文本颜色
    @JSONField(name = "sendButtonEnableBgColor")
    public String mSendButtonEnableBgColor; // 发送按钮点亮状态的背景颜色
    @JSONField(name = "sendButtonEnableTextColor")
    public String mSendButtonEnableTextColor; // 发送按钮点亮状态的文本颜色
    @JSONField(name = "sendButtonDisableBgColor")
    public String mSendButtonDisableBgColor; // 发送按钮不可用状态的背景颜色
    @JSONField(name = "sendButtonDisableTextColor")
    public String mSendButtonDisableTextColor; // 发送按钮不可用状态的文本颜色
}
