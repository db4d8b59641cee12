/*
 * Defines a lazily inflated player layer built from the multi_screen_reaction_layer_view layout.
 * It does nothing when inflated and only keeps the presenter it is given.
 */
package reaction.multiscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class ReactionLayerView extends LazyInflatedView implements BaseView<BasePresenter> {

    public ReactionPresenter presenter;

    public ReactionLayerView(Context context, ViewProvider<ViewGroup> ownerViewProvider, String namespace, ViewPlaceholder viewPlaceHolder) {
        super(context, ownerViewProvider, namespace, R.layout.multi_screen_reaction_layer_view, viewPlaceHolder);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The presenter passed in must implement ReactionPresenter, otherwise this cast throws
        // ClassCastException.
        this.presenter = (ReactionPresenter) basePresenter;
    }

    @Override
    public void onInflate(View view) {}
}
