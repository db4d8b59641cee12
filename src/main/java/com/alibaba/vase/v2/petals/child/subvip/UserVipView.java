/*
 * Holds references to the VIP card's subviews, which the presenter fills after inflating a layout
 * into the render view. The view also registers itself as the click listener for the whole card.
 */
package com.alibaba.vase.v2.petals.child.subvip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.phone.child.vase.base.CView;
import com.youku.resource.widget.YKImageView;

public class UserVipView extends CView<UserVipPresenter> {
    public View bgView;
    public TUrlImageView imageView;
    public TUrlImageView vipIconView;
    public YKImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionButton;
    public LinearLayout vipRightLayout;
    /**
     * Null until the first bind; the presenter compares it with the current login state to decide
     * whether to re-inflate.
     */
    public Boolean loggedIn = null;

    public UserVipView( View view) {
        super(view);
        view.setOnClickListener(this);
    }

    @Override
    public int res() {
        return R.layout.child_component_vase_user_vip;
    }
}
