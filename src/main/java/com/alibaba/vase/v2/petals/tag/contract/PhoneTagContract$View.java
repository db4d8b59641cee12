/*
 * View side of the tag contract: it gives the presenter the tag container to fill and the
 * surrounding zone whose visibility it toggles.
 */
package com.alibaba.vase.v2.petals.tag.contract;

import android.widget.RelativeLayout;

import com.alibaba.vase.v2.customviews.TagTextLinkView;
import com.youku.arch.v2.view.IContract$View;

public interface PhoneTagContract$View<P extends PhoneTagContract$Presenter> extends IContract$View<P> {
    TagTextLinkView getTagContainer();

    RelativeLayout getTagZone();
}
