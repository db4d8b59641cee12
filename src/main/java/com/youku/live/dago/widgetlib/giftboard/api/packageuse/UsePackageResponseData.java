package com.youku.live.dago.widgetlib.giftboard.api.packageuse;

import java.io.Serializable;

/**
 * The answer of mtop.youku.live.package.use: how many of the prop are left and the business
 * result of the use.
 */
public class UsePackageResponseData implements Serializable {
    public int remainderCount;
    public BusinessResultData businessResult;
}
