package com.youku.personchannel.dto;

/**
 * The VIP state shown in the personal channel's header; showVipColor paints the nickname in the
 * VIP colour.
 */
public class VipInfoDto extends BaseDto {
    public boolean showVipColor;
    /** The icon of the user's VIP level. */
    public String vipIconUrl;
}
