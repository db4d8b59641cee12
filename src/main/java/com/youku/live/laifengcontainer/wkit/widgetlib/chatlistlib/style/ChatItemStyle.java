package com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.style;

/**
 * The colours a chat line is drawn with: nickname colour and message text colour (hex without "#").
 */
public class ChatItemStyle {
    public String id;
    public String pi;
    public String nnTextColor;
    public String textColor;

    public ChatItemStyle(String id, String pi, String nnTextColor, String textColor) {
        this.id = id;
        this.pi = pi;
        this.nnTextColor = nnTextColor;
        this.textColor = textColor;
    }

    public String getNnTextColor() {
        return nnTextColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
