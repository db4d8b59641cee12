package com.youku.v2.page;

public class ChannelTabFragmentNewArchV2 extends androidx.fragment.app.Fragment {
    public void handleTabClick() {
    }
}
