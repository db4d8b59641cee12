package com.youku.ykadbiz.banner_video_card;

public class BannerVideoCardAdDelegate {
    public void release() {
    }
    public void updateContainer(android.view.ViewGroup p0) {
    }
}
