/*
 * View contract for the search "more" entry: the presenter pushes the label text in through
 * setMoreText.
 */
package com.youku.social.dynamic.components.search.more;

import com.youku.arch.v2.view.IContract$View;

public interface SocialSearchMoreContract$View<P extends SocialSearchMoreContract$Presenter>
        extends IContract$View<P> {
    void setMoreText(String str);
}
