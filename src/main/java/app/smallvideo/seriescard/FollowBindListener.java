/*
 * Reacts to a template node being bound by adding node bindings for its button, title and subtitle
 * to the owner's shared bindings list. Follow-view bindings and the item's follow setup are added
 * only when that list already held entries before this call, so an empty list gets just the three
 * node bindings. The unbind-side callback does nothing.
 */
package app.smallvideo.seriescard;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.gaiax.GaiaX;

import ad.adapter.AdItem2;

public class FollowBindListener implements GaiaX.k_2 {
    public final AdCardViewImpl owner;
    public final GaiaX.d_2 listener;
    public final AdItem2 adItem;

    public FollowBindListener(AdCardViewImpl owner, GaiaX.d_2 listener, AdItem2 adItem) {
        this.owner = owner;
        this.listener = listener;
        this.adItem = adItem;
    }

    @Override
    public void d(GaiaX.m_2 nodeContext, View nodeView) {
        // Checked before the adds below, since they make the list non-empty.
        boolean val = !owner.bindings.isEmpty();
        owner.bindings.add(AdCardViewImpl.createNodeBinding(owner, nodeContext, "button", this.listener));
        owner.bindings.add(AdCardViewImpl.createNodeBinding(owner, nodeContext, "title", this.listener));
        owner.bindings.add(AdCardViewImpl.createNodeBinding(owner, nodeContext, "subtitle", this.listener));
        if (val) {
            owner.bindings.add(AdCardViewImpl.createFollowBinding(owner, owner.followRoot));
            owner.bindings.add(AdCardViewImpl.createFollowBinding(owner, owner.itemView.findViewById(R.id.svf_feed_follow_icon)));
            owner.bindings.add(AdCardViewImpl.createFollowBinding(owner, owner.itemView.findViewById(R.id.svf_follow_lottie)));
            owner.bindings.add(AdCardViewImpl.createFollowBinding(owner, owner.itemView.findViewById(R.id.svf_feeds_follow_guide)));
            // owner.presenter must be set here, since its download listener is passed on.
            adItem.bindFollowViews(owner.container.getContext(), (android.view.ViewGroup) owner.rootView, owner.bindings, owner.presenter.getDownloadListener());
        }
    }

    /**
     * Nothing is removed here; the bindings stay in the owner's list.
     */
    @Override
    public void f(GaiaX.m_2 nodeContext, View nodeView) {
    }
}
