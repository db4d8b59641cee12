package com.alibaba.vase.v2.petals.highteleplay;

public class HighTelePlayPresenter {
    public Object mModel;
    public Object mService;
}
