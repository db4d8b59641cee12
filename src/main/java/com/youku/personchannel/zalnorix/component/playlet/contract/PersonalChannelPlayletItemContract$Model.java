/*
 * Data that one playlet card exposes: its click action, cover image, title, summary, tag labels
 * and whether it was played recently.
 */
package com.youku.personchannel.zalnorix.component.playlet.contract;

import com.youku.arch.v2.pom.property.Action;
import app.core.arch.item.ComponentItem;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface PersonalChannelPlayletItemContract$Model extends IContract$Model<ComponentItem> {
    Action getAction();

    String getImageUrl();

    String getSummary();

    List<String> getTags();

    String getTitle();

    boolean isRecentPlayed();
}
