package com.youku.personchannel.dto;

/**
 * The header owner's VIP data (the header's "userVipInfo").
 */
public class UserVipInfo extends BaseDto {
    public VipInfoDto vipInfoDTO;
}
