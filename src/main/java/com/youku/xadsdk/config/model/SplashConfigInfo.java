package com.youku.xadsdk.config.model;

public class SplashConfigInfo {

}
