package com.youku.live.dsl.account;

public interface ILoginChangedListener {
    void onLoginChanged(boolean logined);
}
