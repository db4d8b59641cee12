/*
 * Shows a VIP page as Weex content under a background atmosphere view. onCreateView wraps the base
 * fragment's view in a vertical LinearLayout and puts a zero-height YKAtmosphereImageView above
 * it. This class does not assign presenter itself, so onPageSelected restyles the navigation only
 * if presenter has been set from elsewhere. This host returns null for its recycler view, refresh
 * layout and event bus.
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
import app.core.vip.ui.home.main.page.PageHost;
import app.vip.channel.style.ChannelStylePresenter;

import com.hihonor.youku.video.R;
import com.youku.kubus.EventBus;
import com.youku.resource.widget.YKAtmosphereImageView;
import com.youku.vip.ui.base.v2.VipZalnoRixWeexBaseFragment;

public class VipPageWeexFragment extends VipZalnoRixWeexBaseFragment implements PageHost {
    public ChannelStylePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        //bg view
        ImageView bgView = new YKAtmosphereImageView(container.getContext());
        // Height 0 keeps the background view from taking space unless its layout params are
        // changed later.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bgView.setLayoutParams(lp);
        bgView.setId(R.id.vip_bg_view);
        root.addView(bgView);
        root.addView(view);

        return root;
    }


    @Override
    public void onPageSelected() {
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
