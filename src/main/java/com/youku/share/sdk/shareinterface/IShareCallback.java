package com.youku.share.sdk.shareinterface;

public interface IShareCallback {

}
