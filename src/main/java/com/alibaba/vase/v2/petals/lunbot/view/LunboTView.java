/*
 * Holds the item view for the banner component and looks up its Banner once, by the lunbo_rv id,
 * in the constructor. getBanner returns that same instance, which the presenter configures and
 * drives.
 */
package com.alibaba.vase.v2.petals.lunbot.view;

import android.view.View;

import com.alibaba.vase.customviews.recyclerView.widget.banner.Banner;
import com.alibaba.vase.v2.petals.lunbot.contract.LunboTContract$Presenter;
import com.alibaba.vase.v2.petals.lunbot.contract.LunboTContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class LunboTView extends AbsView<LunboTContract$Presenter> implements LunboTContract$View<LunboTContract$Presenter> {
    public final Banner banner;

    public LunboTView(View view) {
        super(view);
        this.banner = (Banner) view.findViewById(R.id.lunbo_rv);
    }

    @Override // com.alibaba.vase.v2.petals.lunbot.contract.LunboTContract$View
    public Banner getBanner() {
        return this.banner;
    }
}
