/*
 * Lazily inflated view for the AI lab tip that keeps its presenter as an AIPlayerLabPresenter.
 * Showing defers to the base view; hiding runs only after inflation, so a hide before the first
 * show does nothing. onInflate binds no child views.
 */
package app.talvadex.tips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.layer.ViewProvider;
import app.plugin3.BaseLazyView;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.ViewPlaceholder;

public class TalvaDexTipsView extends BaseLazyView implements BaseView<BasePresenter> {
    public AIPlayerLabPresenter presenter;

    @Override // com.youku.oneplayer.view.BaseView
    public void onInflate(View view) {
    }

    public TalvaDexTipsView(Context context, ViewProvider<ViewGroup> viewProvider, String area, int type, ViewPlaceholder viewPlaceholder, PlayerContext playerContext) {
        super(context, viewProvider, area, type, viewPlaceholder);
    }

    @Override // app.plugin3.BaseLazyView
    public void show() {
        isShow();
        super.show();
    }

    @Override // app.plugin3.BaseLazyView
    public void hide() {
        if (this.isInflated) {
            this.mInflatedView.getVisibility();
            super.hide();
        }
    }

    @Override // com.youku.oneplayer.view.BaseView
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not an AIPlayerLabPresenter throws ClassCastException here.
        this.presenter = (AIPlayerLabPresenter) presenter;
    }
}
