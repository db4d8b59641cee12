/*
 * Contract for the search "more" entry's model: it supplies the action a click should run and the
 * label text to show.
 */
package com.youku.social.dynamic.components.search.more;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface SocialSearchMoreContract$Model<D extends ComponentItem>
        extends IContract$Model<D> {
    Action getAction();

    String getMoreText();
}
