package com.youku.vip.entity.external;

import java.io.Serializable;

/**
 * The film a member pays for on the pay-channel page: its name, poster, how long the purchase
 * lasts and its member price.
 */
public class VipMovieInfo implements Serializable {
    public String showName;
    public String showVthumbUrl;
    public int permitDuration;
    public String discountVodPrice;
}
