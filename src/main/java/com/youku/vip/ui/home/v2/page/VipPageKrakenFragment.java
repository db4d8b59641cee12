/*
 * A Kraken-based variant of the VIP page that registers only the header and navigation style
 * presenter. It wraps the base content view in a vertical LinearLayout below an atmosphere image
 * view, and refreshes the navigation style when the page is selected. It returns null for its
 * event bus, refresh layout and recycler view.
 */
package com.youku.vip.ui.home.v2.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.vip.mvp.contract.BundleViewCallback;
import app.vip.mvp.contract.ComponentLifecycle;
import app.core.vip.ui.home.main.page.PageHost;
import app.vip.channel.style.ChannelStylePresenter;
import app.vip.channel.style.VipHeaderPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.hihonor.youku.video.R;
import com.youku.kubus.EventBus;
import com.youku.vip.ui.base.v2.VipZalnoRixKrakenBaseFragment;

import java.util.List;

/**
 * 会员页：页面container
 */
public class VipPageKrakenFragment extends VipZalnoRixKrakenBaseFragment implements PageHost {

    /**
     * Filled by createViewsAndPresenters and null before that, hence the check in onPageSelected.
     */
    public ChannelStylePresenter stylePresenter;

    @Override
    public void createViewsAndPresenters(List<BundleViewCallback> views, List<ComponentLifecycle<BundleViewCallback>> presenters) {
        // The shared header presenter adds its own views and presenters to the given lists; this
        // fragment adds nothing else.
        ChannelStylePresenter stylePresenter2 = VipHeaderPresenter.create(this, views, presenters);
        this.stylePresenter = stylePresenter2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The background image view is added before the base content, so it sits above the content
        // in the vertical layout.
        LinearLayout container2 = new LinearLayout(getContext());
        container2.setOrientation(LinearLayout.VERTICAL);
        Context ctx = getContext();
        ImageView backgroundView = new YKKrakenAtmosphereImageView(ctx);
        // Width is match_parent (-1) and height starts at 0, so the image takes no space until its
        // height is changed; it carries the vip_bg_view id.
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
        backgroundView.setId(R.id.vip_bg_view);
        container2.addView(backgroundView);
        container2.addView(contentView);
        return container2;
    }

    @Override
    public void onPageSelected() {
        if (stylePresenter != null) {
            stylePresenter.refreshNavStyle(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public EventBus getEventBus() {
        // Returns null rather than a bus, so callers of this fragment must not expect one;
        // getRefreshLayout and getRecyclerView below also return null.
        return null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
