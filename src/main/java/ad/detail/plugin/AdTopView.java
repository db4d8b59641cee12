/*
 * Lazily inflated top bar holding a back button and a title. The back view reports clicks to this
 * class, which forwards them to the presenter. show and hide slide the bar only when its
 * visibility changes.
 */
package ad.detail.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayerbase.view.BackView;

import app.layer.ViewProvider;
import app.task.util.AppUtils2;

public class AdTopView extends LazyInflatedView implements BackView.b_2, BaseView<BasePresenter> {
    public TextView titleView;
    public BackView backView;
    public AdTopPresenter presenter;


    public AdTopView(Context context, ViewProvider<ViewGroup> providerLayer,
                     String viewPlaceholderId) {
        super(context, providerLayer, viewPlaceholderId, R.layout.ad_detail_player_plugin_layout_full_top);

    }

    @Override
    public void onInflate(View inflated) {
        backView = (BackView) inflated.findViewById(R.id.ad_plugin_full_top_view_back);
        titleView = (TextView) inflated.findViewById(R.id.ad_plugin_full_top_view_title);
        // The title starts hidden after inflation; setting its text does not make it visible.
        titleView.setVisibility(View.GONE);
        backView.setOnBackClickListener(this);
    }

    @Override
    public void onClick() {
        presenter.goBack();
    }

    @Override
    public void hide() {
        // Before inflation hide does nothing. After inflation, the slide-out plays only if the bar
        // was visible.
        if (isInflated()) {
            boolean animated = mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (animated) {
                AppUtils2.slideOutToTop(mInflatedView, null);
            }
        }
    }

    @Override
    public void show() {
        boolean animated = isInflated() && mInflatedView.getVisibility() == View.VISIBLE;
        super.show();
        if (!animated) {
            AppUtils2.slideInFromTop(mInflatedView, null);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Passing any presenter that is not an AdTopPresenter throws ClassCastException here.
        this.presenter = (AdTopPresenter) presenter;
    }
}
