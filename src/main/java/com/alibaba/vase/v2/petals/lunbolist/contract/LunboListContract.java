package com.alibaba.vase.v2.petals.lunbolist.contract;

public interface LunboListContract {
    Object getRenderView();
    Object onMessage(String p0, java.util.Map p1);
}
