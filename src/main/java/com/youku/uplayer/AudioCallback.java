package com.youku.uplayer;

public class AudioCallback {
    public Object mMsgID;
    public AudioCallback(int a0) {
    }
    public void onUpdate(byte[] p0, int p1, int p2, float p3) {
    }
}
