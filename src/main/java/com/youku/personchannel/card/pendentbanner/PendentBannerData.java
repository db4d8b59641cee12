package com.youku.personchannel.card.pendentbanner;

import com.youku.arch.v2.pom.property.Action;

import java.io.Serializable;

/** The pendant marketing banner of the person channel: texts, pendant image and its two buttons. */
public class PendentBannerData implements Serializable {
    public String title;
    public String subtitle;
    public String pendantImg;
    public String leftButtonText;
    public Action leftButtonAction;
    public String rightButtonText;
    public Action rightButtonAction;
}
