package interact.map.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.interact.ui.map.view.ChapterListView;

import interact.map.MapPageViewContract;
import interact.map.MapViewContract;
import interact.map.page.MapPagePresenter;
import interact.overlay.OverlayView;

/**
 * The map page's views (ie_map_page_layout): background and logo of the film, the map, the chapter
 * list, the completion percentage and the loading layer. The root view is added to the container
 * while the page shows. The map and chapter views are made by the first presenter and kept here.
 */
public class MapPageViewImpl implements MapPageViewContract {

    /** The page's look. */
    public static class StyleHelper {
        /** The dimmed backdrop over the paused film. */
        public Drawable makePlayerBackgroundDrawable(Context context) {
            return new ColorDrawable(0xE6000000);
        }
    }

    public final ViewGroup container;
    public final View rootView;
    public final StyleHelper styleHelper = new StyleHelper();
    public final ChapterListLayout layoutConfig;
    public final TextView percentText;
    public final ProgressBar progressBar;
    public final TUrlImageView backgroundImage;
    public final TUrlImageView logoImage;
    public final View loadingLayer;
    public MapPagePresenter presenter;
    public MapViewContract mapView;
    public ChapterListView chapterListView;
    public OverlayView overlay;

    public MapPageViewImpl(ViewGroup container, int orientation) {
        this.container = container;
        this.rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.ie_map_page_layout, container, false);
        this.layoutConfig = new ChapterListLayout(orientation, container.getResources());
        this.percentText = rootView.findViewById(R.id.ie_map_percent);
        this.progressBar = rootView.findViewById(R.id.ie_map_progress);
        this.backgroundImage = rootView.findViewById(R.id.ie_map_background);
        this.logoImage = rootView.findViewById(R.id.ie_map_logo);
        this.loadingLayer = rootView.findViewById(R.id.ie_map_loading_layer);
    }

    @Override
    public void showLayer() {
        loadingLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLayer() {
        loadingLayer.setVisibility(View.GONE);
    }
}
