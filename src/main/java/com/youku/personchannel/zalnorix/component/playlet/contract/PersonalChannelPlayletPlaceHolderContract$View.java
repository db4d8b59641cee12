/*
 * Setters through which a placeholder playlet card receives its image URL, title, subtitle and
 * secondary text.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import com.youku.arch.v2.view.IContract$View;

public interface PersonalChannelPlayletPlaceHolderContract$View extends IContract$View {
    void setImageUrl(String url);

    void setSecondaryText(String text);

    void setSubTitle(String subTitle);

    void setTitle(String title);
}
