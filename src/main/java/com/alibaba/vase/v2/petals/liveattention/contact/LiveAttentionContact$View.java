/*
 * View contract for the follow card: hands out its action layout, description, icon, follow and
 * title widgets so callers fill them directly.
 */
package com.alibaba.vase.v2.petals.liveattention.contact;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.arch.v2.view.IContract$View;

public interface LiveAttentionContact$View<P extends LiveAttentionContact$Presenter> extends IContract$View<P> {
    LinearLayout getActionLayout();

    TextView getDescView();

    ImageView getIcon();

    TextView getFollowView();

    TextView getTitleView();
}
