package com.youku.unic.dazuoye;

import com.youku.unic.view.AbsUnicExtraComponent;

/**
 * The part of a unic channel page that follows the home pager: it knows whether its channel is the
 * selected one.
 */
public class ChannelExtraComponent extends AbsUnicExtraComponent {
    public boolean pageSelected;
    /** The home page the channel is selected in, null while it is not selected. */
    public Object host;

    public void setPageSelected(Object host, boolean pageSelected) {
        this.pageSelected = pageSelected;
        this.host = pageSelected ? host : null;
    }
}
