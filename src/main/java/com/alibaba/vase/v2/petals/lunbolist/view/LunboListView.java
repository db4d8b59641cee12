package com.alibaba.vase.v2.petals.lunbolist.view;

public class LunboListView {
    public int gapWidth;
    public LunboListView(android.view.View a0) {
    }
}
