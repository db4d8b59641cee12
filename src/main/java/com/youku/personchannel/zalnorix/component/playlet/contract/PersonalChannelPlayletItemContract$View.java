/*
 * Setters that a playlet card view accepts from its presenter, plus reuse, which the card
 * presenter calls before any setter.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface PersonalChannelPlayletItemContract$View extends IContract$View {
    void reuse();

    void setRecentPlayed(boolean recentPlayed);

    void setSubtitle(String subtitle);

    void setSummary(String summary);

    void setTags(List<String> tags);

    void setTitle(String title);
}
