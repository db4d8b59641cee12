package com.youku.android.paysdk.payWays.entity;

import com.tencent.mm.opensdk.modelpay.PayReq;

/** A WeChat payment: the pay request (partner, prepay id, nonce, time stamp, package, sign) handed to WeChat. */
public class WeiXinPayEntity {
    public PayReq req;
}
