package com.youku.v2.page;

public class ChannelTabFragmentNewArchV2 {
    public void handleTabClick() {
    }
}
