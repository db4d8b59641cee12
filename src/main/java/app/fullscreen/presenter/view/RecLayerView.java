/*
 * Lazily inflated view for the recommendation layer. Its inflate, hide and show methods cast it to
 * FullScreenRecLayer. On inflation it wires the sliding panel, a horizontal list with its adapter
 * and item spacing, and the top bar's back, more and close buttons, then applies any stored data.
 * show and hide animate only on a real visibility change and only once the list exists, while
 * hideLayerView hides with no animation. The presenter gets show reports and item binds.
 */
package app.fullscreen.presenter.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.layer.ViewProvider;
import app.fullscreen.presenter.RecLayerPresenter;
import app.model.PageList;
import app.player.fullscreen.recommend.BackClickListener;
import app.player.fullscreen.recommend.CloseClickListener;
import app.player.fullscreen.recommend.FullScreenRecLayer;
import app.player.fullscreen.recommend.HideClickListener;
import app.player.fullscreen.recommend.LayerCollapseClickListener;
import app.player.fullscreen.recommend.PanelStateListener;
import app.player.fullscreen.recommend.RecommendAdapter;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;
import com.youku.player2.view.FullScreenRecRecyclerView;
import com.youku.player2.view.slidinguppanel.SlidingUpPanelLayout;

public abstract class RecLayerView<T> extends LazyInflatedView implements BaseView<BasePresenter> {
    /**
     * BaseRecLayerPlugin sets this directly, and setPresenter can also set it. Both show and the
     * data binder call it, so it must be set before the layer shows.
     */
    public RecLayerPresenter<T> presenter;

    public RecLayerView(Context context, ViewProvider<ViewGroup> container, String holderViewId, int layoutResId, ViewPlaceholder viewPlaceholder) {
        super(context, container, holderViewId, layoutResId, viewPlaceholder);
    }

    @Override
    public void hide() {
        if (isInflated){
            // Visibility is read before super.hide, so the slide-out runs only when the view was
            // visible.
            boolean shown = mInflatedView.getVisibility()==View.VISIBLE;
            super.hide();
            FullScreenRecLayer fs = (FullScreenRecLayer) this;
            if (shown && fs.recyclerView!=null){
                PlayerUtils.slideOutToBottom(mInflatedView, null);
            }
        }
    }

    public abstract void setLayerData(PageList<T> data);

    @Override
    public void onInflate(View inflatedView) {
        FullScreenRecLayer fs = (FullScreenRecLayer) this;
        // The inflated root must be the sliding panel, or this cast throws.
        fs.panel = (SlidingUpPanelLayout) inflatedView;

        fs.panel.setFadeOnClickListener(new LayerCollapseClickListener(fs));
        PanelStateListener panelStateListener = new PanelStateListener(fs);
        synchronized (fs.panel.panelSlideListeners) {
            fs.panel.panelSlideListeners.add(panelStateListener);
        }

        fs.recyclerView = (FullScreenRecRecyclerView) inflatedView.findViewById(R.id.list);
        fs.recyclerView.setSlidingUpPanel(fs.panel);

        fs.layoutManager = new LinearLayoutManager(inflatedView.getContext());
        fs.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fs.recyclerView.setLayoutManager(fs.layoutManager);

        RecommendAdapter recommendAdapter = new RecommendAdapter();
        // Adapter item events reach this view's presenter through RecLayerDataBinder.
        recommendAdapter.listener = new RecLayerDataBinder(fs);
        fs.adapter = recommendAdapter;
        fs.recyclerView.setAdapter(recommendAdapter);
        fs.recyclerView.addItemDecoration(new FullScreenRecLayer.ItemSpacingDecoration(fs.adapter, fs.recyclerView.getContext()));

        // Applies fs.data now that the list and adapter exist.
        fs.setLayerData(fs.data);

        //for top control bar
        fs.container = (ViewGroup) inflatedView.findViewById(R.id.rec_layer_ctrl_bar);
        fs.titleView = (TextView) inflatedView.findViewById(R.id.rec_layer_top_view_title);
        BackView backView = (BackView) inflatedView.findViewById(R.id.player_back);
        View playerMore = inflatedView.findViewById(R.id.rec_layer_top_btn_more);
        View closeLayer = inflatedView.findViewById(R.id.rec_layer_close);

        // The top bar starts hidden, and being clickable, it consumes taps instead of passing them
        // to the views below.
        fs.container.setVisibility(View.GONE);
        fs.container.setClickable(true);
        backView.init();
        playerMore.setOnClickListener(new HideClickListener(fs));
        backView.setOnBackClickListener(new BackClickListener(fs));
        closeLayer.setOnClickListener(new CloseClickListener(fs));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter passed here must be a RecLayerPresenter, or the cast throws
        // ClassCastException.
        this.presenter = (RecLayerPresenter<T>) presenter;
    }

    @Override
    public void show() {
        // Read before super.show, so the slide-in and the show report happen only on a change from
        // hidden, and only after inflation has made the list.
        boolean shown = isShow();
        super.show();
        FullScreenRecRecyclerView recyclerView = ((FullScreenRecLayer) this).recyclerView;
        if (!shown && recyclerView!=null) {
            PlayerUtils.slideInFromBottom(recyclerView, null);
            presenter.reportShowEvent("fullplayer.recommend_entry", "ShowContent");
        }
    }


    /**
     * Hides without the slide-out, and the plugin uses it on screen-mode changes and on reset.
     */
    public void hideLayerView() {
        super.hide();
    }

}
