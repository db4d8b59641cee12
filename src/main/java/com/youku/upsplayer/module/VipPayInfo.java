package com.youku.upsplayer.module;

public class VipPayInfo {

}
