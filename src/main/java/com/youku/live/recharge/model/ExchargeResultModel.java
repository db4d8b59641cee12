package com.youku.live.recharge.model;

import java.io.Serializable;

/** A started U-jewel exchange: the request number its result is asked for by. */
public class ExchargeResultModel implements Serializable {
    public String requestNo;
}
