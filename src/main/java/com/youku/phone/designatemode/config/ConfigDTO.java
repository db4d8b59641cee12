package com.youku.phone.designatemode.config;

public class ConfigDTO {
    public String detailBgImg;
    public String detailImg;
    public String leftButtonArrow;
    public String leftButtonArrowDark;
    public Object leftButtonFontColor;
    public Object mega;
    public String popBgImg;
    public String popImg;
    public Object rightButtonFontColor;
    public String styleType;
}
