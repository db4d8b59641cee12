/*
 * Serializable view model for a received gift. It holds texts, counts kept as strings, and the
 * profiles of both users.
 */
package com.youku.ykletuslook.room.bean;

import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.io.Serializable;

//收到对方礼物信息
public class GetBenefitPresentBean implements Serializable {
    public String thirdDescText;
    public String sendRemainCount;
    public String secondDescText;
    public String firstDescText;

    public String title;

    public String subPresentTitle;

    public AccountInfo selfProfile;

    public String presentTitle;

    public String subTitle;

    public AccountInfo targetProfile;

    public String middlePresentText;

    public String topPresentText;

    public String receiveRemainCount;

    

    /**
     * Every field is printed. A null string shows as 'null' inside quotes, and a null profile
     * shows as null without quotes.
     */
    @Override
    public String toString() {
        return "GetBenefitPresentBean{" + "thirdDescText='" + thirdDescText + '\'' + ", sendRemainCount='" + sendRemainCount + '\'' + ", secondDescText='" + secondDescText + '\'' + ", firstDescText='" + firstDescText + '\'' + ", title='" + title + '\'' + ", subPresentTitle='" + subPresentTitle + '\'' + ", selfProfile=" + selfProfile + ", presentTitle='" + presentTitle + '\'' + ", subTitle='" + subTitle + '\'' + ", targetProfile=" + targetProfile + ", middlePresentText='" + middlePresentText + '\'' + ", topPresentText='" + topPresentText + '\'' + ", receiveRemainCount='" + receiveRemainCount + '\'' + '}';
    }
}
