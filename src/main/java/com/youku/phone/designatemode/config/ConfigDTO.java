package com.youku.phone.designatemode.config;

public class ConfigDTO {
    public String detailBgImg;
    public String detailImg;
    public String leftButtonArrow;
    public String leftButtonArrowDark;
    public String leftButtonFontColor;
    public String mega;
    public String popBgImg;
    public String popImg;
    public String rightButtonFontColor;
    public String styleType;
}
