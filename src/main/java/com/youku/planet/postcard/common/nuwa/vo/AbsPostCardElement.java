package com.youku.planet.postcard.common.nuwa.vo;

public class AbsPostCardElement {
    public Object mUtPageAB;
    public Object mUtPageName;
}
