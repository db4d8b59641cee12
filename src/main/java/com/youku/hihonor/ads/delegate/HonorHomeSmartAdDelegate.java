package com.youku.hihonor.ads.delegate;

/**
 * 首页-智能广告位
 */
public class HonorHomeSmartAdDelegate extends HonorSmartAdDelegate {

}
