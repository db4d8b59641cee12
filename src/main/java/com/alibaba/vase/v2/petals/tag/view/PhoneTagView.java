/*
 * Looks up the tag zone and the tag container once, in the constructor, from the inflated item
 * view, and hands them out unchanged through the contract getters; the presenter then fills the
 * container and shows or hides the zone.
 */
package com.alibaba.vase.v2.petals.tag.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.vase.v2.customviews.TagTextLinkView;
import com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$Presenter;
import com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class PhoneTagView extends AbsView<PhoneTagContract$Presenter> implements PhoneTagContract$View<PhoneTagContract$Presenter> {
    public TagTextLinkView tagContainer;
    public RelativeLayout tagZone;

    public PhoneTagView(View view) {
        super(view);
        // Both views are found by id under the given root; if the layout lacks either id, that
        // field stays null and its getter returns null.
        this.tagZone = (RelativeLayout) view.findViewById(R.id.channel_tag_link_zone);
        this.tagContainer = (TagTextLinkView) view.findViewById(R.id.channel_tag_link_container);
    }

    @Override // com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$View
    public TagTextLinkView getTagContainer() {
        return this.tagContainer;
    }

    @Override // com.alibaba.vase.v2.petals.tag.contract.PhoneTagContract$View
    public RelativeLayout getTagZone() {
        return this.tagZone;
    }
}
