package com.youku.personchannel.dto;

/**
 * The avatar pendant of the personal channel's header subtitle (HeaderVO.SubTitle.pendantInfo).
 */
public class PendantDto extends BaseDto {
}
