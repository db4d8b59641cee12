/*
 * Shows recommended videos in a horizontal list inside a sliding panel on the full-screen player.
 * Data from setLayerData goes to the RecommendAdapter, and it is also kept in data so that show()
 * can refuse to appear when there is none. PanelStateListener and the click listeners drive
 * collapsePanel and setContainerVisible. They also keep panelOffset and panelState in step with
 * the panel as it moves. Collapsing always hides the list container with a fade before the panel
 * state changes.
 */
package app.player.fullscreen.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.PageList;
import app.fullscreen.presenter.view.RecLayerView;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.view.FullScreenRecRecyclerView;
import com.youku.player2.view.slidinguppanel.SlidingUpPanelLayout;

public class FullScreenRecLayer extends RecLayerView<RecommendExtra> {
    public ViewGroup container;
    public SlidingUpPanelLayout panel;
    public TextView titleView;
    public LinearLayoutManager layoutManager;
    public RecommendAdapter adapter;
    public FullScreenRecRecyclerView recyclerView;
    public PageList<RecommendExtra> data;
    /**
     * PanelStateListener.b also sets this to -1 to mark an expansion that was not dragged; while
     * it is -1, drag offsets are ignored.
     */
    public float panelOffset;//Panel的偏移量，0代表开屏（折叠）状态，1代表展开状态
    /**
     * Last settled state seen by PanelStateListener; it is never set to DRAGGING, so the listener
     * can tell when EXPANDED is first reached.
     */
    public SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;

    public FullScreenRecLayer(Context context, ViewProvider<ViewGroup> parent, String layerId, int layoutResId,
                              ViewPlaceholder placeholder) {
        super(context, parent, layerId, layoutResId, placeholder);
    }

    @Override
    public void hide() {
        if(isInflated()) {
            if (panel != null && panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                collapsePanel();
                super.hide();
            }
        }
    }

    @Override
    public void show() {
        // With no data the layer is collapsed and hidden instead of shown, so an empty panel never
        // appears.
        if (data == null){
            collapsePanel();
            super.hideLayerView();
        }else {
            super.show();
        }
    }

    @Override
    public void setLayerData(PageList<RecommendExtra> data) {
        if (isInflated() && adapter != null) {
            // The list jumps back to its first item before the model is swapped, so a new list
            // does not open at the old scroll position.
            if (adapter.getItemCount() > 0 && layoutManager != null){
                layoutManager.scrollToPositionWithOffset(0,0);
            }
            adapter.model = data;
            adapter.notifyDataSetChanged();
            // The presenter is told whether a non-null list is now present.
            presenter.notifyFullScreenLayerState(data != null);
        }
        // The data is stored even when the view is not inflated yet, so a later show() can check
        // it.
        this.data = data;
    }

    @Override
    public void hideLayerView() {
        collapsePanel();
        super.hideLayerView();
    }

    public final void collapsePanel() {
        // Nothing happens when the panel is already collapsed, so repeated calls are cheap and
        // panelOffset stays as it is.
        if (panel != null && panel.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            SlidingUpPanelLayout.PanelState panelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
            if (panelState != null && panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                // The container fades out before the panel is set to collapsed, so the list is not
                // visible while the panel closes.
                setContainerVisible(View.GONE);
                panel.j(panelState);
            }
            panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            // Zero matches the collapsed position that PanelStateListener.d compares against.
            panelOffset = 0f;
        }
    }

    public final void setContainerVisible(int visible) {
        if (container != null) {
            // The fade and the show report only run when visibility actually changes, so repeated
            // calls neither replay the animation nor report twice.
            if (container.getVisibility() != visible) {
                float fromAlpha = 0f;
                float toAlpha = 1f;
                // Any value other than VISIBLE, such as GONE, fades from opaque to clear; VISIBLE
                // fades from clear to opaque over 300 ms.
                if (visible != View.VISIBLE) {
                    fromAlpha = 1f;
                    toAlpha = 0f;
                }
                ViewGroup viewGroup = container;
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
                animation.setDuration(300);
                set.addAnimation(animation);
                viewGroup.startAnimation(set);
                container.setVisibility(visible);
                if (visible == View.VISIBLE){
                    presenter.reportShowEvent("fullplayer.recommend_close","ShowContent");
                }
            }
        }
    }

    /**
     * Spacing rule for a three-item list: item 0 gets the edge padding on the left and the gap on
     * the right, item 1 gets only the gap on the right, and item 2 gets the edge padding on the
     * right. Every item gets the bottom padding.
     */
    public static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int edgeStartPadding;
        public int itemGapPadding;

        public int bottomPadding;
        public RecyclerView.Adapter adapter;

        public ItemSpacingDecoration(RecyclerView.Adapter adapter, Context context) {
            this.adapter = adapter;
            edgeStartPadding = context.getResources().getDimensionPixelSize(R.dimen.plugin_full_screen_rec_layer_list_first_end_padding_lr);
            itemGapPadding = context.getResources().getDimensionPixelSize(R.dimen.plugin_full_screen_rec_layer_list_padding_r);
            bottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.plugin_full_screen_rec_layer_list_padding_bottom);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                if (adapter == null || adapter.getItemCount() <= 0) {
                    return;
                }
                // A view with no adapter position gets RecyclerView.NO_POSITION (-1), which falls
                // through to the middle-item branch.
                int itemPosition = parent.getChildAdapterPosition(view);
                // With a single item, position 0 matches here first, so its right side gets the
                // gap and not the edge padding.
                if (itemPosition == 0) {
                    outRect.right = itemGapPadding;
                    outRect.left = edgeStartPadding;
                } else if (itemPosition == adapter.getItemCount() - 1) {
                    outRect.right = edgeStartPadding;
                    outRect.left = 0;
                } else {
                    outRect.right = itemGapPadding;
                    outRect.left = 0;
                }
                outRect.top = 0;
                outRect.bottom = bottomPadding;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
