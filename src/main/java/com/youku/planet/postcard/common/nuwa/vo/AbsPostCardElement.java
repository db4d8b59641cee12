package com.youku.planet.postcard.common.nuwa.vo;

public class AbsPostCardElement {
    public String mUtPageAB;
    public String mUtPageName;
}
