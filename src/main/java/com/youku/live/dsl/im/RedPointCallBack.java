package com.youku.live.dsl.im;

public interface RedPointCallBack {
    void onRedPointStateChanged(boolean show);
}
