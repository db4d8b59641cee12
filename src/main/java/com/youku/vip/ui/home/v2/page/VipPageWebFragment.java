/*
 * Shows a VIP page as web content under a background atmosphere view. onCreateView takes the base
 * fragment's web container as the content instead of calling the base onCreateView. It stacks the
 * container below a zero-height YKAtmosphereImageView in a vertical LinearLayout, and applies the
 * theme's primary background colour when theming is enabled. The header presenter built there from
 * the base class's mViews and mPresenters restyles the navigation when the page is selected. This
 * host returns null for its recycler view, refresh layout and event bus.
 */
package com.youku.vip.ui.home.v2.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;
import app.core.vip.ui.home.main.page.PageHost;
import app.vip.channel.style.ChannelStylePresenter;
import app.vip.channel.style.VipHeaderPresenter;

import com.hihonor.youku.video.R;
import com.youku.kubus.EventBus;
import com.youku.resource.widget.YKAtmosphereImageView;
import com.youku.vip.ui.base.v2.VipZalnoRixWebBaseFragment;

import java.util.HashMap;

public class VipPageWebFragment extends VipZalnoRixWebBaseFragment implements PageHost {
    public ChannelStylePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mWebContainer must already exist when the view is created, because it becomes the
        // content view directly.
        mContentView = mWebContainer;
        // The header presenter is created on every view creation and reuses the base class's view
        // and presenter lists.
        presenter = VipHeaderPresenter.create(this, mViews, mPresenters);
        View view = mContentView;

        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        //bg view
        ImageView bgView = new YKAtmosphereImageView(container.getContext());
        // Height 0 keeps the background view from taking space unless something later changes its
        // layout params.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bgView.setLayoutParams(lp);
        bgView.setId(R.id.vip_bg_view);
        root.addView(bgView);

        root.addView(view);
        // The colour is applied only when theming is enabled, the colour map exists and the key is
        // present.
        if (ThemeManager4.INSTANCE.isEnabled()) {
            HashMap<String, Integer> colors = ThemeManager2.getInstance().colors;
            if (colors != null) {
                Integer color = colors.get("ykn_primaryBackground");
                if (color != null) {
                    root.setBackgroundColor(color);
                }
            }
        }

        return root;
    }




    @Override
    public void onPageSelected() {
        // presenter is set only in onCreateView, so a selection before that does nothing.
        if (presenter != null) {
            presenter.refreshNavStyle(true);
        }
    }





    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public EventBus getEventBus() {
        return null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
