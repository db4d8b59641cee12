package ad.detail.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.view.BaseView;

import app.layer.ViewProvider;

/**
 * Base of the overlays shown over the ad player when the ad has played: it holds the presenter
 * that handles the buttons and the cover image, and keeps touches from reaching the player below.
 */
public abstract class AdFullOverBaseView extends com.youku.oneplayer.view.LazyInflatedView
        implements View.OnClickListener, BaseView<AdFullOverPresenter> {
    public AdFullOverPresenter presenter;
    public TUrlImageView coverImage;

    public AdFullOverBaseView(Context context, ViewProvider<ViewGroup> layerManager, String layerId, int layoutId) {
        super(context, layerManager, layerId, layoutId);
    }

    @Override
    public void onInflate(View inflated) {
        // The overlay covers the player: clicks outside the buttons must not reach it.
        inflated.setClickable(true);
    }

    @Override
    public void setPresenter(AdFullOverPresenter presenter) {
        this.presenter = presenter;
    }
}
