package com.youku.live.dsl.network;

public interface IRequestCallback {
    void onCallback(IResponse response);
}
