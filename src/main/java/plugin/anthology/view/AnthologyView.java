/*
 * Lazily inflated panel that holds the collection grid, its retry and loading views, and the slide
 * animations. onInflate looks up the child views, creates the adapter with a five-column
 * GridLayoutManager and AnthologySpanSizeLookup, and installs the click handler. The plugin field
 * must be set by AnthologyPlugin for the player context, show and click handling to work. Each
 * show refreshes the list through the plugin.
 */
package plugin.anthology.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.layer.ViewProvider;
import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.ui.widget.Loading;
import com.youku.player2.plugin.series.view.PluginSeriesRetryView;

public class AnthologyView extends LazyInflatedView {

    public AnthologyPlugin plugin;

    public AnthologyAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set by AnthologyPlugin.refreshView so the spacing decoration is added only once.
     */
    public boolean decorationAdded = false;
    public PluginSeriesRetryView retryView;
    public Loading loadingView;

    public AnthologyView(Context context, ViewProvider<ViewGroup> layerViewProvider,String layerId, int layoutId, ViewPlaceholder viewStub) {
        super(context, layerViewProvider, layerId, layoutId, viewStub);
    }

    @Override
    public void onInflate(View inflate) {
        recyclerView = inflate.findViewById(R.id.anthology_recycle_view_id);
        //重试控件.
        retryView = inflate.findViewById(R.id.anthology_fragment_retry_view);
        //加载loading控件
        loadingView = inflate.findViewById( R.id.plugin_loading_progressbar_img );

        adapter = new AnthologyAdapter(mContext);
        // Falls back to null when no plugin is linked yet, which leaves the holders without a
        // player context.
        adapter.playerContext = plugin != null ? plugin.getPlayerContext() : null;

        GridLayoutManager manager = new GridLayoutManager( mContext , 5, GridLayoutManager.VERTICAL ,false );
        manager.setSpanSizeLookup(new AnthologySpanSizeLookup(this));

        recyclerView.setLayoutManager( manager );
        recyclerView.setAdapter(adapter);

        adapter.listener = new AnthologyClickHandler(this);

        PlayerUtils.restoreTouchArea(inflate);
    }

    @Override
    public void show() {
        // Visibility is read before super.show, so the slide-in runs only on a hidden-to-shown
        // change while refreshView runs on every call.
        boolean shown = isShow();
        super.show();
        plugin.refreshView();
        if( ! shown ){
            PlayerUtils.slideInFromRight( mInflatedView , null );
        }
    }

    @Override
    public void hide() {
        // Before inflation there is nothing to hide or animate.
        if (isInflated) {
            boolean shown = isShow();

            super.hide();

            if( shown ){
                PlayerUtils.slideOutToRight( mInflatedView , null );
            }
        }
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration{
        public int bottomOffset;

        public SpacingItemDecoration(Context context){
            // Every item gets this bottom offset, in pixels, from the dimension resource.
            bottomOffset = context.getResources().getDimensionPixelOffset( R.dimen.player_space_item_bottom );
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                outRect.bottom = bottomOffset;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
