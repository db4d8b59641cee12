/*
 * Contract for a topic search result's model: it supplies the title, the image address, the
 * interaction and participation counts as text, and the action run on click.
 */
package com.youku.social.dynamic.components.search.topic;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface SocialSearchTopicContract$Model<D extends ComponentItem>
        extends IContract$Model<D> {

    String getTitle();

    String getImageUrl();

    Action getAction();

    String getInteractText();

    String getParticipateText();
}
