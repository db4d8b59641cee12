/*
 * Lazily inflated overlay shown after an ad finishes, holding a cover image plus replay and
 * ad-click buttons. Both buttons use this view as their click listener. onClick dispatches by view
 * id to the presenter set by the owning plugin.
 */
package ad.detail.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.layer.ViewProvider;

/**
 * 播放广告后的状态
 */
public class AdFullOverView extends AdFullOverBaseView {
    public View replayContainer;
    public View clickContainer;

    public AdFullOverView(Context context, ViewProvider<ViewGroup> layerManager, String layerId) {
        super(context, layerManager, layerId, R.layout.ad_detail_player_plugin_layout_full_over);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored. presenter must be set before a button can be
        // clicked.
        if (v.getId() == R.id.ad_detail_plugin_full_btn_replay_container) {
            presenter.replay();
        } else if (v.getId() == R.id.ad_detail_plugin_full_btn_click_container) {
            presenter.clickAd();
        }
    }

    /**
     * inflate 后绑定封面和按钮
     */
    @Override
    public void onInflate(View inflated) {
        // The base handler runs before the cover and buttons are looked up. The layout must
        // contain both button ids, or setOnClickListener throws.
        super.onInflate(inflated);
        coverImage = (TUrlImageView) inflated.findViewById(R.id.ad_detail_full_player_cover_img);
        replayContainer = inflated.findViewById(R.id.ad_detail_plugin_full_btn_replay_container);
        replayContainer.setOnClickListener(this);
        clickContainer = inflated.findViewById(R.id.ad_detail_plugin_full_btn_click_container);
        clickContainer.setOnClickListener(this);
    }
}
